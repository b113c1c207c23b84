package app.eyes2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import effects.ActionCallback;
import effects2.ShaderEffects;
import f2.a_2;
import settings.Settings;
import sprite.ButtonClickListener;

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
    private e_2[] images;

    public TEyeGridPane(Table table){
        super(table, ShaderEffects.getInstance().assets.handle.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.table = table;
        E1(false,false);
        K1(true, false);
        table.k1(2);
        buttons = new Image[eyeCount];
        images = new e_2[eyeCount];
        // columns is static, so each pane built overwrites it for all panes. A gridSize of 400
        // gives 4; a gridSize below 100 gives 0, and the modulo below then throws
        // ArithmeticException.
        columns = Settings.gridSize / 100;
        for(int i = 0; i < eyeCount; i++){
            if(i == 0){
                images[0] = new e_2(ShaderEffects.getInstance().assets.handle.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                buttons[0] = new Image(images[0]);
                images[0].f().L(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                buttons[0].m(new ButtonClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onDefaultClicked();
                    }
                });
                this.table.h1(buttons[0]).p(90,90).i(5,0,5,5);
            }
            else{
                images[i] = new e_2(ShaderEffects.getInstance().assets.handle.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                buttons[i] = new Image(images[i]);
                images[i].f().L(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                final int index = i;
                buttons[i].m(new ButtonClickListener() {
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
                    this.table.h1(buttons[i]).p(90,90).i(5,0,5,5).l();
                } else
                    this.table.h1(buttons[i]).p(90,90).i(5,0,5,5);
            }
        }
        this.m0(1f,1f,1f,0f);
    }

    /**
     * Slot 0 is skipped so the default button keeps its image. Settings.loading stays true until
     * the completion action runs.
     */
    public void resetImages(){
        Settings.loading = true;
        this.m0(1f,1f,1f,0f);
        ShaderEffects.getInstance().assets.unloadTEyes();
        for(int i = 0; i < eyeCount; i++){
            if(i > 0){
                images[i].m(ShaderEffects.getInstance().assets.handle.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            }
        }
    }

    /**
     * j polls only after loading is set, so the set is queued first.
     */
    public void startLoading(){
        ShaderEffects.getInstance().assets.loadTEyes();
        loading = true;
    }

    public abstract void onDefaultClicked();

    public abstract void onEyeSelected(String path);

    @Override
    public void j(float delta){
        super.j(delta);
        if(loading){
            try{
                // Polled every frame with 10 until it reports true. A throw here or in the swap
                // only stops polling.
                if(ShaderEffects.getInstance().assets.tEyes.update(10)){
                    loading = false;
                    // swap the placeholders for the loaded eye textures
                    for(int i = 0; i < eyeCount; i++){
                        if(i > 0){
                            // Slot i shows tPaths[i-1] because slot 0 is the default, so slot 1
                            // takes tPaths[0].
                            images[i].m(ShaderEffects.getInstance().assets.tEyes.get(ShaderEffects.getInstance().assets.tPaths[i-1], Texture.class));
                            // This is repeated after the swap because the constructor's call ran
                            // before this texture was assigned.
                            images[i].f().L(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                            // Only the last slot attaches the action, so the flags are set once,
                            // after every slot has been swapped.
                            if(i == eyeCount-1){
                                this.k(a_2.y(a_2.b(0), a_2.h(0.4f), new ActionCallback(){
                                    @Override
                                    public boolean act(float delta){
                                        Settings.loading = false;

                                        Settings.loaded = true;

                                        ShaderEffects.getInstance().settings.setEnabled(false);

                                        return true;
                                    }
                                }));
                            }
                        }
                    }
                }
            }catch (Throwable e) {
                loading = false;
            }
        }
    }
}
