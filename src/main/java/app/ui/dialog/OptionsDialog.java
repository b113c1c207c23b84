/*
 * Builds a fixed, untitled settings window with brightness, contrast and saturation sliders, two
 * target checkboxes, and reset and exit images. Every slider or checkbox change reads all five
 * controls, scales the slider values and passes them to the abstract applySettings, so the
 * subclass always gets the full current state. fade shows the window by re-attaching it and
 * raising alpha, and hides it by fading out and detaching it via onHide. The interactive flag is
 * set at the end of a show fade and cleared at the start of a hide, and it gates the reset button.
 */
package app.ui.dialog;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import effects2.ShaderEffects;

import settings.ButtonIds;
import settings.Settings;

/**
 * Settings window. Subclasses receive the scaled slider values and checkbox states through
 * applySettings.
 */
public abstract class OptionsDialog extends Window {
    /**
     * The photo and eyes states are passed to applySettings as toImage and toEyes respectively.
     */
    private CheckBox photoCheckBox;
    private CheckBox eyesCheckBox;

    /**
     * Stage that fade uses to re-attach the dialog on show and that onHide receives on hide.
     */
    private Stage stage;
    private Slider contrastSlider;
    private Slider brightnessSlider;
    private Slider saturationSlider;

    /**
     * True only between the end of a show fade and the start of the next hide. It is read by the
     * reset handler and by isInteractive.
     */
    private boolean interactive = false;

    /**
     * Capture listener taken off when the dialog is shown and again at the end of the hide
     * animation. It returns false, so it does not claim the touch.
     */
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    /**
     * Clearing actions stops a pending hide, whose last step would otherwise detach the dialog
     * again after it is re-added.
     */
    public void show(Stage stage) {

        clearActions();
        removeCaptureListener(inputBlocker);
        stage.addActor(this);
    }

    public OptionsDialog (Stage stage) {
        // The title is empty. The skin comes from the shared asset manager and must already be
        // loaded there.
        super("",ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.stage = stage;
        getTitleTable().align(Align.center);
        setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("dialogmoi"));

        setSize(Settings.width, 260);
        // Full width and 260 tall, centred on x = 0. y is 90 (the menu panel's height) plus the
        // margin above the bottom inset, then 400 lower.
        setPosition(-getWidth() / 2, Settings.bottomInset + 90.0F + Settings.margin - 400.0F);

        setMovable(false);
        align(Align.top);
        // Window dragging is off and children are clipped to the window's bounds, so content
        // taller than 260 is cut off.
        setClip(true);

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping the touch-down ends its propagation here, so touches on the dialog do
                // not reach listeners on its ancestors.
                event.stop();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Table buttons = new Table();

        photoCheckBox = new CheckBox(ButtonIds.TONE_PHOTO, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        eyesCheckBox = new CheckBox(ButtonIds.TONE_EYES, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        Image resetButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("reset"));
        Image exitButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("exit"));

        resetButton.setScaling(Scaling.fit);
        exitButton.setScaling(Scaling.fit);

        // Both targets start enabled, which is the same state the reset button restores.
        photoCheckBox.setChecked(true);
        eyesCheckBox.setChecked(true);

        // Three equal columns of Settings.width / 3: the two checkboxes at 2 units high and the
        // reset image at 1 unit.
        buttons.add(photoCheckBox).size(Settings.width / 3, 2 * Settings.unit);
        buttons.add(eyesCheckBox).size(Settings.width / 3, 2 * Settings.unit);
        buttons.add(resetButton).size(Settings.width / 3, 1 * Settings.unit);

        Label contrastLabel = new Label(ButtonIds.CONTRAST, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        Label brightnessLabel = new Label(ButtonIds.BRIGHTNESS, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        Label saturationLabel = new Label(ButtonIds.SATURATION, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        Image separator = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("white"));
        // A mid-grey tint on the white drawable, laid out 1 pixel high below, forms the divider
        // line.
        separator.setColor(0.5F, 0.5F, 0.5F, 1f);

        // Ranges are scaled in applySettings: brightness -50..50 / 100 gives -0.5..0.5, contrast
        // 1..29 / 10 gives 0.1..2.9 (default 10 gives 1.0), saturation -100..100 / 100 gives -1..1.
        brightnessSlider = new Slider(-50, 50, 1, false, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        // The 0.2 step becomes 0.02 after the listeners divide by 10, so contrast changes in steps
        // of 0.02.
        contrastSlider = new Slider(1, 29, 0.2f, false, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        saturationSlider = new Slider(-100, 100, 1, false, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        // The reset handler restores these same three values.
        brightnessSlider.setValue(0);
        contrastSlider.setValue(10);
        saturationSlider.setValue(0);

        // Change event listeners
        brightnessSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // All three slider listeners make this identical call, so the subclass receives
                // every current value, not only the one that moved.
                applySettings(contrastSlider.getValue() / 10, brightnessSlider.getValue() / 100,
                        saturationSlider.getValue() / 100, photoCheckBox.isChecked(), eyesCheckBox.isChecked());
            }
        });

        contrastSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                applySettings(contrastSlider.getValue() / 10, brightnessSlider.getValue() / 100,
                        saturationSlider.getValue() / 100, photoCheckBox.isChecked(), eyesCheckBox.isChecked());
            }
        });

        saturationSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                applySettings(contrastSlider.getValue() / 10, brightnessSlider.getValue() / 100,
                        saturationSlider.getValue() / 100, photoCheckBox.isChecked(), eyesCheckBox.isChecked());
            }
        });

        photoCheckBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Unchecking Photo re-checks Eyes, and the Eyes listener does the reverse, so at
                // least one of the two stays checked.
                if (!photoCheckBox.isChecked()) {
                    eyesCheckBox.setChecked(true);
                }
                applySettings(contrastSlider.getValue() / 10, brightnessSlider.getValue() / 100,
                        saturationSlider.getValue() / 100, photoCheckBox.isChecked(), eyesCheckBox.isChecked());
            }
        });

        eyesCheckBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!eyesCheckBox.isChecked()) {
                    photoCheckBox.setChecked(true);
                }
                applySettings(contrastSlider.getValue() / 10, brightnessSlider.getValue() / 100,
                        saturationSlider.getValue() / 100, photoCheckBox.isChecked(), eyesCheckBox.isChecked());
            }
        });

        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Only honoured once the show fade has finished. Each setter that changes a value
                // fires that control's change listener, so one reset can call applySettings
                // several times. The last of those calls carries all the defaults; if nothing
                // differed, no call is made.
                if (interactive) {
                    photoCheckBox.setChecked(true);
                    eyesCheckBox.setChecked(true);
                    brightnessSlider.setValue(0);
                    contrastSlider.setValue(10);
                    saturationSlider.setValue(0);
                }
            }
        });

        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hides without checking interactive, so exit works even while a show fade is
                // still running.
                fade(true);
            }
        });

        Table sliders = new Table();
        sliders.align(Align.top);

        // The label column is 3 units wide and the slider column is Settings.width minus 4 units,
        // with unit/3 right padding after each slider.
        sliders.add(brightnessLabel).size(3 * Settings.unit, Settings.rowHeight);
        sliders.add(brightnessSlider).size(Settings.width - 4 * Settings.unit, Settings.rowHeight).padRight(Settings.unit / 3).row();
        sliders.add(contrastLabel).size(3 * Settings.unit, Settings.rowHeight);
        sliders.add(contrastSlider).size(Settings.width - 4 * Settings.unit, Settings.rowHeight).padRight(Settings.unit / 3).row();
        sliders.add(saturationLabel).size(3 * Settings.unit, Settings.rowHeight);
        sliders.add(saturationSlider).size(Settings.width - 4 * Settings.unit, Settings.rowHeight).padRight(Settings.unit / 3).row();


        // Rows stack from the top: sliders, the separator, then the row holding the checkboxes and
        // reset.
        add(sliders).row();
        add(separator).size(Settings.width - Settings.unit, 1).pad(Settings.unit / 3, 0, Settings.unit / 5, 1).row();
        add(buttons).row();
    }

    /**
     * Called from inside change listeners, including the ones fired by the reset handler's
     * setters, with values already divided down from the slider ranges.
     */
    public abstract void applySettings(float contrast, float brightness, float saturation, boolean toImage, boolean toEyes);

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * The default hide step only detaches the window. It is the last step of a hide fade.
     */
    public void onHide(Stage stage) {
        remove();
    }

    public void fade(boolean hide) {
        SequenceAction action;

        // true hides: input is disabled at once, the dialog fades out over half of
        // animationDuration, then the blocker is removed and onHide detaches the dialog.
        if (hide) {
            interactive = false;
            // Disabled touchability keeps this window and its children from receiving touches
            // while it fades out.
            setTouchable(Touchable.disabled);

            action = Actions.sequence(
                    Actions.fadeOut(Settings.animDuration / 2, Interpolation.fade),
                    Actions.removeListener(inputBlocker, true),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            onHide(stage);
                            return true;
                        }
                    }
            );
        } else {
            // Re-attaching first cancels any pending hide. alpha then animates from its current
            // value (0 after a hide) up to 1.
            show(stage);
            action = Actions.sequence(
                    Actions.alpha(1, Settings.animDuration / 2, Interpolation.fade),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // Touch input and the reset button come back only once the fade-in
                            // completes.
                            interactive = true;
                            setTouchable(Touchable.enabled);
                            return true;
                        }
                    }
            );
        }
        addAction(action);
    }
}
