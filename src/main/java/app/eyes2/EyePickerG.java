/*
 * Shows the G eye set as a vertically scrolling grid of 35 image buttons, each 90 by 90, built on
 * the placeholder texture and kept transparent until loaded. reset restores the placeholders and
 * marks Settings busy; startLoading begins the load and sets the flag that act polls. Once the
 * load completes, act gives cells 1 to 34 their textures and fades the grid in, the fade ending by
 * clearing busy and setting ready. Cell 0 calls onMainClicked and the others call onEyeSelected.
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Action;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public abstract class EyePickerG extends ScrollPane {
    private Table table;
    private Image[] buttons;
    private Sprite[] images;
    /**
     * Includes cell 0, so pathsG needs at least 34 entries for cells 1 to 34.
     */
    private static int frameCount = 35;
    private static int columns = 4;
    private boolean loading = false;
    public EyePickerG(Table table) {
        super(table, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.table = table;
        setOverscroll(false, false);
        setScrollingDisabled(true, false);
        table.align(Align.top);
        buttons = new Image[frameCount];
        images = new Sprite[frameCount];
        // Static, so each new picker overwrites it for all of them. A width of 450 gives 4
        // columns; below 100 gives 0, and the modulo below then throws.
        columns = (int) (Settings.width / 100);
        // the first cell triggers the main action, the others select an eye image
        for (int i = 0; i < frameCount; i++) {
            if (i == 0) {
                images[0] = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                buttons[0] = new Image(images[0]);
                images[0].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent e, float x, float y) {
                        super.clicked(e, x, y);
                        onMainClicked();
                    }
                });
                table.add(buttons[0]).size(90f, 90f).pad(5, 0f, 5, 5f);
            } else {
                images[i] = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
                buttons[i] = new Image(images[i]);
                images[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // This per-iteration copy exists because an anonymous class cannot capture the
                // changing loop counter.
                int index = i;
                buttons[i].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent e, float x, float y) {
                        super.clicked(e, x, y);
                        // Names count from 1 like the cells: cell 34 reports g/eye_g(34).png but
                        // shows pathsG[33], so names and paths must keep one order.
                        onEyeSelected("g/eye_g(" + index + ").png");
                    }
                });
                // With cell 0 in the first column, 4 columns end rows after cells 3, 7 and so on
                // to 31, leaving cells 32 to 34 as a last row of three.
                if (i % columns == columns - 1) {
                    table.add(buttons[i]).size(90f, 90f).pad(5, 0f, 5, 5f).row();
                } else {
                    table.add(buttons[i]).size(90f, 90f).pad(5, 0f, 5, 5f);
                }
            }
        }
        ShaderEffects.getInstance().assets.eyesG.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor asset, Throwable t) {
                // Clears the shared flags but never sets ready.
                loading = false;
                Settings.busy = false;
                ShaderEffects.getInstance().settings.setWaitVisible(false);
            }
        });
        setColor(1, 1, 1, 0);

    }

    /**
     * Marks the app busy, hides the grid, resets the G set and gives cells 1 to 34 the placeholder
     * again; loading is not changed here.
     */
    public void reset() {
        Settings.busy = true;
        setColor(1, 1, 1, 0);
        ShaderEffects.getInstance().assets.resetG();
        for (int i = 0; i < frameCount; i++) {
            if (i > 0) {
                images[i].setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            }
        }
    }

    public void startLoading() {
        ShaderEffects.getInstance().assets.startLoadingG();
        loading = true;
    }

    public abstract void onMainClicked();
    public abstract void onEyeSelected(String eye);

    @Override
    public void act(float delta) {
        // poll the eye assets and swap in the loaded textures once done
        if (loading) {
            try {
                // Polled once per frame with 10 as the limit; only a true result is treated as the
                // set being loaded.
                if (ShaderEffects.getInstance().assets.eyesG.update(10)) {
                    loading = false;
                    for (int i = 0; i < frameCount; i++) {
                        if (i > 0) {
                            // Cell i shows pathsG[i - 1], so cell 1 takes pathsG[0] and cell 34
                            // takes pathsG[33]; a failed lookup throws into the catch.
                            images[i].setRegion(ShaderEffects.getInstance().assets.eyesG.get(ShaderEffects.getInstance().assets.pathsG[i - 1], Texture.class));
                            images[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                            // Reached only after every earlier swap succeeded, so the fade is
                            // queued once; after a throw the grid stays at alpha 0.
                            if (i == frameCount - 1) {
                                // Alpha 0, then a 0.4 second fade-in, then a one-shot action that
                                // releases the shared flags and ends by returning true.
                                addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.4f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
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
                // Polling stops; cells not yet swapped stay blank and ready is not set.
                loading = false;
            }
        }
        // Running the pane's actions after the poll means a fade queued in this call takes its
        // first step in this same frame.
        super.act(delta);
    }
}
