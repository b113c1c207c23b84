package app.dial;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import action.Action;
import action.Actions;
import anim.Easing;
import app.actor.RegionActor;
import app.board.DragBoardScene;
import effects.ActionCallback;
import game.App;
import settings.Settings;
import sprite.DragListener;

public class EditScreen extends Group {
    private com.badlogic.gdx.scenes.scene2d.ui.c_2 header;
    private RegionActor mascot;
    private Sprite mascotSprite;
    private DialPanel zoomSlider;
    private float baseZoom, zoom;

    /**
     * Returning false means this listener does not receive the rest of the touch.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    private boolean canCancel = false;
    private Stage returnScreen;

    public EditScreen(Stage screen) {
        super();
        this.returnScreen = screen;
        // initHeader must come first because initMascot reads the header's position and size.
        initHeader();
        initMascot();
        s0(0, 800);
    }


    private void initMascot() {
        zoomSlider = new DialPanel(this);
        // Placed 5 in from the header's values, with the last two values made 10 and 12 smaller.
        zoomSlider.layoutDial(header.L() + 5, header.N() + 5, header.K() - 10, header.y() - 12);


        mascot = new RegionActor(mascotSprite = new Sprite(
                App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("bcmot")));
        mascot.v0(0.8f);
        mascot.s0(header.L(), header.N());
        I0(mascot);

    }

    private void initHeader() {

        header = new com.badlogic.gdx.scenes.scene2d.ui.c_2(
                App.getInstance().resources.manager.get(App.getInstance().resources.skinPath, Skin.class).A("nen"));
        header.x0(Settings.screenWidth - 2 * Settings.padding, 800f - Settings.headerHeight - 90 - Settings.footerHeight - 2 * Settings.padding);
        header.s0(-header.K() / 2, -header.y() / 2 + (Settings.headerHeight + 90f - Settings.footerHeight) / 2);

        header.m(new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer, int button) {
                    // A pointer index above 0 means a second finger started the drag. In that case
                    // the dial's current value becomes baseZoom for the pinch. A first-finger drag
                    // clears dialActive.
                    if (pointer > 0){
                        Settings.dialActive = true;
                        zoomSlider.releaseTouch();
                        baseZoom = zoomSlider.getDial().F();
                    }else Settings.dialActive = false;
                super.dragStart(event, x, y, pointer, button);
            }
            @Override
            public void drag(InputEvent event, float x, float y, int pointer, int button) {

                super.drag(event, x, y, pointer, button);

            }

            @Override
            public void dragEnd(InputEvent event, float x, float y) {
                super.dragEnd(event, x, y);
                // The ratio of the two drag-end coordinates scales baseZoom.
                zoomSlider.setDialScale(clampZoom(y, x));
            }
        });
        I0(header);
    }

    private float clampZoom(float y, float x) {
        // Also stored in zoom. The result always lies in 0.7 to 10. For example, baseZoom 1.5, y
        // 200 and x 50 give 6. With x 20 the value would be 15 and is clamped to 10. A NaN from 0
        // / 0 fails both tests and becomes 0.7.
        zoom = baseZoom * y / x;
        if (zoom <= 10 && zoom >= 0.7f) return zoom;
        else if (zoom > 10) return zoom = 10;
        else
        return zoom = 0.7f;
    }

    public void showOn(Stage screen) {
        o();
        f0(touchBlocker);
        screen.S(this);
    }


    public void setHintVisible(boolean visible) {
        zoomSlider.setDialPosition(DragBoardScene.eHandleOffset, visible);
    }
    public DialPanel getZoomSlider(){return zoomSlider;}

    public void onHidden(Stage screen) {
        e0();
    }

    /**
     * When isApearring is true, the screen runs Easing.hide and ends by calling onHidden.
     * Otherwise it is shown first and animated with Easing.show.
     */
    public void transition(float durationEach, boolean isApearring, boolean direction, boolean isFinish) {

        Action action;

        if (isApearring) {
            // canCancel stays false until the show animation's final callback.
            canCancel = false;

            action = Actions.sequence(

                    Actions.interpolate(0, durationEach,Settings.animDuration, Easing.hide),
                    Actions.track(touchBlocker, true),
                    new ActionCallback() {
                        @Override
                        public boolean act(float delta) {
                            onHidden(returnScreen);
                            return true;
                        }
                    }
            );

        } else {
            // The hint and mascot mood are updated before showOn, so the first shown frame already
            // has them.
            if (direction) setHintVisible(false);
            if (!isFinish)
                setMascotMood(false);
            showOn(returnScreen);

            action = Actions.then(
                    Actions.interpolate(0, durationEach,Settings.animDuration, Easing.show),
                    new ActionCallback() {
                        @Override
                        public boolean act(float delta) {
                            canCancel = true;
                            return true;
                        }
                    }
            );
        }
        k(action);
    }

    public void setMascotMood(boolean canFinish) {
        // Passes the dial's current value back in, so only canFinish and the offset change.
        zoomSlider.configure(canFinish, DragBoardScene.eHandleOffset,zoomSlider.getDial().F());
        // Switches the shared sprite between two atlas regions. mascot keeps drawing the same
        // Sprite object.
        mascotSprite.n(canFinish
                ? App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("bchai")
                : App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("bcmot"));
    }
}
