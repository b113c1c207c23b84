/*
 * Builds a vertically scrolling, initially transparent grid of thumbnails for the K eye set and
 * fills it after an asynchronous load on eyesK. All cells start on the placeholder; cell 0 keeps
 * it and reports onNoEyeSelected, and cells 1 onward report paths built from their index through
 * onEyeSelected. The required order is resetEyes, then startAnimation, then act on each frame,
 * which polls the load, repoints cells 1 onward at their eyePathsK textures and fades the pane in.
 * Settings.busy, Settings.ready and the wait indicator are shared state, released at the end of
 * the fade or by the error listener.
 */
package app.eyes2;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Action;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public abstract class EyeListPaneK extends ScrollPane {

    /**
     * The same table passed to the ScrollPane super constructor, so whatever is added to it is the
     * scrolled content.
     */
    private Table grid;
    /**
     * Parallel arrays indexed by cell: each Image draws from the Sprite at the same index, so
     * setRegion on that Sprite changes the cell without touching the table.
     */
    private Image eyeImages[];
    private Sprite eyeRegions[];
    /**
     * Cleared when the load completes, when the error listener fires or when update throws.
     */
    private boolean animating = false;

    /**
     * Receives a path built from the cell index, for example cell 12 gives k/eye_k(12).png,
     * independent of eyePathsK.
     */
    public abstract void onEyeSelected(String eyePath);

    /**
     * Called when cell 0, the placeholder, is clicked.
     */
    public abstract void onNoEyeSelected();

    /**
     * Unloads the K set and points cells 1 onward back at the placeholder, so no cell keeps an
     * unloaded texture. Cell 0 already shows it. Settings.busy stays true until a load finishes
     * or fails.
     */
    public void resetEyes() {

        Settings.busy = true;

        // Alpha 0 hides the pane so the swap back to placeholders is not seen; the fade in act
        // restores it.
        setColor(1f, 1f, 1f, 0f);

        ShaderEffects.getInstance().assets.unloadEyesK();

        for (int i = 0; i < EYE_COUNT; i++) {

            if (i > 0) {
                // The placeholder comes from the main manager, not eyesK, so it survives the
                // unload above.
                eyeRegions[i].setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            }
        }

    }

    /**
     * Queues the load. act polls it each frame while animating is set.
     */
    public void startAnimation() {

        ShaderEffects.getInstance().assets.loadEyesK();
        animating = true;
    }


    /**
     * Counts the placeholder, so cells 1 to 23 read eyePathsK[0] to eyePathsK[22], and at least 23
     * paths are needed.
     */
    private static int EYE_COUNT = 24;
    private static int columns = 4;

    public EyeListPaneK(Table grid) {

        // The skin is fetched before anything else runs, so skinPath must already be loaded in the
        // main manager.
        super(grid, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        this.grid = grid;

        // Only vertical scrolling is allowed, and it stops at the content edges with no elastic
        // overscroll.
        setOverscroll(false, false);
        setScrollingDisabled(true, false);

        // Keeps the rows at the top when the grid is shorter than the pane.
        this.grid.align(Align.top);

        eyeImages = new Image[EYE_COUNT];
        eyeRegions = new Sprite[EYE_COUNT];

        // columns is static, so each new pane overwrites it. width 300 gives 3. The row wrap
        // takes i % columns, so width must be at least 100. With 4 columns, cells 3, 7 and 11
        // end rows, and cell 0 shares the first row.
        columns = (int) (Settings.width / 100);

        for (int i = 0; i < EYE_COUNT; i++) {

            if (i == 0) {

                eyeRegions[i] = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                eyeImages[i] = new Image(eyeRegions[i]);
                eyeRegions[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                eyeImages[i].addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        super.clicked(event, x, y);
                        onNoEyeSelected();
                    }
                });

                // 90 by 90 plus 5 of padding above, below and to the right gives each cell a 95 by
                // 100 footprint.
                grid.add(eyeImages[i]).size(90, 90).pad(5, 0, 5, 5);
            } else {

                // Every cell starts on the placeholder. Real textures are set in act after
                // startAnimation.
                eyeRegions[i] = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                eyeImages[i] = new Image(eyeRegions[i]);
                eyeRegions[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                // The listener needs a final copy, because the loop variable changes and cannot be
                // captured.
                final int eyeIndex = i;

                eyeImages[i].addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        super.clicked(event, x, y);
                        onEyeSelected("k/eye_k(" + eyeIndex + ").png");
                    }
                });

                // the last cell of each row starts a new row
                if ((i % columns) == (columns - 1))
                    grid.add(eyeImages[i]).size(90, 90).pad(5, 0, 5, 5).row();
                else grid.add(eyeImages[i]).size(90, 90).pad(5, 0, 5, 5);

            }
        }

        // Set on the shared eyesK manager, so building another K pane replaces this listener.
        ShaderEffects.getInstance().assets.eyesK.setErrorListener(new AssetErrorListener() {

            @Override
            public void error(AssetDescriptor assetHandle, Throwable throwable) {

                // Settings.ready is not touched here, so it keeps whatever an earlier load set.
                animating = false;
                Settings.busy = false;
                ShaderEffects.getInstance().settings.setWaitVisible(false);
            }
        });
        
        // Starting transparent keeps the placeholder grid hidden until a completed load fades it
        // in.
        setColor(1f, 1f, 1f, 0f);
    }

    @Override
    public void act(float delta) {

        // super.act runs first, so the queued fade advances on every frame, even after polling has
        // stopped.
        super.act(delta);

        if (animating) {
            try {

                // update(10) loads for roughly 10 ms per frame and returns true once everything
                // queued on eyesK is done.
                if (ShaderEffects.getInstance().assets.eyesK.update(10)) {

                    // Cleared before the swap, so later frames do not repeat it.
                    animating = false;

                    for (int i = 0; i < EYE_COUNT; i++) {

                        if (i > 0) {

                            // Cell i reads eyePathsK[i - 1]; the last cell, 23, takes index 22.
                            eyeRegions[i].setRegion(ShaderEffects.getInstance().assets.eyesK.get(ShaderEffects.getInstance().assets.eyePathsK[i - 1], Texture.class));
                            eyeRegions[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                            // Queued once, when i reaches 23, so every earlier cell already has
                            // its texture.
                            if (i == (EYE_COUNT - 1)) {
                                // alpha(0) resets the pane, fadeIn raises it to full over 0.4
                                // seconds, and the inner action then runs once, because returning
                                // true ends it.
                                addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.4f), new Action() {
                                    @Override
                                    public boolean act(float dt) {

                                        // The flags change only after the fade, so the grid is
                                        // fully shown before the set counts as ready.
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

            } catch (Throwable t) {
                // Stops polling after any throw from update or the swap, so the failure is not
                // retried every frame.
                animating = false;
            }
        }

    }
}
