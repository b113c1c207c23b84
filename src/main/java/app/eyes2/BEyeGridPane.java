package app.eyes2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import assets.AssetHandle;
import assets.AssetLoadListener;
import effects.ActionCallback;
import effects2.ShaderEffects;
import f2.a_2;
import settings.Settings;
import sprite.ButtonClickListener;

/**
 * Scrollable grid of eye choices. Slot 0 is a default button; slots 1 to eyeCount-1 hold
 * placeholders until the b set finishes loading.
 */
public abstract class BEyeGridPane extends ScrollPane {
    /**
     * eyeCount counts the default slot, so 32 means 31 loadable eyes, and bPaths needs at least 31
     * entries.
     */
    private static int eyeCount = 32;
    private static int columns = 4;
    private boolean loading = false;
    private Table table;

    private Image[] buttons;
    private e_2[] images;

    public BEyeGridPane(Table table){
        super(table, ShaderEffects.getInstance().assets.handle.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.table = table;
        E1(false,false);
        K1(true, false);
        table.k1(2);
        buttons = new Image[eyeCount];
        images = new e_2[eyeCount];
        // columns is static, so the last pane built sets it for all panes. A gridSize of 400 gives
        // 4; below 100 it gives 0, and the modulo below throws ArithmeticException.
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
                        // The path comes from the button index: button 5 selects "b/eye_b(5).png".
                        onEyeSelected("b/eye_b(" + index + ").png");
                    }
                });
                if (i % columns == columns - 1) {
                    this.table.h1(buttons[i]).p(90,90).i(5,0,5,5).l();
                } else
                    this.table.h1(buttons[i]).p(90,90).i(5,0,5,5);
            }
        }

        // A load failure clears both loading flags so the frame loop stops polling. The user is
        // also told to check storage.
        ShaderEffects.getInstance().assets.bEyes.addErrorListener(new AssetLoadListener(){
            @Override
            public void onError(AssetHandle handle, Throwable error){
                loading = false;
                Settings.loading = false;
                ShaderEffects.getInstance().settings.setEnabled(false);
                ShaderEffects.getInstance().storage.showMessage("Could not load eyes, check your storage!");
            }
        });
        this.m0(1f,1f,1f,0f);
    }

    /**
     * Slot 0 is skipped so the default button keeps its image. Settings.loading stays true until
     * completion or the error listener clears it.
     */
    public void resetImages(){
        Settings.loading = true;
        this.m0(1f,1f,1f,0f);
        ShaderEffects.getInstance().assets.unloadBEyes();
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
        ShaderEffects.getInstance().assets.loadBEyes();
        loading = true;
    }

    public abstract void onDefaultClicked();

    public abstract void onEyeSelected(String path);

    @Override
    public void j(float delta){
        // update runs outside the try, so a throw from it leaves this method and loading stays
        // true. Only the swap is guarded.
        if(loading && ShaderEffects.getInstance().assets.bEyes.update(10)){
            try{
                loading = false;
                // swap the placeholders for the loaded eye textures
                for(int i = 0; i < eyeCount; i++){
                    if(i > 0){
                        // Slot i shows bPaths[i-1] because slot 0 is the default.
                        images[i].m(ShaderEffects.getInstance().assets.bEyes.get(ShaderEffects.getInstance().assets.bPaths[i-1], Texture.class));
                        // This is repeated after the swap because the constructor's call ran
                        // before this texture was assigned.
                        images[i].f().L(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                        // The action is attached only at the last slot, so the flags change once,
                        // after all swaps.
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
            }catch (Throwable e) {
                loading = false;
            }
        }
        // Unlike the other panes, the superclass runs after the poll, so swapped textures are in
        // place first.
        super.j(delta);
    }
}
