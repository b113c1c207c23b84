package app.eyes2;

import assets.AssetHandle;
import assets.AssetLoadListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import effects.ActionCallback;
import effects2.ShaderEffects;
import settings.Settings;
import sprite.ButtonClickListener;

public abstract class EyePickerE extends ScrollPane {
    private Table table;
    private c_2[] buttons;
    private e_2[] images;
    /**
     * Cell 0 is the main button and cells 1 to 27 are eyes, so pathsE must hold at least 27
     * entries.
     */
    private static int frameCount = 28;
    private static int columns = 4;
    private boolean loading = false;
    public EyePickerE(Table table) {
        super(table, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.table = table;
        E1(false, false);
        K1(true, false);
        table.k1(2);
        buttons = new c_2[frameCount];
        images = new e_2[frameCount];
        // Static, so each new picker overwrites it for all of them. An eyeSize of 400 gives 4
        // columns; below 100 gives 0, and the modulo below then throws.
        columns = Settings.eyeSize / 100;
        // the first cell triggers the main action, the others select an eye image
        for (int i = 0; i < frameCount; i++) {
            if (i == 0) {
                images[0] = new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.blankPath, Texture.class));
                buttons[0] = new c_2(images[0]);
                images[0].f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].m(new ButtonClickListener() {
                    @Override
                    public void clicked(InputEvent e, float x, float y) {
                        super.clicked(e, x, y);
                        onMainClicked();
                    }
                });
                table.h1(buttons[0]).p(90f, 90f).i(5, 0f, 5, 5f);
            } else {
                images[i] = new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.blankPath, Texture.class));
                buttons[i] = new c_2(images[i]);
                images[i].f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // The anonymous listener needs an effectively final copy of the loop index.
                int a = i;
                buttons[i].m(new ButtonClickListener() {
                    @Override
                    public void clicked(InputEvent e, float x, float y) {
                        super.clicked(e, x, y);
                        // Cell 5 reports "e/eye_e5.png" but shows pathsE[4], so names and paths
                        // must keep the same order.
                        onEyeSelected("e/eye_e" + a + ".png");
                    }
                });
                // Cell 0 takes a grid position too, so with 4 columns this holds for cells 3, 7,
                // 11 and so on.
                if (i % columns == columns - 1) {
                    table.h1(buttons[i]).p(90f, 90f).i(5, 0f, 5, 5f).l();
                } else {
                    table.h1(buttons[i]).p(90f, 90f).i(5, 0f, 5, 5f);
                }
            }
        }
        ShaderEffects.getInstance().assets.eyesE.addListener(new AssetLoadListener() {
            @Override
            public void loaded(AssetHandle asset, Throwable t) {
                // Clears the shared flags but never sets eyesReady.
                loading = false;
                Settings.eyesLoading = false;
                ShaderEffects.getInstance().settings.setLoading(false);
            }
        });
        m0(1, 1, 1, 0);

    }

    /**
     * Cell 0 is never touched here or by loading. Polling does not resume until startLoading is
     * called.
     */
    public void reset() {
        Settings.eyesLoading = true;
        m0(1, 1, 1, 0);
        ShaderEffects.getInstance().assets.resetE();
        for (int i = 0; i < frameCount; i++) {
            if (i > 0) {
                images[i].m(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.blankPath, Texture.class));
            }
        }
    }

    public void startLoading() {
        ShaderEffects.getInstance().assets.startLoadingE();
        loading = true;
    }

    public abstract void onMainClicked();
    public abstract void onEyeSelected(String eye);

    @Override
    public void j(float delta) {
        super.j(delta);
        // poll the eye assets and swap in the loaded textures once done
        if (loading) {
            try {
                if (ShaderEffects.getInstance().assets.eyesE.update(10)) {
                    // Cleared before the swap so textures are assigned once per load.
                    loading = false;
                    for (int i = 0; i < frameCount; i++) {
                        if (i > 0) {
                            images[i].m(ShaderEffects.getInstance().assets.eyesE.get(ShaderEffects.getInstance().assets.pathsE[i - 1], Texture.class));
                            images[i].f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                            // Built only at the last cell, after every texture is set; the flags
                            // change inside its callback, not here.
                            if (i == frameCount - 1) {
                                k(f2.a_2.y(f2.a_2.b(0f), f2.a_2.h(0.4f),
                                        new ActionCallback() {
                                            @Override
                                            public boolean act(float delta) {
                                                Settings.eyesLoading = false;
                                                Settings.eyesReady = true;
                                                ShaderEffects.getInstance().settings.setLoading(false);
                                                return true;
                                            }
                                        }));
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Polling stops; cells not yet swapped stay blank and eyesReady is not set.
                loading = false;
            }
        }
    }
}
