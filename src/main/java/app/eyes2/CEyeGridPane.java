/*
 * Builds a vertical scroll grid of 90-pixel eye buttons, then swaps their placeholder images for
 * textures from the cEyes asset set once it finishes loading. Slot 0 calls onDefaultClicked, and
 * every other slot calls onEyeSelected with a path built from its slot number; subclasses supply
 * both callbacks. Callers run resetImages, then startLoading, and act then polls the loader each
 * frame. When loading completes, the pane fades in and clears Settings.busy, sets Settings.ready
 * and hides the wait indicator.
 */
package app.eyes2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.scenes.scene2d.Action;
import effects2.ShaderEffects;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public abstract class CEyeGridPane extends ScrollPane {
    /**
     * There are 41 slots: slot 0 is the default button, and slots 1 to 40 take cPaths[0] to
     * cPaths[39] in act.
     */
    private static int eyeCount = 41 ;
    private static int columns = 4;
    /**
     * Set by startLoading; cleared on completion, by the error listener or when the poll or swap
     * throws.
     */
    private boolean loading = false;
    private Table table;

    private Image[] buttons;
    private Sprite[] images;

    public CEyeGridPane(Table table){
        super(table, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.table = table;
        setOverscroll(false,false);
        // Only vertical scrolling is allowed, so the grid wraps into rows instead of scrolling
        // sideways.
        setScrollingDisabled(true, false);
        table.align(Align.top);
        buttons = new Image[eyeCount];
        images = new Sprite[eyeCount];
        // columns is static, so the last pane built sets it for all panes. A width of 450 gives
        // 4; below 100 it gives 0, and the modulo below throws ArithmeticException.
        columns = (int) (Settings.width / 100);
        for(int i = 0; i < eyeCount; i++){
            // Slot 0 skips the row-break check, so the first row holds it plus slots 1 to
            // columns-1.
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
                // A final copy of i for the listener, so each button reports its own slot.
                final int index = i;
                buttons[i].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The name uses the slot number itself, so slot 5 reports "c/eye_c(5).png"
                        // while act shows cPaths[4] in that slot.
                        onEyeSelected("c/eye_c(" + index + ").png");
                    }
                });
                // A row closes after each slot whose remainder is columns-1. With 4 columns, rows
                // end at 3, 7 and so on up to 39, so slot 40 sits alone on the last row.
                if (i % columns == columns - 1) {
                    this.table.add(buttons[i]).size(90,90).pad(5,0,5,5).row();
                } else
                    this.table.add(buttons[i]).size(90,90).pad(5,0,5,5);
            }
        }
        // A load failure clears both loading flags so polling stops. Settings.ready is left
        // unchanged.
        ShaderEffects.getInstance().assets.cEyes.setErrorListener(new AssetErrorListener(){
            @Override
            public void error(AssetDescriptor handle, Throwable error){
                loading = false;
                Settings.busy = false;
                ShaderEffects.getInstance().settings.setWaitVisible(false);
            }
        });
        // The pane starts transparent and becomes visible only through the fade-in queued in act.
        this.setColor(1f,1f,1f,0f);
    }

    /**
     * Slot 0 is skipped so the default button keeps its image. Settings.busy stays true until
     * completion or the error listener clears it.
     */
    public void resetImages(){
        Settings.busy = true;
        this.setColor(1f,1f,1f,0f);
        ShaderEffects.getInstance().assets.unloadCEyes();
        for(int i = 0; i < eyeCount; i++){
            if(i > 0){
                // Slots 1 onward are pointed back at the placeholder, so no slot keeps a region
                // from the unloaded set.
                images[i].setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            }
        }
    }

    /**
     * act polls only after loading is set, so the set is queued first.
     */
    public void startLoading(){
        ShaderEffects.getInstance().assets.loadCEyes();
        loading = true;
    }

    public abstract void onDefaultClicked();

    public abstract void onEyeSelected(String path);

    @Override
    public void act(float delta){
        // Actions are run before the loading check, so a fade added below starts on the next
        // frame.
        super.act(delta);
        if(loading){
            try{
                // update(10) loads for up to about 10 ms per call and returns true once the queue
                // is empty. It sits inside the try, so a throw here also stops polling.
                if(ShaderEffects.getInstance().assets.cEyes.update(10)){
                    loading = false;
                    // swap the placeholders for the loaded eye textures
                    for(int i = 0; i < eyeCount; i++){
                        if(i > 0){
                            images[i].setRegion(ShaderEffects.getInstance().assets.cEyes.get(ShaderEffects.getInstance().assets.cPaths[i-1], Texture.class));
                            images[i].getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                            // Only the last slot adds the action, so the fade and flag reset run
                            // once, after every region is set.
                            if(i == eyeCount-1){
                                // alpha(0) then fadeIn(0.4f) takes the pane from clear to opaque
                                // over 0.4 s. The custom action then runs once, since returning
                                // true ends it.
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
                // Settings.busy and Settings.ready keep their values here.
                loading = false;
            }
        }
    }
}
