/*
 * Builds the tool menu and four dialogs on one stage and relays their events to abstract handlers
 * that a subclass implements. Each init method wraps one dialog in an anonymous subclass whose
 * callback calls the matching handler on this controller. Each tool menu button handler passes
 * true to three dialogs and lets the fourth decide from its own state. showWindow passes true to
 * all four before moving the menu. The stereo dialog's submit is forwarded only while
 * Settings.ready holds, and that dialog is hidden before the handler runs.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import settings.Settings;

/**
 * Owns the tool menu and the four dialogs, and forwards their events to the abstract handlers.
 */
public abstract class DialogController {

    private Stage stage;

    private ToolMenuTable toolMenu;

    private StereoDialog dialog;

    private ImageAdjustDialog adjustDialog;

    private EyeSelectDialog eyeSelectDialog;

    private EyeSettingsDialog settingsDialog;

    /**
     * The order matters. The toolMenu callbacks read dialog, adjustDialog, settingsDialog and
     * eyeSelectDialog, which stay null until the later init calls, so no toolMenu callback may fire
     * during construction.
     */
    public DialogController(Stage stage) {

        this.stage = stage;

        initToolMenu();

        initDialog();

        initAdjustDialog();

        initSettingsDialog();

        initEyeSelectDialog();
    }

    private void initSettingsDialog() {

        // Relays every settings change to onEyeSettingsChanged with its five values unchanged.
        settingsDialog = new EyeSettingsDialog(stage) {

            @Override
            public void onSettingsChanged(float size, float opacity, float darkness,
                    boolean leftEye, boolean rightEye) {

                DialogController.this.onEyeSettingsChanged(size, opacity, darkness,
                        leftEye, rightEye);
            }
        };
    }

    private void initAdjustDialog() {

        // Relays applySettings to onAdjustChanged; mode and value pass through here without being
        // read.
        adjustDialog = new ImageAdjustDialog(stage) {

            @Override
            public void applySettings(int mode, float value, boolean left, boolean right) {

                DialogController.this.onAdjustChanged(mode, value, left, right);
            }
        };
    }

    private void initToolMenu() {

        toolMenu = new ToolMenuTable(stage) {

            @Override
            public void openList() {

                // Three dialogs get true, and the stereo dialog gets its own isInteractive value.
                // Since true hides that dialog, a shown dialog is hidden and a hidden one is
                // shown, so this button toggles it. The other open handlers follow the same
                // pattern, each leaving a different dialog to decide.
                adjustDialog.transition(true);

                settingsDialog.animateVisibility(true);

                eyeSelectDialog.transition(true);

                dialog.animateVisibility(dialog.isInteractive());
            }

            @Override
            public void openColor() {

                settingsDialog.animateVisibility(true);

                dialog.animateVisibility(true);

                eyeSelectDialog.transition(true);

                // Here the adjust dialog decides from its isFinished value, and the other three
                // get true.
                adjustDialog.transition(adjustDialog.isFinished());
            }

            @Override
            public void goBack() {

                // Delegates to the subclass handler.
                onCancel();
            }

            @Override
            public void openAdjust() {

                adjustDialog.transition(true);

                dialog.animateVisibility(true);

                eyeSelectDialog.transition(true);

                // Here the settings dialog decides from its own isInteractive value.
                settingsDialog.animateVisibility(settingsDialog.isInteractive());
            }

            @Override
            public void openShow() {

                adjustDialog.transition(true);

                dialog.animateVisibility(true);

                settingsDialog.animateVisibility(true);

                // Here the eye select dialog decides from its isFinished value.
                eyeSelectDialog.transition(eyeSelectDialog.isFinished());
            }
        };
    }

    private void initEyeSelectDialog() {

        eyeSelectDialog = new EyeSelectDialog(stage) {

            @Override
            public void onEyesChanged(boolean left, boolean right) {

                DialogController.this.onEyesSelected(left, right);
            }
        };
    }

    private void initDialog() {

        dialog = new StereoDialog(stage) {

            @Override
            void onPick(Vector3 color, boolean left, boolean right) {

                DialogController.this.onPick(color, left, right);
            }

            @Override
            public void onSubmit(String path, boolean left, boolean right, boolean remove) {

                // StereoDialog clears Settings.ready when a tab change starts, so a submit
                // arriving during the switch is dropped. When one goes through, the dialog is
                // hidden before the subclass handler runs.
                if (Settings.ready) {

                    dialog.animateVisibility(true);

                    DialogController.this.onSubmit(path, left, right, remove);
                }
            }
        };
    }

    public abstract void onEyeSettingsChanged(float size, float opacity, float darkness,
            boolean leftEye, boolean rightEye);

    public abstract void onAdjustChanged(int mode, float value, boolean left, boolean right);

    protected abstract void onPick(Vector3 color, boolean left, boolean right);

    public abstract void onSubmit(String path, boolean left, boolean right, boolean remove);

    public EyeSettingsDialog getSettingsDialog() {

        return settingsDialog;
    }

    public StereoDialog getDialog() {

        return dialog;
    }

    public abstract void onCancel();

    /**
     * Hides the stereo dialog and passes true to the other three before moving the tool menu.
     */
    public void showWindow(float y, boolean hide) {

        dialog.animateVisibility(true);

        settingsDialog.animateVisibility(true);

        eyeSelectDialog.transition(true);

        adjustDialog.transition(true);

        // The menu moves last, after all four dialogs have been sent their calls; y and hide are
        // passed through.
        toolMenu.transition(y, hide);
    }

    public abstract void onEyesSelected(boolean left, boolean right);
}
