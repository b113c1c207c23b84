/*
 * A window holding a slider row above an OptionPanel. Choosing an option sets the slider's range,
 * step, start value and scale for that mode, and the slider then reports its value times the
 * scale, together with the mode number, to the abstract onValueChanged. setHidden shows or hides
 * the window by adding it to or removing it from the stage. The active flag it keeps decides
 * whether option clicks reach applyMode. mode and scale are shared by applySettings and the
 * slider's change listener, so they must be set before the slider fires.
 */
package app.ui.dialog;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import effects2.ShaderEffects;
import settings.Settings;

public abstract class SettingsWindow extends Window {

    /**
     * Cancelling marks the event as stopped and handled. Returning false means this listener does
     * not keep tracking the touch.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // block input from reaching background when panel is visible
            event.cancel();
            return false;
        }
    };

    private Stage parent;
    private Table content;
    private Slider slider;
    private OptionPanel picker;
    private boolean active = false;

    /**
     * Multiplier applied to the raw slider value. It stays at 1 until a mode is applied; mode 3,
     * for example, sets 0.005.
     */
    private float scale = 1;
    private int mode = 0;

    public SettingsWindow(Stage group) {
        super("", ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.parent = group;
        getTitleLabel().setAlignment(Align.center);
        setBackground(ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("dialogmoi"));
        setSize(Settings.width, 200);
        // The vertical position works out to Settings.bottomInset + margin - 310, just above the
        // 90-high bar.
        setPosition(-getWidth() / 2f, Settings.bottomInset + 90f + Settings.margin - 400f);
        setModal(false);
        align(Align.top);
        setClip(true);

        // Stopping each touch-down here keeps it from bubbling to the window's ancestors, so
        // touches on the window do not reach actors behind it in the hierarchy.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Slider row
        content = new Table();
        content.setSize(Settings.width, Settings.rowHeight);

        slider = new Slider(0, 100, 1, false, ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
        // This runs before the change listener is attached, so construction reports nothing to
        // onValueChanged.
        slider.setValue(50);

        content.add(slider).size(Settings.width, Settings.rowHeight)
                .pad(0, 15, 0, 15).row();

        slider.addListener(new ChangeListener() {
            @Override
            public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
                // Reports the scaled value. In mode 3, a slider position of 45 gives 45 times
                // 0.005, which is 0.225.
                onValueChanged(mode, slider.getValue() * scale);
            }
        });

        picker = new OptionPanel(parent) {
            @Override
            public void onOptionSelected(final int col) {
                // A click while the window is inactive still moves the picker's mark, because
                // OptionPanel marks the option before calling this. It leaves the slider and mode
                // unchanged.
                if (active) applyMode(col);
            }
        };

        // Assemble

        add(content).size(Settings.width, Settings.rowHeight).row();
        // Adding the picker here moves it out of the stage it joined in its own constructor, since
        // a scene2d actor has only one parent.
        add(picker).pad(0, 15, 0, 15);
    }

    private void setContentVisible(final int index) {
        // Mode 0 hides the slider row, and every other index shows it.
        content.setVisible(index != 0);
    }

    private void applyMode(int index) {
        setContentVisible(index);
        float min, max, step, val, sc;

        // Mode 0 starts at 50 with scale 0.01, so it reports 0.5.
        if (index == 0) {
            min = 0f;
            max = 100f;
            step = 1f;
            val = 50;
            sc = 0.01f;
            applySettings(min, max, step, val, sc, index);
            return;
        }

        if (index == 1 || index == 2) {
            min = 10f;
            max = 90f;
            step = 1f;
            val = 30f;
            sc = 0.01f;
        } else if (index == 3) {
            min = 20f;
            max = 100f;
            step = 1f;
            val = 45f;
            sc = 0.005f;
        } else if (index == 4) {
            min = 0f;
            max = 80f;
            step = 1f;
            val = 50f;
            sc = 0.01f;
        } else if (index == 5) {
            min = -100f;
            max = 100f;
            step = 1f;
            val = 0f;
            sc = 0.01f;
        } else if (index == 6) {
            min = 1;
            max = 100f;
            step = 1f;
            val = 50f;
            sc = 0.01f;
        } else if (index == 7) {
            min = 0f;
            max = 50f;
            step = 0.5f;
            val = 20f;
            sc = 0.1f;
        } else if (index == 8) {
            min = 0f;
            max = 50f;
            step = 0.5f;
            val = 20f;
            sc = 0.1f;
        } else if (index == 9) {
            min = 0f;
            max = 50f;
            step = 0.5f;
            val = 20f;
            sc = 0.1f;
        } else if (index == 10) {
            min = 0f;
            max = 50f;
            step = 0.5f;
            val = 5f;
            sc = 0.1f;
        } else if (index == 11) {
            min = 0f;
            max = 100f;
            step = 1f;
            val = 100f;
            sc = 0.01f;
        } else if (index == 12) {
            // Mode 12 uses scale 1, so the reported value is the slider value itself, a whole
            // number from 1 to 30.
            min = 1f;
            max = 30f;
            step = 1f;
            val = 1;
            sc = 1f;
        } else if (index == 13 || index == 14 || index == 15) {
            min = 10f;
            max = 90f;
            step = 1f;
            val = 30f;
            sc = 0.01f;
        } else if (index == 16 || index == 17 || index == 18 || index == 19 || index == 20 || index == 21) {
            min = 0f;
            max = 100f;
            step = 1f;
            val = 30f;
            sc = 0.01f;
        } else {
            // unknown index falls back to the first mode
            min = 0f;
            max = 100f;
            step = 1f;
            val = 50f;
            sc = 0.01f;
            index = 0;
        }

        applySettings(min, max, step, val, sc, index);
    }

    private void applySettings(final float min, final float max, final float step,
                               final float val, final float sc, final int index) {
        // mode and scale are set before the slider is touched, because setRange and setValue can
        // fire the change listener, which reads both. setRange comes before setValue because the
        // slider clamps its value to the current range, and the step is set before the value so
        // the value snaps to the new step.
        mode = index;
        scale = sc;
        slider.setRange(min, max);
        slider.setStepSize(step);
        slider.setValue(val);
        // setValue fires no change event when the value is already val, so this explicit call
        // gives each mode switch at least one report.
        onValueChanged(mode, slider.getValue() * scale);
    }

    public abstract void onValueChanged(final int mode, final float value);

    /**
     * touchBlocker is taken off again on every call.
     */
    public void attachTo(final Stage group) {
        // Drops any running actions before re-adding. addActor appends the window as the stage's
        // last child, so it draws above the actors added earlier.
        clearActions();

        removeCaptureListener(touchBlocker);

        group.addActor(this);
    }

    public boolean isActive() {
        return active;
    }

    public void detachFrom(final Stage group) {
        remove();
    }

    /**
     * Hiding clears active before removing the window. Showing sets active only after the window
     * is back on the stage. Both branches pass the stage given to the constructor.
     */
    public void setHidden(boolean hide) {
        if (hide) {
            this.active = false;
            detachFrom(parent);
        } else {
            attachTo(parent);
            this.active = true;
        }
    }
}
