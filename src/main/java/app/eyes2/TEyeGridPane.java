package app.eyes2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Action;
import effects2.ShaderEffects;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Scrollable grid of eye choices. Slot 0 is a default button; slots 1 to eyeCount-1 start as
 * placeholders and get textures once the t set finishes loading.
 */
public abstract class TEyeGridPane extends ScrollPane {
    /**
     * eyeCount counts the default slot, so 49 means 48 loadable eyes, and tPaths needs at least 48
     * entries.
     */
    private static int eyeCount = 49 ;
    private static int columns = 4;
    private boolean loading = false;
    private Table table;

    private Image[] buttons;
    private Sprite[] images;

    public TEyeGridPane(Table table){
        super(table, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.table = table;
        setOverscroll(false,false);
        setScrollingDisabled(true, false);
        table.align(Align.top);
        buttons = new Image[eyeCount];
        images = new Sprite[eyeCount];
        // columns is static, so each pane built overwrites it for all panes. A width of 450
        // gives 4; a width below 100 gives 0, and the modulo below then throws
        // ArithmeticException.
        columns = (int) (Settings.width / 100);
        for(int i = 0; i < eyeCount; i++){
            if(i == 0){
                images[0] = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                buttons[0] = new Image(images[0]);
                images[0].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                buttons[0].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onDefaultClicked();
                    }
                });
                this.table.add(buttons[0]).size(90,90).pad(5,0,5,5);
            }
            else{
                images[i] = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                buttons[i] = new Image(images[i]);
                images[i].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                final int index = i;
                buttons[i].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The path is built from the button index, not from tPaths: button 5
                        // selects "t/eye_t(5).png".
                        onEyeSelected("t/eye_t(" + index + ").png");
                    }
                });
                // With columns 4 this branch is taken at i = 3, 7, 11 and so on. The count
                // includes slot 0.
                if (i % columns == columns - 1) {
                    this.table.add(buttons[i]).size(90,90).pad(5,0,5,5).row();
                } else
                    this.table.add(buttons[i]).size(90,90).pad(5,0,5,5);
            }
        }
        this.setColor(1f,1f,1f,0f);
    }

    /**
     * Slot 0 is skipped so the default button keeps its image. Settings.busy stays true until
     * the completion action runs.
     */
    public void resetImages(){
        Settings.busy = true;
        this.setColor(1f,1f,1f,0f);
        ShaderEffects.getInstance().assets.unloadTEyes();
        for(int i = 0; i < eyeCount; i++){
            if(i > 0){
                images[i].setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            }
        }
    }

    /**
     * act polls only after loading is set, so the set is queued first.
     */
    public void startLoading(){
        ShaderEffects.getInstance().assets.loadTEyes();
        loading = true;
    }

    public abstract void onDefaultClicked();

    public abstract void onEyeSelected(String path);

    @Override
    public void act(float delta){
        super.act(delta);
        if(loading){
            try{
                // Polled every frame with 10 until it reports true. A throw here or in the swap
                // stops polling.
                if(ShaderEffects.getInstance().assets.tEyes.update(10)){
                    loading = false;
                    // swap the placeholders for the loaded eye textures
                    for(int i = 0; i < eyeCount; i++){
                        if(i > 0){
                            // Slot i shows tPaths[i-1] because slot 0 is the default, so slot 1
                            // takes tPaths[0].
                            images[i].setRegion(ShaderEffects.getInstance().assets.tEyes.get(ShaderEffects.getInstance().assets.tPaths[i-1], Texture.class));
                            // This is repeated after the swap because the constructor's call ran
                            // before this texture was assigned.
                            images[i].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                            // Only the last slot attaches the action, so the flags are set once,
                            // after every slot has been swapped.
                            if(i == eyeCount-1){
                                this.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.4f), new Action(){
                                    @Override
                                    public boolean act(float delta){
                                        Settings.busy = false;

                                        Settings.ready = true;

                                        ShaderEffects.getInstance().settings.setWaitVisible(false);

                                        return true;
                                    }
                                }));
                            }
                        }
                    }
                }
            }catch (Throwable e) {
                // No error listener is set on tEyes, so update() throws on a failed file: busy and
                // the wait indicator are cleared here so the tabs stay usable.
                loading = false;
                Settings.busy = false;
                ShaderEffects.getInstance().settings.setWaitVisible(false);
            }
        }
    }
}
