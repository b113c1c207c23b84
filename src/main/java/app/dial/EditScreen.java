package app.dial;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import app.actor.RegionActor;
import app.board.DragBoardScene;
import effects2.ShaderEffects;
import settings.Settings;

public class EditScreen extends Group {
    private Image backdrop;
    private RegionActor stepIcon;
    private Sprite stepImage;
    private DialPanel dialPanel;
    private float baseZoom, zoom;

    /**
     * Returning false means this listener does not receive the rest of the touch.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    private boolean canCancel = false;
    private Stage stage;

    public EditScreen(Stage stage) {
        super();
        this.stage = stage;
        // initBackdrop must come first because initDial reads the backdrop's position and size.
        initBackdrop();
        initDial();
        setPosition(0, 800);
    }


    private void initDial() {
        dialPanel = new DialPanel(this);
        // Placed 5 in from the backdrop's values, with the last two values made 10 and 12 smaller.
        dialPanel.layoutDial(backdrop.getX() + 5, backdrop.getY() + 5, backdrop.getWidth() - 10, backdrop.getHeight() - 12);


        stepIcon = new RegionActor(stepImage = new Sprite(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bcmot")));
        stepIcon.setScale(0.8f);
        stepIcon.setPosition(backdrop.getX(), backdrop.getY());
        addActor(stepIcon);

    }

    private void initBackdrop() {

        backdrop = new Image(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("nen"));
        backdrop.setSize(Settings.width - 2 * Settings.margin, 800f - Settings.bottomInset - 90 - Settings.topInset - 2 * Settings.margin);
        backdrop.setPosition(-backdrop.getWidth() / 2, -backdrop.getHeight() / 2 + (Settings.bottomInset + 90f - Settings.topInset) / 2);

        backdrop.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A pointer index above 0 means a second finger went down. In that case the
                    // dial's current value becomes baseZoom for the pinch. A first-finger touch
                    // clears pinchActive.
                    if (pointer > 0){
                        Settings.pinchActive = true;
                        dialPanel.releaseTouch();
                        baseZoom = dialPanel.getDial().getScaleX();
                    }else Settings.pinchActive = false;
                super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                super.touchUp(event, x, y, pointer, button);

            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                super.zoom(event, initialDistance, distance);
                // The ratio of the current to the initial finger distance scales baseZoom.
                dialPanel.setDialScale(clampZoom(distance, initialDistance));
            }
        });
        addActor(backdrop);
    }

    private float clampZoom(float distance, float initialDistance) {
        // Also stored in zoom. The result always lies in 0.7 to 10. For example, baseZoom 1.5,
        // distance 200 and initialDistance 50 give 6. With initialDistance 20 the value would be 15
        // and is clamped to 10. A NaN from 0 / 0 fails both tests and becomes 0.7.
        zoom = baseZoom * distance / initialDistance;
        if (zoom <= 10 && zoom >= 0.7f) return zoom;
        else if (zoom > 10) return zoom = 10;
        else
        return zoom = 0.7f;
    }

    public void showOn(Stage screen) {
        clearActions();
        removeCaptureListener(touchBlocker);
        screen.addActor(this);
    }


    public void placeOnMarker(boolean step2) {
        dialPanel.setDialPosition(DragBoardScene.eyeMarkerOffset, step2);
    }
    public DialPanel getDialPanel(){return dialPanel;}

    public void onHidden(Stage screen) {
        remove();
    }

    /**
     * When hide is true, the screen slides to targetY and ends by calling onHidden.
     * Otherwise it is shown first and then slides.
     */
    public void transition(float targetY, boolean hide, boolean reposition, boolean keepStep) {

        Action action;

        if (hide) {
            // canCancel stays false until the show animation's final callback.
            canCancel = false;

            action = Actions.sequence(

                    Actions.moveTo(0, targetY,Settings.animDuration, Interpolation.fade),
                    Actions.removeListener(touchBlocker, true),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            onHidden(stage);
                            return true;
                        }
                    }
            );

        } else {
            // The dial position and step are updated before showOn, so the first shown frame already
            // has them.
            if (reposition) placeOnMarker(false);
            if (!keepStep)
                setStep(false);
            showOn(stage);

            action = Actions.sequence(
                    Actions.moveTo(0, targetY,Settings.animDuration, Interpolation.fade),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            canCancel = true;
                            return true;
                        }
                    }
            );
        }
        addAction(action);
    }

    public void setStep(boolean step2) {
        // Passes the dial's current value back in, so only step2 and the offset change.
        dialPanel.configure(step2, DragBoardScene.eyeMarkerOffset,dialPanel.getDial().getScaleX());
        // Switches the shared sprite between two atlas regions. stepIcon keeps drawing the same
        // Sprite object.
        stepImage.setRegion(step2
                ? ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bchai")
                : ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bcmot"));
    }
}
