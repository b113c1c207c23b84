/*
 * Hosts a dial widget in a clipped table and turns touches into handle picks and drags on it.
 * touchDown converts the touch into the dial's coordinates and asks the dial for the nearest grip
 * or knob, depending on gripMode. touchDragged moves that handle, and touchUp clears the choice.
 * configure sets gripMode and the dial's alternate mode together, so the handle picked on
 * touchDown matches the dial's drag logic. The constructor adds the panel to parentGroup itself.
 */
package app.dial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.eyes.EyeView;
import settings.Settings;

public class DialPanel extends Table {
    private DialWidget dial;
    private Group parentGroup;
    private boolean gripMode = false;
    /**
     * Scratch vector reused by touchDown and touchDragged, overwritten in place on each event.
     */
    private Vector2 touchPoint = new Vector2();

    public DialPanel(Group parentGroup) {
        this.parentGroup = parentGroup;

        dial = new DialWidget(this);
        addActor(dial);

        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touchPoint.set(x, y);
                // The touch is converted into the dial's coordinates before the hit test, so the finders
                // receive the converted values held in touchPoint.
                DialPanel.this.localToDescendantCoordinates(dial, touchPoint);
                if (gripMode) {
                    dial.findGripIndex(touchPoint.x, touchPoint.y);
                } else {
                    dial.findKnobIndex(touchPoint.x, touchPoint.y);
                }
                // The super result decides whether scene2d sends later drag and up events for this
                // pointer to this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // The edge test compares the raw x and y against this panel's width and height.
                // Drags within Settings.edgeMargin of an edge, or while Settings.pinchActive is
                // set, are ignored.
                if ((x > Settings.edgeMargin && x < DialPanel.this.getWidth() - Settings.edgeMargin)
                        && (y > Settings.edgeMargin && y < DialPanel.this.getHeight() - Settings.edgeMargin)
                        && !Settings.pinchActive) {
                    touchPoint.set(x, y);
                    DialPanel.this.localToDescendantCoordinates(dial, touchPoint);
                    dial.dragTo(touchPoint.x, touchPoint.y);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Resetting the dial's handle indices means the next gesture must choose a handle
                // again on touchDown.
                releaseTouch();
            }
        });

        parentGroup.addActor(this);
        clip();
    }

    public void setDialPosition(Vector2 coord, boolean alternate) {
        // The x and y passed are half the panel size minus coord*baseScale, which puts coord at
        // the panel centre. With width 800, coord.x 10 and baseScale 2, x is 400 - 20 = 380.
        dial
                .placeAt(coord, getWidth() /
                                2f - coord.x *
                                EyeView.baseScale,
                        getHeight() /
                                2f - coord.y *
                                EyeView.baseScale, alternate);
    }

    public void configure(boolean mode, Vector2 savedCoord, float savedScale) {
        gripMode = mode;
        dial
                .setAlternateMode(savedScale, mode, savedCoord, getWidth() /
                        2f, getHeight() / 2f);
    }

    /**
     * setDialPosition and configure read getWidth and getHeight, so this must run first or they
     * centre on a stale size.
     */
    public void layoutDial(float x, float y, float width, float height) {
        setPosition(x, y);
        setSize(width, height);
        setClip(true);
    }

    public void releaseTouch() {
        dial.resetTouch();
    }

    public DialWidget getDial() {
        return dial;
    }

    public void setDialScale(float scale) {
        dial.applyScale(scale);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
