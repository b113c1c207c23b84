/*
 * Ties together three widgets on one stage. A menu panel's buttons switch between a tone viewer
 * and a settings window. The tone viewer passes contrast, brightness and saturation to the
 * ShaderEffects settings, and the settings window forwards slider values to the abstract
 * onValueChanged. The constructor builds the menu panel first, but its callbacks read panel and
 * viewer only when invoked, after all three exist.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;

import effects2.ShaderEffects;

public abstract class SettingsDialog {

    private OptionsDialog viewer;
    private MenuPanel controls;
    private SettingsWindow panel;
    private Stage stage;

    public SettingsDialog(final Stage stage) {
        this.stage = stage;
        initControls();
        initPanel();
        initViewer();
        initHooks();
    }

    private void initHooks() {

    }

    private void initViewer() {
        viewer = new OptionsDialog(stage) {
            @Override
            public void applySettings(final float contrast, final float brightness,
                                      final float saturation, final boolean toImage,
                                      final boolean toEyes) {
                ShaderEffects.getInstance().settings.applyTone(
                        contrast, brightness, saturation,
                        toImage, toEyes
                );
            }
        };
    }

    private void initControls() {
        controls = new MenuPanel(stage) {
            @Override
            public void onBack() { SettingsDialog.this.onClose(); }
            @Override
            public void onFx() {
                panel.setHidden(true);
                viewer.fade(viewer.isInteractive());
            }
            @Override
            public void onAdjust() {
                viewer.fade(true);
                // Toggles the settings window: when isActive is true this hides it, and when it is
                // false this shows it.
                panel.setHidden(panel.isActive());
            }
        };
    }

    private void initPanel() {
        panel = new SettingsWindow(stage) {
            @Override
            public void onValueChanged(final int mode, final float value) {
                SettingsDialog.this.onValueChanged(mode, value);
            }
        };
    }

    public abstract void onValueChanged(final int mode, final float value);
    public abstract void onClose();

    public void show(final float targetY, final boolean hide) {
        panel.setHidden(true);
        viewer.fade(true);
        controls.slide(targetY, hide);
    }
}
