package app.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import easing.Easing;

import effects.ActionCallback;

import effects2.ShaderEffects;

import actions.Action;
import actions.Actions;

import layout.Align;

import settings.Settings;

import sprite.ButtonClickListener;
import sprite.ChangeListener;

/**
 * Subclasses get the final values through onSettingsChanged. Two presets are kept: A is used when
 * Settings.usePrimaryPreset is true and B otherwise.
 */
public abstract class EyeSettingsDialog extends Window {

    // Swallows input while the dialog is shown
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * False until the fade-in finishes, and cleared as soon as hiding starts. Slider changes and
     * reset clicks are ignored while it is false.
     */
    private boolean interactive = false;
    // Set while slider values are applied programmatically
    private boolean restoring = false;
    /**
     * Preset A defaults (75/100/100) and preset B defaults (100/75/100) match the initial slider
     * values and the reset values.
     */
    private float opacityPresetA = 75;
    private float darknessPresetA = 100;
    private float sizePresetA = 100;
    private float opacityPresetB = 100;
    private float darknessPresetB = 75;
    private float sizePresetB = 100;
    private d_2 parentStage;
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

    public EyeSettingsDialog(d_2 stage) {
        super("", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        parentStage = stage;
        H1().O0(1);
        D1(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("dialogmoi"));
        x0(Settings.panelWidth, 250);
        s0(-K() / 2f, Settings.baseY + 90 + Settings.offsetY - 400f);
        L1(false);
        k1(2);
        E1(true);
        m(new ButtonClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.n();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        buttonTable = new Table();
        leftEyeBox = new CheckBox("Left Eye", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        rightEyeBox = new CheckBox("Right Eye", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        resetButton = new Image(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("reset"));
        exitButton = new Image(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("exit"));

        resetButton.N0(Align.b);
        exitButton.N0(Align.b);

        leftEyeBox.M1(true);
        rightEyeBox.M1(true);

        buttonTable.h1(resetButton).p(Settings.panelWidth / 3, Settings.unitSize).i(10, 0, 10, 0);

        opacityLabel = new Label("Opacity", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        darknessLabel = new Label("Darkness", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        sizeLabel = new Label("Size", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        divider = new Image(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("white"));
        divider.m0(0.5f,0.5f,0.5f,1f);

        // Size runs from 80 to 120 in steps of 0.5, which is 81 positions. Opacity and darkness
        // run from 0 to 100 in steps of 1.
        sizeSlider = new Slider(80,120,0.5f,false,ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        opacitySlider = new Slider(0,100,1,false,ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        darknessSlider = new Slider(0,100,1,false,ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        // These are set before any listener is attached, so no listener runs for them.
        opacitySlider.b1(75);
        darknessSlider.b1(100);
        sizeSlider.b1(100);

        // When interactive, all three current values are written into the active preset, not just
        // the one that moved. During restoreSettings neither branch runs, and restoreSettings
        // reports once itself.
        sizeSlider.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                if (interactive) {
                    if (Settings.usePrimaryPreset)
                        savePreset(sizeSlider.S0(), opacitySlider.S0(), darknessSlider.S0());
                    else
                        saveAlternatePreset(sizeSlider.S0(), opacitySlider.S0(), darknessSlider.S0());

                    onSettingsChanged(sizeSlider.S0(),opacitySlider.S0(),darknessSlider.S0(),leftEyeBox.I1(),rightEyeBox.I1());
                } else if (!restoring)
                    event.a();
            }
        });

        // Same as the size listener; keep the three listeners in step.
        opacitySlider.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                if (interactive)
                {
                    if (Settings.usePrimaryPreset)
                        savePreset(sizeSlider.S0(), opacitySlider.S0(), darknessSlider.S0());
                    else
                        saveAlternatePreset(sizeSlider.S0(), opacitySlider.S0(), darknessSlider.S0());

                    onSettingsChanged(sizeSlider.S0(),opacitySlider.S0(),darknessSlider.S0(),leftEyeBox.I1(),rightEyeBox.I1());
                } else if (!restoring)
                    event.a();
            }
        });

        // Same as the size listener; keep the three listeners in step.
        darknessSlider.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                if (interactive)
                {
                    if (Settings.usePrimaryPreset)
                        savePreset(sizeSlider.S0(), opacitySlider.S0(), darknessSlider.S0());
                    else
                        saveAlternatePreset(sizeSlider.S0(), opacitySlider.S0(), darknessSlider.S0());

                    onSettingsChanged(sizeSlider.S0(),opacitySlider.S0(),darknessSlider.S0(),leftEyeBox.I1(),rightEyeBox.I1());
                } else if (!restoring)
                    event.a();
            }
        });

        // At least one eye stays selected
        leftEyeBox.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                if (!leftEyeBox.I1())
                    rightEyeBox.M1(true);
            }
        });

        rightEyeBox.m(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                if (!rightEyeBox.I1())
                    leftEyeBox.M1(true);
            }
        });

        resetButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The reset values must match the preset defaults above. Eye boxes go back to both
                // checked.
                if (interactive) {

                    leftEyeBox.M1(true);
                    rightEyeBox.M1(true);

                    if (Settings.usePrimaryPreset) {
                        opacitySlider.b1(75f);
                        darknessSlider.b1(100f);
                    } else {
                        opacitySlider.b1(100f);
                        darknessSlider.b1(75f);
                    }

                    sizeSlider.b1(100f);
                }
            }
        });

        exitButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Exit only hides the dialog. Nothing is restored or saved here.
                animateVisibility(true);
            }
        });

        sliderTable = new Table();
        sliderTable.k1(2);
        sliderTable.h1(opacityLabel).p(Settings.unitSize * 3,Settings.rowHeight);
        // The label takes 3 units and the slider the panel width minus 4. With panelWidth 600 and
        // unitSize 50, that is a 150 wide label and a 400 wide slider.
        sliderTable.h1(opacitySlider).p(Settings.panelWidth-Settings.unitSize * 4,Settings.rowHeight).k(Settings.unitSize/3).l();
        sliderTable.h1(darknessLabel).p(Settings.unitSize * 3,Settings.rowHeight);
        sliderTable.h1(darknessSlider).p(Settings.panelWidth-Settings.unitSize * 4,Settings.rowHeight).k(Settings.unitSize/3).l();
        sliderTable.h1(sizeLabel).p(Settings.unitSize * 3,Settings.rowHeight);
        sliderTable.h1(sizeSlider).p(Settings.panelWidth-Settings.unitSize * 4,Settings.rowHeight).k(Settings.unitSize/3).l();
        h1(sliderTable).l();
        h1(divider).p(Settings.panelWidth-Settings.unitSize,1f).i(Settings.unitSize/3,0,Settings.unitSize/5,1f).l();
        h1(buttonTable).l();
    }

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

    public void displayOn(d_2 stage) {
        o();
        f0(inputBlocker);
        stage.S(this);
    }

    public abstract void onSettingsChanged(float size, float opacity, float darkness, boolean leftEye, boolean rightEye);

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Runs at the end of the hide fade, after inputBlocker is removed.
     */
    public void onFadeOutComplete(d_2 stage) {
        e0();
    }

    /**
     * Each direction uses half of Settings.animationDuration.
     */
    public void animateVisibility(boolean hide) {

        Action fadeTo;

        if (hide) {

            // Cleared before the fade starts, so input during the fade-out is ignored.
            interactive = false;

            fadeTo = Actions.sequence(Actions.fadeOut(Settings.animationDuration / 2f, Easing.fade),
                    Actions.removeListener(inputBlocker, true), new ActionCallback() {
                @Override
                public boolean act(float delta) {
                    onFadeOutComplete(parentStage);
                    return true;
                }
            });
        } else {
            // displayOn must run before the fade, since it adds inputBlocker; the hide sequence
            // removes it again.
            displayOn(parentStage);
            fadeTo = Actions.sequence(Actions.alpha(1, Settings.animationDuration / 2f, Easing.fade), new ActionCallback() {
                @Override
                public boolean act(float delta) {
                    // Set only after alpha reaches 1, so controls stay inert during the fade-in.
                    interactive = true;
                    return true;
                }
            });
        }
        k(fadeTo);
    }

    /**
     * true loads preset A and false loads preset B. Eye selections are left as they are. The
     * slider listeners see restoring and skip their work, so onSettingsChanged is called once with
     * the final values.
     */
    public void restoreSettings(boolean mode) {

        restoring = true;

        if (mode) {
            opacitySlider.b1(opacityPresetA);
            darknessSlider.b1(darknessPresetA);
            sizeSlider.b1(sizePresetA);
        } else {
            opacitySlider.b1(opacityPresetB);
            darknessSlider.b1(darknessPresetB);
            sizeSlider.b1(sizePresetB);
        }

        onSettingsChanged(sizeSlider.S0(),opacitySlider.S0(),darknessSlider.S0(),leftEyeBox.I1(),rightEyeBox.I1());

        // Must be cleared again, or later programmatic changes would be treated as restores.
        restoring = false;
    }
}
