package app.ui.toolbar;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import app.actor.RegionActor;
import app.board.DragBoardScene;
import effects2.ShaderEffects;
import settings.Settings;

/**
 * The two-eye outline editor: a work area with one EditorPanel per eye (left eye on the left) and
 * the ActionBar below it. Step 1 (C1) places and sizes each eye box, step 2 (C2) shapes each
 * eyelid curve; go on step 2 reports both eyes through onEyesChanged.
 */
public abstract class ToolbarPanel extends Group {
    private Stage stage;
    private EditorPanel leftEye;
    private EditorPanel rightEye;
    private ActionBar actionBar;
    // Written by EditorPanel.setMode with the box centre when step 2 starts; step 2's reset
    // centres on it again.
    private Vector2 leftCentre = new Vector2();
    private Vector2 rightCentre = new Vector2();
    private float baseZoom;

    public ToolbarPanel(Stage stage) {
        this.stage = stage;
        // Same work area as the dial editor's EditScreen: between the bar and the top band.
        Image backdrop = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("nen"));
        backdrop.setSize(Settings.width - 2 * Settings.margin, 800f - Settings.bottomInset - 90 - Settings.topInset - 2 * Settings.margin);
        backdrop.setPosition(-backdrop.getWidth() / 2, -backdrop.getHeight() / 2 + (Settings.bottomInset + 90f - Settings.topInset) / 2);
        addActor(backdrop);

        float panelWidth = (backdrop.getWidth() - 15) / 2;
        leftEye = new EditorPanel(this);
        leftEye.setBounds(backdrop.getX() + 5, backdrop.getY() + 5, panelWidth, backdrop.getHeight() - 12);
        addActor(leftEye);
        rightEye = new EditorPanel(this);
        rightEye.setBounds(backdrop.getX() + 10 + panelWidth, backdrop.getY() + 5, panelWidth, backdrop.getHeight() - 12);
        addActor(rightEye);
        setPosition(0, 800);

        // Two fingers zoom both eyes, as on the dial editor's work area: the second finger stops
        // the handle drag (EditorPanel ignores drags while Settings.pinchActive is set).
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Settings.pinchActive = pointer > 0;
                if (pointer > 0) {
                    leftEye.endDrag();
                    rightEye.endDrag();
                    baseZoom = leftEye.getEditor().getScaleX();
                }
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                float zoom = MathUtils.clamp(baseZoom * distance / initialDistance, 0.7f, 10);
                leftEye.setZoom(zoom);
                rightEye.setZoom(zoom);
            }
        });

        actionBar = new ActionBar(stage) {
            @Override
            public void onBack() {
                ToolbarPanel.this.onBack();
            }

            @Override
            public void onFinish() {
                CurveEditor left = leftEye.getEditor();
                CurveEditor right = rightEye.getEditor();
                onEyesChanged(left.getImage(), left.getPointA(), left.getPointB(), left.getHandleA(),
                        left.getHandleB(), left.getHandleC(), left.getHandleD(),
                        right.getImage(), right.getPointA(), right.getPointB(), right.getHandleA(),
                        right.getHandleB(), right.getHandleC(), right.getHandleD());
            }

            @Override
            public void onReset(boolean step2) {
                // Reset redoes the current step: step 1 fits the boxes to the eye markers again,
                // step 2 puts the curves back around the boxes.
                if (step2) {
                    leftEye.setPoint(leftCentre, true);
                    rightEye.setPoint(rightCentre, true);
                } else {
                    placeOnMarkers();
                }
            }

            @Override
            public void onModeChange(boolean step2) {
                setStep(step2);
            }
        };
    }

    private void placeOnMarkers() {
        leftEye.setPoint(DragBoardScene.leftMarkerOffset, false);
        rightEye.setPoint(DragBoardScene.rightMarkerOffset, false);
    }

    private void setStep(boolean step2) {
        leftEye.setMode(step2, leftCentre, leftEye.getEditor().getScaleX());
        rightEye.setMode(step2, rightCentre, rightEye.getEditor().getScaleX());
    }

    public abstract void onBack();

    public abstract void onEyesChanged(RegionActor leftEye, Vector2 leftCornerA, Vector2 leftCornerB,
                                       Vector2 leftUpperA, Vector2 leftUpperB, Vector2 leftLowerA,
                                       Vector2 leftLowerB, RegionActor rightEye, Vector2 rightCornerA,
                                       Vector2 rightCornerB, Vector2 rightUpperA, Vector2 rightUpperB,
                                       Vector2 rightLowerA, Vector2 rightLowerB);

    /**
     * true hides the bar and the work area. false shows them: reposition fits the boxes to the eye
     * markers, and keepStep opens step 2 instead of step 1.
     */
    public void slide(boolean hide, boolean reposition, boolean keepStep) {
        if (hide) {
            actionBar.animateSlide(-500f, true, false);
            addAction(Actions.sequence(Actions.moveTo(0, 800, Settings.animDuration, Interpolation.fade), Actions.removeActor()));
        } else {
            if (reposition) placeOnMarkers();
            setStep(keepStep);
            clearActions();
            stage.addActor(this);
            addAction(Actions.moveTo(0, 0, Settings.animDuration, Interpolation.fade));
            actionBar.animateSlide(Settings.bottomInset - 400f, false, keepStep);
        }
    }

    public EditorPanel getLeftEye() {
        return leftEye;
    }

    public EditorPanel getRightEye() {
        return rightEye;
    }

    public void setLeftEnabled(boolean enabled) {
        leftEye.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
    }

    public void setRightEnabled(boolean enabled) {
        rightEye.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
    }

    public ActionBar getActionBar() {
        return actionBar;
    }
}
