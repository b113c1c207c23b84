/*
 * Builds a bottom panel of three sliders (opacity, darkness and size), two eye checkboxes and a
 * reset image, and reports the values to a subclass through onSettingsChanged.
 * animateVisibility(false) adds the window to the parent stage and fades it in. Only when that
 * fade finishes does the interactive flag let slider changes through; before then, and once a hide
 * begins, changes are cancelled so each slider keeps its old value. Each accepted change is stored
 * in preset A or B. restoreSettings later pushes a preset back into the sliders with the restoring
 * flag set, so that replay is neither saved again nor cancelled.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.Action;

import effects2.ShaderEffects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.utils.Scaling;

import settings.Settings;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

/**
 * Subclasses get the final values through onSettingsChanged. Two presets are kept: A is used when
 * Settings.useToolbar is true and B otherwise.
 */
public abstract class EyeSettingsDialog extends Window {

    // Swallows input while the dialog is shown
    protected InputListener inputBlocker = new InputListener() {
        // Meant as a capture listener on this window, which is the role displayOn and the hide
        // sequence remove it from. Cancelling on touch-down stops the press before it reaches the
        // sliders or the reset image. Returning false means no drag or release for that touch is
        // routed here afterwards.
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    /**
     * Stays false until the fade-in sequence ends, and goes false again as soon as a hide starts;
     * the slider listeners and the reset image both check it.
     */
    private boolean interactive = false;
    // Set while slider values are applied programmatically
    private boolean restoring = false;
    /**
     * Preset A defaults equal the slider start values set in the constructor and the reset values
     * used when Settings.useToolbar is true.
     */
    private float opacityPresetA = 75;
    private float darknessPresetA = 100;
    private float sizePresetA = 100;
    /**
     * Preset B swaps opacity and darkness relative to A (100 and 75), matching the reset values
     * used when Settings.useToolbar is false.
     */
    private float opacityPresetB = 100;
    private float darknessPresetB = 75;
    private float sizePresetB = 100;
    /**
     * Stage that animateVisibility adds the window to when showing; the constructor only stores it
     * and does not add the window.
     */
    private Stage parentStage;
    private Table buttonTable;
    private CheckBox leftEyeBox;
    private CheckBox rightEyeBox;
    private Image resetButton;
    private Image exitButton;
    private Label opacityLabel;
    private Label darknessLabel;
    private Label sizeLabel;
    private Image divider;
    private Slider sizeSlider;
    private Slider opacitySlider;
    private Slider darknessSlider;
    private Table sliderTable;

    public EyeSettingsDialog(Stage stage) {
        // Every widget is styled from the same Skin taken from the asset manager, so that skin,
        // and the atlas used for the images, must be loaded before construction.
        super("", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        parentStage = stage;
        getTitleLabel().setAlignment(Align.center);
        setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("dialogmoi"));
        setSize(Settings.width, 250);
        // x is minus half the panel width, so with Settings.width 600 the window spans -300 to 300
        // in its parent's coordinates.
        setPosition(-getWidth() / 2f, Settings.bottomInset + 90 + Settings.margin - 400f);
        setModal(false);
        align(Align.top);
        setClip(true);
        // Stopping each touch-down on the window keeps presses inside the dialog from propagating
        // to its parent actors. Returning the ClickListener result keeps the touch tracked for the
        // rest of the gesture.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        buttonTable = new Table();
        leftEyeBox = new CheckBox("Left Eye", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        rightEyeBox = new CheckBox("Right Eye", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        resetButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("reset"));
        exitButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("exit"));

        resetButton.setScaling(Scaling.fit);
        exitButton.setScaling(Scaling.fit);

        // Both eyes start selected, and the reset image returns them to this state.
        leftEyeBox.setChecked(true);
        rightEyeBox.setChecked(true);

        // The reset image gets a cell a third of the panel width and one unit high, with 10
        // padding above and below; Scaling.fit keeps its aspect inside that cell.
        buttonTable.add(resetButton).size(Settings.width / 3, Settings.unit).pad(10, 0, 10, 0);

        opacityLabel = new Label("Opacity", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        darknessLabel = new Label("Darkness", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        sizeLabel = new Label("Size", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        divider = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("white"));
        divider.setColor(Color.GRAY);

        // Size runs from 80 to 120 in half steps, while opacity and darkness run from 0 to 100 in
        // whole steps.
        sizeSlider = new Slider(80,120,0.5f,false,ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        opacitySlider = new Slider(0,100,1,false,ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        darknessSlider = new Slider(0,100,1,false,ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        // These values are set before any change listener is attached. The listeners, seeing
        // interactive still false, would otherwise cancel each change and leave every slider at
        // its minimum.
        opacitySlider.setValue(75);
        darknessSlider.setValue(100);
        sizeSlider.setValue(100);

        // An accepted change writes all three current values into preset A when
        // Settings.useToolbar is true, or into preset B otherwise, and then reports them with both
        // checkbox states. During restoreSettings neither branch runs, so the change stands
        // without being saved. Outside a restore, a change while not interactive is cancelled,
        // which makes the slider drop the new value.
        sizeSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (interactive && !restoring) {
                    if (Settings.useToolbar)
                        savePreset(sizeSlider.getValue(), opacitySlider.getValue(), darknessSlider.getValue());
                    else
                        saveAlternatePreset(sizeSlider.getValue(), opacitySlider.getValue(), darknessSlider.getValue());

                    onSettingsChanged(sizeSlider.getValue(),opacitySlider.getValue(),darknessSlider.getValue(),leftEyeBox.isChecked(),rightEyeBox.isChecked());
                } else if (!restoring)
                    event.cancel();
            }
        });

        // Same handling as the size slider, so moving any one slider saves and reports all three
        // values.
        opacitySlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (interactive && !restoring)
                {
                    if (Settings.useToolbar)
                        savePreset(sizeSlider.getValue(), opacitySlider.getValue(), darknessSlider.getValue());
                    else
                        saveAlternatePreset(sizeSlider.getValue(), opacitySlider.getValue(), darknessSlider.getValue());

                    onSettingsChanged(sizeSlider.getValue(),opacitySlider.getValue(),darknessSlider.getValue(),leftEyeBox.isChecked(),rightEyeBox.isChecked());
                } else if (!restoring)
                    event.cancel();
            }
        });

        // Same handling again for darkness.
        darknessSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (interactive && !restoring)
                {
                    if (Settings.useToolbar)
                        savePreset(sizeSlider.getValue(), opacitySlider.getValue(), darknessSlider.getValue());
                    else
                        saveAlternatePreset(sizeSlider.getValue(), opacitySlider.getValue(), darknessSlider.getValue());

                    onSettingsChanged(sizeSlider.getValue(),opacitySlider.getValue(),darknessSlider.getValue(),leftEyeBox.isChecked(),rightEyeBox.isChecked());
                } else if (!restoring)
                    event.cancel();
            }
        });

        // At least one eye stays selected
        leftEyeBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Unchecking the left box forces the right one on, and the right box's listener
                // does the mirror, so both are never off at once. Checkbox changes do not call
                // onSettingsChanged; the new states are only reported with the next slider change
                // or restore.
                if (!leftEyeBox.isChecked())
                    rightEyeBox.setChecked(true);
            }
        });

        rightEyeBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (!rightEyeBox.isChecked())
                    leftEyeBox.setChecked(true);
            }
        });

        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Reset does nothing until interactive. The values go through the sliders, so each
                // slider whose value actually changes fires its listener, which saves the preset
                // and reports. With useToolbar true the result is opacity 75, darkness 100 and
                // size 100. A slider already at its target fires nothing.
                if (interactive) {

                    leftEyeBox.setChecked(true);
                    rightEyeBox.setChecked(true);

                    if (Settings.useToolbar) {
                        opacitySlider.setValue(75f);
                        darknessSlider.setValue(100f);
                    } else {
                        opacitySlider.setValue(100f);
                        darknessSlider.setValue(75f);
                    }

                    sizeSlider.setValue(100f);
                }
            }
        });

        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Exit starts the hide path, which fades out and then detaches the window, and it
                // does this whether or not the dialog is interactive.
                animateVisibility(true);
            }
        });

        // Each row holds a label and then its slider; the order is opacity, darkness, size.
        sliderTable = new Table();
        sliderTable.align(Align.top);
        sliderTable.add(opacityLabel).size(Settings.unit * 3,Settings.rowHeight);
        // The label takes 3 units and the slider the panel width minus 4. With width 600 and
        // unit 50, that is a 150 wide label and a 400 wide slider.
        sliderTable.add(opacitySlider).size(Settings.width-Settings.unit * 4,Settings.rowHeight).padRight(Settings.unit/3).row();
        sliderTable.add(darknessLabel).size(Settings.unit * 3,Settings.rowHeight);
        sliderTable.add(darknessSlider).size(Settings.width-Settings.unit * 4,Settings.rowHeight).padRight(Settings.unit/3).row();
        sliderTable.add(sizeLabel).size(Settings.unit * 3,Settings.rowHeight);
        sliderTable.add(sizeSlider).size(Settings.width-Settings.unit * 4,Settings.rowHeight).padRight(Settings.unit/3).row();
        add(sliderTable).row();
        add(divider).size(Settings.width-Settings.unit,1f).pad(Settings.unit/3,0,Settings.unit/5,1f).row();
        add(buttonTable).row();
    }

    /**
     * Parameters come in the order size, opacity, darkness, which differs from the order of the
     * field assignments.
     */
    private void saveAlternatePreset(float size, float opacity, float darkness) {
        opacityPresetB = opacity;
        darknessPresetB = darkness;
        sizePresetB = size;
    }

    private void savePreset(float size, float opacity, float darkness) {
        opacityPresetA = opacity;
        darknessPresetA = darkness;
        sizePresetA = size;
    }

    /**
     * Clearing actions first stops any running fade, so a pending hide sequence cannot remove the
     * window right after it is added. Removing inputBlocker as a capture listener lets touches
     * reach the widgets again.
     */
    public void displayOn(Stage stage) {
        clearActions();
        removeCaptureListener(inputBlocker);
        stage.addActor(this);
    }

    /**
     * Called after each accepted slider change and once per restoreSettings call. Size lies
     * between 80 and 120, opacity and darkness between 0 and 100, and the checkbox listeners keep
     * at least one eye flag true.
     */
    public abstract void onSettingsChanged(float size, float opacity, float darkness, boolean leftEye, boolean rightEye);

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Runs as the last step of the hide sequence and detaches the window from whatever stage holds
     * it.
     */
    public void onFadeOutComplete(Stage stage) {
        remove();
    }

    /**
     * Each direction uses half of Settings.animDuration.
     */
    public void animateVisibility(boolean hide) {

        Action fadeTo;

        if (hide) {

            // interactive is cleared before the fade starts, so slider changes made during the
            // fade-out are cancelled.
            interactive = false;

            // The steps run in order: fade alpha to 0, remove inputBlocker as a capture listener,
            // then call onFadeOutComplete.
            fadeTo = Actions.sequence(Actions.fadeOut(Settings.animDuration / 2f, Interpolation.fade),
                    Actions.removeListener(inputBlocker, true), new Action() {
                @Override
                public boolean act(float delta) {
                    onFadeOutComplete(parentStage);
                    return true;
                }
            });
        } else {
            // The window is added first, which also clears any pending hide, and it then fades to
            // full alpha; interactive turns true only after the fade ends.
            displayOn(parentStage);
            fadeTo = Actions.sequence(Actions.alpha(1, Settings.animDuration / 2f, Interpolation.fade), new Action() {
                @Override
                public boolean act(float delta) {
                    interactive = true;
                    return true;
                }
            });
        }
        addAction(fadeTo);
    }

    /**
     * true loads preset A and false loads preset B, matching how the listeners choose a preset
     * from Settings.useToolbar.
     */
    public void restoreSettings(boolean mode) {

        // With restoring set, the slider listeners neither save nor cancel. Loading one preset
        // therefore never overwrites the other, and the restore works even while interactive is
        // false.
        restoring = true;

        if (mode) {
            opacitySlider.setValue(opacityPresetA);
            darknessSlider.setValue(darknessPresetA);
            sizeSlider.setValue(sizePresetA);
        } else {
            opacitySlider.setValue(opacityPresetB);
            darknessSlider.setValue(darknessPresetB);
            sizeSlider.setValue(sizePresetB);
        }

        // One report covers all three restored values rather than one per slider.
        onSettingsChanged(sizeSlider.getValue(),opacitySlider.getValue(),darknessSlider.getValue(),leftEyeBox.isChecked(),rightEyeBox.isChecked());

        restoring = false;
    }
}
