/*
 * Wires sliding menu panels, two eye-shape editors and three dialogs into one scene2d stage, and
 * leaves the image work to a subclass through the abstract hooks. The usual path runs from the eye
 * choice panel through the select dialog and one of the two editors to the main panel. From there
 * it reaches the slider and image-effect panels, and finally the finish panel and the save dialog.
 * Each step's anonymous callback slides the current panel out, slides the next one in and updates
 * the shared RedEyes state. handleBack and the dialogs' result methods read that state, together
 * with the returning flag and the static Settings.useToolbar flag, to decide where to go.
 * Callbacks read the other panel fields only when they run, so the init order in the constructor
 * need not follow the order in which panels refer to each other.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

import app.actor.RegionActor;
import app.dial.DialEditor;
import app.dialog.DialogController;
import app.eyes.IntroPanel;
import app.eyes.ResultsPanel;
import app.eyes.SettingsPanel;
import app.ui.dialog.SettingsDialog;
import app.ui.toolbar.ToolbarPanel;
import app.view.ViewDialog;
import effects2.ShaderEffects;
import settings.ButtonIds;
import settings.EffectSettings;
import settings.Exporter;
import settings.GameView;
import settings.Settings;

import photo.smile.red.eyes.changer.color.RedEyes;

/**
 * Stage that owns every menu panel and dialog. Each transition records a RedEyes menu state before
 * moving panels, and handleBack and the exit dialog decide what to do from that state, so a new
 * transition needs its own setState call.
 */
public abstract class BaseMenuScreen extends Stage {
    /**
     * Read only by the dial editor's callback, which hands it the eye outline through setEyes.
     */
    private EffectSettings effects;
    private DialogController sliderPanel;
    private ResultsPanel finishPanel;
    private SettingsPanel mainPanel;
    private IntroPanel eyeChoicePanel;
    private SettingsDialog imageFxPanel;
    private DialEditor dialEditor;
    private ToolbarPanel toolbarPanel;
    /**
     * Sets Settings.useToolbar from the user's choice; opened by showSelectDialog.
     */
    private DetectDialog selectDialog;
    private OptionDialog exitDialog;
    /**
     * Set by showSelectDialog just before the select dialog opens, and read in its result. False
     * makes a choice slide in the eye choice panel and set state A; true only calls resetLayout.
     */
    private boolean returning;
    /**
     * This constructor-supplied exporter is used only to keep the screen on; ad and help requests
     * go through ShaderEffects.getInstance().exporter.
     */
    private Exporter exporter;
    private GameView gameView;
    private RedEyes redEyes;
    /**
     * Fixed world height of 800 with a width from Settings.width; FitViewport keeps that aspect
     * ratio and letterboxes on screens of other shapes.
     */
    private FitViewport viewport;
    /**
     * Save dialog built by initFinishDialog and opened from the finish panel's onShare.
     */
    private ViewDialog viewDialog;

    /**
     * The callbacks refer to fields such as sliderPanel and viewDialog that are assigned later in
     * this constructor, which is fine because those fields are only read when a callback runs. By
     * the time the constructor returns, every panel field has been assigned.
     */
    public BaseMenuScreen(Exporter exporter, EffectSettings effects, RedEyes redEyes, GameView gameView) {
        this.effects = effects;
        this.exporter = exporter;
        this.redEyes = redEyes;
        this.gameView = gameView;
        viewport = new FitViewport(Settings.width, 800.0f);
        setViewport(viewport);
        initEyeChoicePanel();
        initToolbarPanel();
        initDialEditor();
        initMainPanel();
        initFinishPanel();
        initExitDialog();
        initImageFxPanel();
        initSliderPanel();
        initSelectDialog();
        initFinishDialog();
        viewport.apply();
    }

    /**
     * Closes the image effect panel and brings the main panel back in state AB. Reached from the
     * panel's onClose and from handleBack in state B.
     */
    private void hideImageFxPanel() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.AB);
        imageFxPanel.show(-500.0f, true);
        mainPanel.slide(Settings.bottomInset + -400.0f, false, false);
    }

    /**
     * Same return to the main panel as hideImageFxPanel, but for the slider panel. Reached from
     * its onCancel and from handleBack in state E.
     */
    private void hideSlider() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.AB);
        sliderPanel.showWindow(-500.0f, true);
        mainPanel.slide(Settings.bottomInset + -400.0f, false, false);
    }

    /**
     * Leaves the finish panel for the main panel in state AB, hides the back control and shows the
     * board overlay again, matching what afterEyeChange sets.
     */
    private void hideFinish() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.AB);
        setBackVisible(false);
        finishPanel.slide(-500.0f, true);
        mainPanel.slide(Settings.bottomInset + -400.0f, false, false);
        ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().setOverlayVisible(true);
    }

    /**
     * Calls resetEyes, slides the main panel out to -500 and opens the editor picked by
     * Settings.useToolbar in its second state (C2 or CBA2), hiding the board overlay while
     * editing. Reached from the main panel's onEdit and from handleBack in state AB.
     */
    private void showMainPanel() {
        resetEyes();
        mainPanel.slide(-500.0f, true, false);
        // useToolbar chooses between the two eye editors: ToolbarPanel with C states, or DialEditor
        // with CBA states. handleBack relies on those states to reach the right editor.
        if (Settings.useToolbar) {
            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.C2);
            toolbarPanel.slide(false, false, true);
        } else {
            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.CBA2);
            dialEditor.slide(false, false, true);
        }
        ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().setOverlayVisible(false);
    }

    /**
     * Opens the chosen editor from the eye choice panel's onStart in its first state (C1 or CBA1),
     * which handleBack maps back to showEyeChoice.
     */
    private void showEyeEditor() {
        hideEyeMenu();
        eyeChoicePanel.slide(-500.0f, true);
        if (Settings.useToolbar) {
            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.C1);
            toolbarPanel.slide(false, true, false);
        } else {
            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.CBA1);
            dialEditor.slide(false, true, false);
        }
    }

    /**
     * Closes whichever editor is open and reopens the select dialog with returning false. The
     * state here comes from showSelectDialog (THOAICHON3), and a new choice leads back to the eye
     * choice panel in state A.
     */
    private void showEyeChoice() {
        if (Settings.useToolbar) {
            toolbarPanel.slide(true, true, false);
        } else {
            dialEditor.slide(true, true, false);
        }
        showSelectDialog(false);
    }

    /**
     * Hides the eye choice panel and fades the exit dialog in to alpha 0.8 over 0.4 seconds;
     * THOAI1 is what lets the exit dialog's result return here.
     */
    private void showExitFromEyeChoice() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.THOAI1);
        eyeChoicePanel.slide(-500.0f, true);
        setExitVisible(true);
        exitDialog.show(this, Actions.sequence(Actions.alpha(0.0f), Actions.alpha(0.8f, 0.4f, Interpolation.fade)));
        // The position is minus half the dialog's size on each axis. A 400 by 200 dialog is placed
        // at (-200, -100), so its centre falls on the stage origin.
        exitDialog.setPosition((-exitDialog.getWidth()) / 2.0f, (-exitDialog.getHeight()) / 2.0f);
    }

    /**
     * Same as showExitFromEyeChoice but opened from the finish panel; state THOAI2 makes the "c"
     * button return to the finish panel in state FINAL.
     */
    private void showExitFromFinish() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.THOAI2);
        setExitVisible(true);
        finishPanel.slide(-500.0f, true);
        exitDialog.show(this, Actions.sequence(Actions.alpha(0.0f), Actions.alpha(0.8f, 0.4f, Interpolation.fade)));
        exitDialog.setPosition((-exitDialog.getWidth()) / 2.0f, (-exitDialog.getHeight()) / 2.0f);
    }

    /**
     * Each slider panel callback forwards to an abstract hook of this class, except onCancel,
     * which returns to the main panel.
     */
    private void initSliderPanel() {
        sliderPanel = new DialogController(this) {
            @Override
            public void onCancel() {
                hideSlider();
            }

            @Override
            public void onEyesSelected(boolean left, boolean right) {
                BaseMenuScreen.this.onEyesSelected(left, right);
            }

            @Override
            public void onAdjustChanged(int filter, float strength, boolean left, boolean right) {
                onSliderSelect(filter, strength, left, right);
            }

            @Override
            public void onSubmit(String texturePath, boolean left, boolean right, boolean useSample) {
                onTextureSelected(texturePath, left, right, useSample);
            }

            @Override
            protected void onPick(Vector3 color, boolean left, boolean right) {
                onTouchEye(color, left, right);
            }

            @Override
            public void onEyeSettingsChanged(float size, float opacity, float darkness, boolean left, boolean right) {
                BaseMenuScreen.this.onSliderDrag(size, opacity, darkness, left, right);
            }
        };
    }

    /**
     * The image effect panel's parameter and value go straight to gameView.setFilter; closing the
     * panel returns to the main panel.
     */
    private void initImageFxPanel() {
        imageFxPanel = new SettingsDialog(this) {
            @Override
            public void onClose() {
                hideImageFxPanel();
            }

            @Override
            public void onValueChanged(int param, float value) {
                gameView.setFilter(param, value);
            }
        };
    }

    private void initDialEditor() {
        dialEditor = new DialEditor(BaseMenuScreen.this) {

            // Runs in this order: slider settings are restored for the current editor mode, the
            // new outline goes to effects, and afterEyeChange then swaps the editor out for the
            // main panel.
            @Override
            public void onEyesChanged(RegionActor base, RegionActor arm, Vector2 top,
                        Vector2 bottom,
                        Vector2 upperRight,
                        Vector2 lowerRight,
                        Vector2 upperLeft,
                        Vector2 lowerLeft, float angle) {

                sliderPanel.getSettingsDialog().restoreSettings(Settings.useToolbar);
                effects.setEyes(base, arm, top,
                        bottom, upperRight, lowerRight,
                        upperLeft, lowerLeft, angle);
                BaseMenuScreen.this.afterEyeChange();
            }

            // Returns to the select dialog through showEyeChoice, the same path handleBack takes
            // in state CBA1.
            @Override
            public void onBack() {
                showEyeChoice();
            }
        };
    }

    private void initSelectDialog() {
        selectDialog = new DetectDialog(ButtonIds.DETECT_DIALOG, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class)) {

            @Override
            protected void result(Object object) {
                // The enabled flag makes only the first handled result after each show act. Later
                // results still reach super.result but change nothing until show re-arms the flag.
                if (getEnabled()) {
                    setEnabled(false);
                    // "a" chooses the toolbar editor and any other object chooses the dial editor.
                    // Example with returning false: "a" sets useToolbar true, slides in the eye
                    // choice panel, calls setFinishVisible(true) and sets state A.
                    if (object == "a") {
                        Settings.useToolbar = true;
                        if (!returning) {
                            eyeChoicePanel.slide(Settings.bottomInset + -400.0f, false);
                            setFinishVisible(true);
                            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.A);
                        } else {
                            // With returning true no panel is shown and this branch leaves the
                            // state as showSelectDialog set it.
                            ShaderEffects.getInstance().settings.resetLayout();
                        }
                    } else {
                        Settings.useToolbar = false;
                        if (!returning) {
                            eyeChoicePanel.slide(Settings.bottomInset + -400.0f, false);
                            setFinishVisible(false);
                            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.A);
                        } else {
                            ShaderEffects.getInstance().settings.resetLayout();
                        }
                    }
                }
                super.result(object);
            }

            // Re-arms the one-shot guard each time the dialog opens.
            @Override
            public Dialog show(Stage stage, Action runnable) {
                setEnabled(true);
                return super.show(stage, runnable);
            }
        };
    }

    private void initFinishDialog() {
        viewDialog = new ViewDialog(ButtonIds.VIEW_DIALOG, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class)) {

            @Override
            protected void result(Object object) {
                // "a" and "b" both save the image, passing true and false respectively as the
                // first argument. cancel() stops the libgdx Dialog from hiding after this result,
                // so the dialog stays open after a save.
                if (getEnabled()) {
                    if (object == "a") {
                        cancel();
                        // The second saveImage argument is true exactly when the selected option
                        // index is 0.
                        if (getOptions().getSelectedIndex() == 0) {
                            ShaderEffects.getInstance().settings.saveImage(true, true);
                        } else {
                            ShaderEffects.getInstance().settings.saveImage(true, false);
                        }
                    } else if (object == "b") {
                        cancel();
                        if (getOptions().getSelectedIndex() == 0) {
                            ShaderEffects.getInstance().settings.saveImage(false, true);
                        } else {
                            ShaderEffects.getInstance().settings.saveImage(false, false);
                        }
                    } else {
                        // Any other object closes the dialog: the guard is cleared, the finish
                        // panel slides back in with state FINAL, and the bottom ad is requested
                        // again.
                        setEnabled(false);
                        finishPanel.slide(Settings.bottomInset + -400.0f, false);
                        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.FINAL);
                        ShaderEffects.getInstance().exporter.sendBottomAdMessage(true);
                        if (ShaderEffects.getInstance().exporter.sendTopAdMessage(false)) {
                            // The board's photo comes back when the host reports a top ad (the
                            // dialog hid the photo for it).
                            ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().addActor(ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().getBoardActor());
                        }
                    }
                }
                super.result(object);
            }

            // Re-arms the result guard. When sendTopAdMessage(true) returns true the board actor
            // is detached, and the closing branch re-adds it when sendTopAdMessage(false) returns
            // true.
            @Override
            public Dialog show(Stage stage, Action runnable) {
                setEnabled(true);
                // The bottom ad is dropped only while this dialog is open. The closing branch of
                // result asks for it again, so the two must stay paired.
                ShaderEffects.getInstance().exporter.sendBottomAdMessage(false);
                if (ShaderEffects.getInstance().exporter.sendTopAdMessage(true)) {
                    ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().getBoardActor().remove();
                }
                return super.show(stage, runnable);
            }
        };
    }

    private void initExitDialog() {
        exitDialog = new OptionDialog(ButtonIds.EXIT_DIALOG, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class)) {
            {
                getTitleTable().defaults().size(50.0f);
                getContentTable().defaults().size(300.0f, 40.0f);
                getButtonTable().defaults().size(150.0f, 40.0f);
                setModal(false);
            }

            @Override
            protected void result(Object object) {
                // The selected flag is a one-shot guard like the other dialogs' enabled flag: show
                // sets it and the first handled result clears it.
                if (getSelected()) {
                    setSelected(false);
                    // The exit dialog is opened from two places, and the menu state they set
                    // (THOAI1 or THOAI2) tells this branch which panel to bring back. Changing
                    // those setState calls breaks the return path.
                    if (object == "c") {
                        setExitVisible(false);
                        if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.THOAI1) {
                            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.A);
                            eyeChoicePanel.slide(Settings.bottomInset + -400.0f, false);
                        } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.THOAI2) {
                            ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.FINAL);
                            finishPanel.slide(Settings.bottomInset + -400.0f, false);
                        } else {
                            // If the state is neither THOAI1 nor THOAI2, only an error is logged
                            // and no panel slides back in.
                            Gdx.app.error("thoat", "loi");
                        }
                    } else {
                        // Any object other than "c", such as the "b" button added with NO_BUTTON,
                        // keeps the exit control visible. It slides the toolbar editor and the
                        // main, eye choice and finish panels out, then calls redEyes.quit().
                        setExitVisible(true);
                        toolbarPanel.slide(true, true, false);
                        mainPanel.slide(-500.0f, true, false);
                        eyeChoicePanel.slide(-500.0f, true);
                        finishPanel.slide(-500.0f, true);
                        ShaderEffects.getInstance().redEyes.quit();
                    }
                }
            }

            @Override
            public Dialog show(Stage stage, Action runnable) {
                setSelected(true);
                return super.show(stage, runnable);
            }
        };
        // The result objects "c" and "b" are what result compares against, so these strings and
        // the checks there must match.
        exitDialog.text(ButtonIds.CONTINUE_QUESTION);
        exitDialog.button(ButtonIds.YES_BUTTON, "c");
        exitDialog.button(ButtonIds.NO_BUTTON, "b");
    }

    private void initToolbarPanel() {
        // Mirrors the dial editor's callbacks, but passes both eye outlines to the abstract
        // onEyeShapeChanged instead of to effects.setEyes.
        toolbarPanel = new ToolbarPanel(this) {
            @Override
            public void onBack() {
                showEyeChoice();
            }

            @Override
            public void onEyesChanged(RegionActor leftEye, Vector2 leftCornerA,
                                 Vector2 leftCornerB,
                                 Vector2 leftUpperA,
                                 Vector2 leftUpperB,
                                 Vector2 leftLowerA, Vector2 leftLowerB,
                                 RegionActor rightEye, Vector2 rightCornerA,
                                 Vector2 rightCornerB,
                                 Vector2 rightUpperA,
                                 Vector2 rightUpperB,
                                 Vector2 rightLowerA, Vector2 rightLowerB) {
                sliderPanel.getSettingsDialog().restoreSettings(Settings.useToolbar);
                onEyeShapeChanged(leftEye, leftCornerA, leftCornerB, leftUpperA,
                        leftUpperB, leftLowerA, leftLowerB, rightEye, rightCornerA, rightCornerB, rightUpperA, rightUpperB, rightLowerA, rightLowerB);
                afterEyeChange();
            }
        };
    }

    private void initFinishPanel() {
        finishPanel = new ResultsPanel(BaseMenuScreen.this) {
            @Override
            public void onBack() {
                hideFinish();
            }

            // Enters state THOAIS, hides the finish panel and turns off its interaction, then
            // opens the save dialog centred on x at y 250. That dialog's closing branch slides the
            // finish panel back in.
            @Override
            public void onShare() {
                ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.THOAIS);
                finishPanel.slide(-500.0f, true);
                setInteractive(false);
                viewDialog.show(BaseMenuScreen.this, Actions.sequence(Actions.alpha(0.0f), Actions.alpha(0.8f, 0.4f, Interpolation.fade)));
                viewDialog.setPosition((-viewDialog.getWidth()) / 2.0f, 250.0f);
            }

            @Override
            public void onExit() {
                showExitFromFinish();
            }

            // The flag goes straight to settings.setShowAfter.
            @Override
            public void onCompareHeld(boolean restart) {
                ShaderEffects.getInstance().settings.setShowAfter(restart);
            }
        };
    }

    /**
     * Public entry to the eye choice panel in state A, a state in which handleBack only logs.
     */
    public void showEyeMenu() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.A);
        eyeChoicePanel.slide(Settings.bottomInset + -400.0f, false);
    }

    /**
     * Called first in showMainPanel, before an editor opens.
     */
    public abstract void resetEyes();

    /**
     * Skips the choice and select steps. It enters state AB with every panel hidden, loads preset
     * outlines into both toolbar eye editors, reports them through onEyeShapeChanged, and opens
     * the main panel with both eyes enabled.
     */
    public void startEyeEditing() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.AB);
        hideAllPanels();
        hideEyeMenu();
        toolbarPanel.getLeftEye().getEditor().setLayout(-131.28255f, 59.626427f, 65.78946f, 65.78946f, -133.10342f, 106.39805f, -82.63568f, 120.4781f, -115.82772f, 61.188778f, -59.171585f, 73.393524f);
        toolbarPanel.getRightEye().getEditor().setLayout(36.739937f, 64.37084f, 66.05261f, 66.05261f, 24.53989f, 68.89323f, 51.57624f, 129.29831f, 85.14337f, 65.12094f, 113.49242f, 107.33601f);
        onEyeShapeChanged(toolbarPanel.getLeftEye().getEditor().getImage(), new Vector2(-133.10342f, 106.39805f), new Vector2(-59.171585f, 73.393524f), new Vector2(-95.57375f, 126.2539f), new Vector2(-69.69761f, 114.70232f), new Vector2(-128.7658f, 66.96457f), new Vector2(-102.88965f, 55.412987f), toolbarPanel.getRightEye().getEditor().getImage(), new Vector2(24.53989f, 68.89323f), new Vector2(113.49242f, 107.33601f), new Vector2(36.00955f, 122.570816f), new Vector2(67.14293f, 136.02579f), new Vector2(69.576675f, 58.393456f), new Vector2(100.71006f, 71.848434f));
        mainPanel.slide(Settings.bottomInset + -400.0f, false, false);
        ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().setOverlayVisible(true);
        toolbarPanel.setLeftEnabled(true);
        toolbarPanel.setRightEnabled(true);
        // The same layouts are applied again after both eyes are enabled, so the editors end with
        // exactly these preset values.
        toolbarPanel.getLeftEye().getEditor().setLayout(-131.28255f, 59.626427f, 65.78946f, 65.78946f, -133.10342f, 106.39805f, -82.63568f, 120.4781f, -115.82772f, 61.188778f, -59.171585f, 73.393524f);
        toolbarPanel.getRightEye().getEditor().setLayout(36.739937f, 64.37084f, 66.05261f, 66.05261f, 24.53989f, 68.89323f, 51.57624f, 129.29831f, 85.14337f, 65.12094f, 113.49242f, 107.33601f);
        sliderPanel.getSettingsDialog().restoreSettings(Settings.useToolbar);
        // The exporter is marked ready from inside the action handed to mainPanel, not directly
        // here.
        mainPanel.addAction(Actions.sequence(Actions.delay(0.3f), new Action() {

            // Returning true ends the action after this single call, so setScreenKeepOn(true) runs
            // once, 0.3 seconds after the sequence starts on mainPanel.
            @Override
            public boolean act(float delta) {
                exporter.setScreenKeepOn(true);
                return true;
            }
        }));
    }

    /**
     * Set true while the exit dialog is open and on quit, and false when its "c" button returns to
     * a panel.
     */
    public abstract void setExitVisible(boolean visible);

    /**
     * Called from the main panel's onDone after the state becomes FINAL and before the panel
     * slides out.
     */
    public abstract void onMainReturned();

    /**
     * The two-argument Viewport.update does not recentre the camera.
     */
    public void resizeStage(int width, int height) {
        viewport.update(width, height);
    }

    /**
     * Receives the slider panel's onSubmit.
     */
    public abstract void onTextureSelected(String texturePath, boolean left,
                                           boolean right, boolean useSample);

    /**
     * Receives the colour picked through the slider panel's onPick.
     */
    protected abstract void onTouchEye(Vector3 color, boolean left,
                                       boolean right);

    /**
     * Called by the toolbar editor's onEyesChanged and by startEyeEditing with its preset points.
     */
    public abstract void onEyeShapeChanged(RegionActor leftEye, Vector2 leftCornerA,
                                           Vector2 leftCornerB,
                                           Vector2 leftUpperA,
                                           Vector2 leftUpperB,
                                           Vector2 leftLowerA, Vector2 leftLowerB,
                                           RegionActor rightEye, Vector2 rightCornerA,
                                           Vector2 rightCornerB,
                                           Vector2 rightUpperA, Vector2 rightUpperB,
                                           Vector2 rightLowerA, Vector2 rightLowerB);

    /**
     * -500 is the hidden target for every panel; the shown target is bottomInset - 400 (for
     * example, -340 when bottomInset is 60).
     */
    public void hideAllPanels() {
        // Both editors hide with a first slide argument of true, as on every other hiding path in
        // this class, while the panels hide by sliding to -500.
        sliderPanel.showWindow(-500.0f, true);
        imageFxPanel.show(-500.0f, true);
        toolbarPanel.slide(true, false, false);
        dialEditor.slide(true, false, false);
        eyeChoicePanel.slide(-500.0f, true);
        mainPanel.slide(-500.0f, true, false);
        finishPanel.slide(-500.0f, true);
    }

    /**
     * Called by showEyeEditor and startEyeEditing before their editor is set up.
     */
    public abstract void hideEyeMenu();

    public ToolbarPanel getToolbarPanel() {
        return toolbarPanel;
    }

    public DialEditor getDialEditor() {
        return dialEditor;
    }

    public DialogController getSliderPanel() {
        return sliderPanel;
    }

    /**
     * Passing true makes a choice in the dialog only reset the layout; showEyeChoice passes false.
     * The flag is stored before show, so result always sees the value for this opening.
     */
    public void showSelectDialog(boolean returning_) {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.THOAICHON3);
        returning = returning_;
        hideAllPanels();
        selectDialog.show(this, Actions.sequence(Actions.alpha(0.0f), Actions.alpha(0.8f, 0.4f, Interpolation.fade)));
        // x is minus half the width, so a 300-wide dialog sits at (-150, 0).
        selectDialog.setPosition((-selectDialog.getWidth()) / 2.0f, 0.0f);
    }

    /**
     * Receives the slider panel's left and right eye selection.
     */
    public abstract void onEyesSelected(boolean left, boolean right);

    /**
     * Each callback sets the state of the panel it opens, E for the slider and B for image
     * effects, which handleBack uses to close that panel again.
     */
    public void initMainPanel() {
        mainPanel = new SettingsPanel(BaseMenuScreen.this) {
            @Override
            public void onEdit() {
                showMainPanel();
            }

            @Override
            public void onEyeSettings() {
                ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.E);
                mainPanel.slide(-500.0f, true, false);
                sliderPanel.showWindow(Settings.bottomInset + -400.0f, false);
            }

            @Override
            public void onDone() {
                ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.FINAL);
                onMainReturned();
                // The only caller in this class that passes true as the third slide argument.
                mainPanel.slide(-500.0f, true, true);
            }

            @Override
            public void onFinish() {
                // showIntro is cleared before the timer fires, so only the first finish shows the
                // wait indicator and waits. A second press within that second takes the immediate
                // branch.
                if (Settings.showIntro) {
                    ShaderEffects.getInstance().settings.setWaitVisible(true);
                    Settings.showIntro = false;
                    // Shows the finish panel after a one second delay
                    Timer.schedule(new Timer.Task() {

                        // libgdx Timer tasks run on the application thread, so the panels can be
                        // moved here.
                        @Override
                        public void run() {
                            // The interstitial ad is asked for only on this first-finish path.
                            ShaderEffects.getInstance().exporter.showInterstitialAd();
                            setBackVisible(true);
                            finishPanel.slide(Settings.bottomInset + -400.0f, false);
                            ShaderEffects.getInstance().settings.setWaitVisible(false);
                        }
                    }, 1.0f);
                } else {
                    setBackVisible(true);
                    finishPanel.slide(Settings.bottomInset + -400.0f, false);
                }
            }

            @Override
            public void onImageFx() {
                ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.B);
                mainPanel.slide(-500.0f, true, false);
                imageFxPanel.show(Settings.bottomInset + -400.0f, false);
            }

            @Override
            public void onMore() {
                ShaderEffects.getInstance().exporter.showHelpDialog(1000);
            }
        };
    }

    /**
     * Start opens the editor chosen earlier; exit opens the exit dialog with state THOAI1.
     */
    public void initEyeChoicePanel() {
        eyeChoicePanel = new IntroPanel(this) {
            @Override
            public void onStart() {
                showEyeEditor();
            }

            @Override
            public void onExit() {
                showExitFromEyeChoice();
            }

        };
    }

    /**
     * Common end of both editors' onEyesChanged: state AB, both editors hidden whichever was used,
     * the main panel shown and the board overlay visible.
     */
    public void afterEyeChange() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.AB);
        dialEditor.slide(true, true, false);
        toolbarPanel.slide(true, true, false);
        mainPanel.slide(Settings.bottomInset + -400.0f, false, false);
        ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().setOverlayVisible(true);
    }

    /**
     * Set true when onFinish shows the finish panel and false in hideFinish.
     */
    public abstract void setBackVisible(boolean backVisible);

    /**
     * Receives the slider panel's onEyeSettingsChanged.
     */
    public abstract void onSliderDrag(float size, float opacity, float darkness,
                            boolean left, boolean right);

    /**
     * Receives the slider panel's onAdjustChanged filter and strength.
     */
    public abstract void onSliderSelect(int filter, float strength, boolean left,
                            boolean right);

    // Handles a back press for the given menu state
    public void handleBack(RedEyes.Ty menu) {
        // C1 and CBA1 go back to the select dialog, while C2 and CBA2 only reset the editor
        // toolbar's mode. AB reopens the editor through showMainPanel, and E and B close their
        // panels. A and FINAL only log, and other states, such as the dialog states, are ignored.
        if (menu == RedEyes.Ty.A) {
            System.out.println("menu,back,A");
        } else if (menu == RedEyes.Ty.C1
                || menu == RedEyes.Ty.CBA1) {
            showEyeChoice();
        } else if (menu == RedEyes.Ty.C2) {
            toolbarPanel.getActionBar().resetMode();
        } else if (menu == RedEyes.Ty.CBA2) {
            dialEditor.getToolBar().resetMode();
        } else if (menu == RedEyes.Ty.AB) {
            showMainPanel();
        } else if (menu == RedEyes.Ty.E) {
            hideSlider();
        } else if (menu == RedEyes.Ty.B) {
            hideImageFxPanel();
        } else if (menu == RedEyes.Ty.FINAL) {
            System.out.println("menu,final");
        }
    }

    /**
     * Set by the select dialog when not returning: true when the toolbar editor is chosen, false
     * otherwise.
     */
    public abstract void setFinishVisible(boolean finishVisible);
}
