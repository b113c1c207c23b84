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
import actions.ActionFactory;

/**
 * Scrollable grid of eye cells. Cell 0 means "no eye", and cells 1 to EYE_COUNT - 1 show
 * eyePathsA[i - 1].
 */
public abstract class EyeListPaneA extends ScrollPane {

    private Table grid;
    private c_2 eyeImages[];
    private e_2 eyeRegions[];
    private boolean animating = false;

    public abstract void onEyeSelected(String eyePath);

    public abstract void onNoEyeSelected();

    /**
     * Unloads the A set and points cells 1 onward back at the placeholder, so no cell keeps an
     * unloaded texture. Cell 0 already shows the placeholder. Settings.loading stays true until a
     * load finishes or fails.
     */
    public void resetEyes() {

        Settings.loading = true;

        m0(1f, 1f, 1f, 0f);

        ShaderEffects.getInstance().assets.unloadEyesA();

        for (int i = 0; i < EYE_COUNT; i++) {

            if (i > 0) {
                eyeRegions[i].m(ShaderEffects.getInstance().assets.common.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            }
        }

    }

    /**
     * Queues the load. j then polls it each frame while animating is set.
     */
    public void startAnimation() {

        ShaderEffects.getInstance().assets.loadEyesA();
        animating = true;
    }


    /**
     * eyePathsA must hold at least EYE_COUNT - 1 entries, here 39.
     */
    private static int EYE_COUNT = 40;
    private static int columns = 4;

    public EyeListPaneA(Table grid) {

        super(grid, ShaderEffects.getInstance().assets.common.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        this.grid = grid;

        E1(false, false);
        K1(true, false);

        this.grid.k1(2);

        eyeImages = new c_2[EYE_COUNT];
        eyeRegions = new e_2[EYE_COUNT];

        // columns is static, so each new pane overwrites it. gridScale 400 gives 4 and 250 gives
        // 2. The row wrap takes i % columns, so gridScale must be at least 100. With 4 columns,
        // cells 3, 7 and 11 end rows, so cell 0 shares the first row with cells 1 to 3.
        columns = Settings.gridScale / 100;

        for (int i = 0; i < EYE_COUNT; i++) {

            if (i == 0) {

                eyeRegions[i] = new e_2(ShaderEffects.getInstance().assets.common.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                eyeImages[i] = new c_2(eyeRegions[i]);
                eyeRegions[i].f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                eyeImages[i].m(new ButtonClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        super.clicked(event, x, y);
                        onNoEyeSelected();
                    }
                });

                grid.h1(eyeImages[i]).p(90, 90).i(5, 0, 5, 5);
            } else {

                // This reads eyesA directly, so the A set must already be loaded when the pane is
                // built.
                eyeRegions[i] = new e_2(ShaderEffects.getInstance().assets.eyesA.get(ShaderEffects.getInstance().assets.eyePathsA[i - 1], Texture.class));
                eyeImages[i] = new c_2(eyeRegions[i]);
                eyeRegions[i].f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                // The selected path comes from the cell index, not from eyePathsA. Cell 3 gives
                // "a/eye_a(3).png".
                final int eyeIndex = i;

                eyeImages[i].m(new ButtonClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        super.clicked(event, x, y);
                        onEyeSelected("a/eye_a(" + eyeIndex + ").png");
                    }

                });

                // the last cell of each row starts a new row
                if ((i % columns) == (columns - 1))
                    grid.h1(eyeImages[i]).p(90, 90).i(5, 0, 5, 5).l();
                else grid.h1(eyeImages[i]).p(90, 90).i(5, 0, 5, 5);

            }
        }

        // On a load error, polling stops and the ready, loading and busy flags are all cleared.
        ShaderEffects.getInstance().assets.eyesA.setErrorListener(new AssetLoadListener() {

            @Override
            public void onLoaded(AssetHandle assetHandle, Throwable throwable) {

                Settings.ready = false;
                animating = false;
                Settings.loading = false;
                ShaderEffects.getInstance().settings.setBusy(false);

            }
        });

    }

    @Override
    public void j(float delta) {

        super.j(delta);

        if (animating) {
            try {

                // When update returns true, animating is cleared first, so the swap below runs
                // once per load.
                if (ShaderEffects.getInstance().assets.eyesA.update(10)) {

                    animating = false;

                    for (int i = 0; i < EYE_COUNT; i++) {

                        if (i > 0) {

                            eyeRegions[i].m(ShaderEffects.getInstance().assets.eyesA.get(ShaderEffects.getInstance().assets.eyePathsA[i - 1], Texture.class));
                            eyeRegions[i].f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                            // The fade is queued once, after the last cell is swapped. Its
                            // callback clears loading and busy and sets ready.
                            if (i == (EYE_COUNT - 1)) {
                                k(ActionFactory.sequence(ActionFactory.alpha(0), ActionFactory.fadeIn(0.4f), new ActionCallback() {
                                    @Override
                                    public boolean update(float dt) {

                                        Settings.loading = false;
                                        Settings.ready = true;
                                        ShaderEffects.getInstance().settings.setBusy(false);

                                        return true;
                                    }
                                }));
                            }
                        }
                    }
                }

            } catch (Throwable t) {
                // Any failure stops polling, but the loading and busy flags keep their values.
                animating = false;
            }
        }

    }
}
