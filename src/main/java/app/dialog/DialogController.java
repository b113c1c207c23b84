package app.dialog;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import settings.Settings;

/**
 * Owns the tool window and the four dialogs, and forwards their events to the abstract handlers.
 */
public abstract class DialogController {

    private Stage stage;

    private ToolMenuTable window;

    private StereoDialog dialog;

    private ImageAdjustDialog counter;

    private EyeSelectDialog toggle;

    private EyeSettingsDialog subPanel;

    /**
     * The order matters. The window callbacks read dialog, counter, subPanel and toggle, which
     * stay null until the later init calls, so no window callback may fire during construction.
     */
    public DialogController(Stage stage) {

        this.stage = stage;

        initWindow();

        initDialog();

        initCounter();

        initSubPanel();

        initToggle();
    }

    private void initSubPanel() {

        subPanel = new EyeSettingsDialog(stage) {

            @Override
            public void onSettingsChanged(float prehence, float metering, float exposure,
                    boolean boost, boolean edgeless) {

                DialogController.this.onSubPanelChange(prehence, metering, exposure,
                        boost, edgeless);
            }
        };
    }

    private void initCounter() {

        counter = new ImageAdjustDialog(stage) {

            @Override
            public void applySettings(int index, float parallax, boolean balance, boolean red) {

                DialogController.this.onCounterChange(index, parallax, balance, red);
            }
        };
    }

    private void initWindow() {

        window = new ToolMenuTable(stage) {

            @Override
            public void openList() {

                counter.transition(true);

                subPanel.animateVisibility(true);

                toggle.transition(true);

                // Passing the current state toggles the dialog. A shown dialog is hidden, and a
                // hidden or still-opening one is shown.
                dialog.animateVisibility(dialog.isInteractive());
            }

            @Override
            public void openColor() {

                subPanel.animateVisibility(true);

                // true hides the stereo dialog, as in each of the other open actions.
                dialog.animateVisibility(true);

                toggle.transition(true);

                counter.transition(counter.isFinished());
            }

            @Override
            public void goBack() {

                onCancel();
            }

            @Override
            public void openAdjust() {

                counter.transition(true);

                dialog.animateVisibility(true);

                toggle.transition(true);

                subPanel.animateVisibility(subPanel.isInteractive());
            }

            @Override
            public void openShow() {

                counter.transition(true);

                dialog.animateVisibility(true);

                subPanel.animateVisibility(true);

                toggle.transition(toggle.isFinished());
            }
        };
    }

    private void initToggle() {

        toggle = new EyeSelectDialog(stage) {

            @Override
            public void onEyesChanged(boolean left, boolean right) {

                DialogController.this.onToggle(left, right);
            }
        };
    }

    private void initDialog() {

        dialog = new StereoDialog(stage) {

            @Override
            void onPick(Vector3 lookAt, boolean left, boolean right) {

                DialogController.this.onPick(lookAt, left, right);
            }

            @Override
            public void onSubmit(String path, boolean left, boolean right, boolean remove) {

                // Submits are dropped while a panel switch holds ready false, and the dialog then
                // stays open. Otherwise the dialog is hidden before the handler runs.
                if (Settings.ready) {

                    dialog.animateVisibility(true);

                    DialogController.this.onSubmit(path, left, right, remove);
                }
            }
        };
    }

    public abstract void onSubPanelChange(float prehence, float metering, float exposure,
            boolean boost, boolean edgeless);

    public abstract void onCounterChange(int index, float parallax, boolean balance, boolean red);

    protected abstract void onPick(Vector3 lookAt, boolean left, boolean right);

    public abstract void onSubmit(String path, boolean left, boolean right, boolean remove);

    public EyeSettingsDialog getSubPanel() {

        return subPanel;
    }

    public StereoDialog getDialog() {

        return dialog;
    }

    public abstract void onCancel();

    /**
     * Hides the stereo dialog and passes true to the other three before moving the tool window.
     */
    public void showWindow(float y, boolean hide) {

        dialog.animateVisibility(true);

        subPanel.animateVisibility(true);

        toggle.transition(true);

        counter.transition(true);

        window.transition(y, hide);
    }

    public abstract void onToggle(boolean left, boolean right);
}
