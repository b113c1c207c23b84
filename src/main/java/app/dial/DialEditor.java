package app.dial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.actor.RegionActor;
import effects2.ShaderEffects;
import photo.smile.red.eyes.changer.color.RedEyes;
import settings.Settings;

/**
 * The one-eye (dial) editor: the EditScreen work area and the ToolBar below it. Step 1 (CBA1)
 * shapes the eye outline, step 2 (CBA2) sizes the iris; go on step 2 reports the eye through
 * onEyesChanged.
 */
public abstract class DialEditor {
    private EditScreen editScreen;
    private ToolBar toolBar;

    public DialEditor(Stage stage) {
        editScreen = new EditScreen(stage);
        toolBar = new ToolBar(stage) {
            @Override
            public void onPlus() {
                step(true);
            }

            @Override
            public void onMinus() {
                step(false);
            }

            @Override
            public void onStepBack() {
                onBack();
            }

            @Override
            public void onFinish() {
                DialWidget dial = editScreen.getDialPanel().getDial();
                onEyesChanged(dial.getBase(), dial.getArm(), dial.getTopPoint(), dial.getBottomPoint(),
                        dial.getUpperRight(), dial.getLowerRight(), dial.getUpperLeft(), dial.getLowerLeft(),
                        dial.getAngle());
            }

            @Override
            public void onReset(boolean step2) {
                // Reset redoes the current step around the eye marker.
                editScreen.placeOnMarker(step2);
            }

            @Override
            public void onModeChange(boolean step2) {
                editScreen.setStep(step2);
            }
        };
    }

    /**
     * + and - lengthen or shorten the eye outline on step 1 and turn it on step 2, where a
     * length change would reset the iris.
     */
    private void step(boolean up) {
        DialWidget dial = editScreen.getDialPanel().getDial();
        if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA2) {
            dial.adjustAngle(up);
        } else {
            dial.adjustLength(up);
        }
    }

    public abstract void onEyesChanged(RegionActor base, RegionActor arm, Vector2 top, Vector2 bottom,
                                       Vector2 upperRight, Vector2 lowerRight, Vector2 upperLeft,
                                       Vector2 lowerLeft, float angle);

    public abstract void onBack();

    /**
     * true hides the bar and the work area. false shows them: reposition places the dial on the
     * eye marker, and keepStep keeps the current step instead of going back to step 1.
     */
    public void slide(boolean hide, boolean reposition, boolean keepStep) {
        toolBar.transition(hide ? -500f : Settings.bottomInset - 400f, hide, reposition);
        editScreen.transition(hide ? 800f : 0f, hide, reposition, keepStep);
    }

    public EditScreen getEditScreen() {
        return editScreen;
    }

    public ToolBar getToolBar() {
        return toolBar;
    }
}
