package app.dial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.eyes.EyeView;
import render.Batch;
import settings.Settings;
import sprite.ButtonClickListener;

public class DialPanel extends Table {
    private DialWidget dial;
    private Group parentGroup;
    private boolean gripMode = false;
    private Vector2 touchPoint = new Vector2();

    public DialPanel(Group parentGroup) {
        this.parentGroup = parentGroup;

        dial = new DialWidget(this);
        I0(dial);

        m(new ButtonClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touchPoint.k(x, y);
                // The touch is run through W0 with the dial before the hit test, so the finders
                // receive the converted values held in touchPoint.
                DialPanel.this.W0(dial, touchPoint);
                if (gripMode) {
                    dial.findGripIndex(touchPoint.x, touchPoint.y);
                } else {
                    dial.findKnobIndex(touchPoint.x, touchPoint.y);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // The edge test compares the raw x and y against this panel's K() and y(). Drags
                // within Settings.edgeMargin of an edge, or while Settings.locked is set, are
                // ignored.
                if ((x > Settings.edgeMargin && x < DialPanel.this.K() - Settings.edgeMargin)
                        && (y > Settings.edgeMargin && y < DialPanel.this.y() - Settings.edgeMargin)
                        && !Settings.locked) {
                    boolean tempv = gripMode;
                    touchPoint.k(x, y);
                    DialPanel.this.W0(dial, touchPoint);
                    dial.dragTo(touchPoint.x, touchPoint.y);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Both indices go back to 0, so no handle moves until the next touchDown picks
                // one.
                releaseTouch();
            }
        });

        parentGroup.I0(this);
        p1();
    }

    public void setDialPosition(Vector2 coord, boolean alternate) {
        dial
                .placeAt(coord, K() /
                                2f - coord.x *
                                EyeView.baseScale,
                        y() /
                                2f - coord.y *
                                EyeView.baseScale, alternate);
    }

    public void configure(boolean mode, Vector2 savedCoord, float savedScale) {
        // gripMode and the dial's alternate mode are set together here. When mode is true,
        // savedCoord is overwritten with the pivot.
        gripMode = mode;
        dial
                .setAlternateMode(savedScale, mode, savedCoord, K() /
                        2f, y() / 2f);
    }

    public void layoutDial(float x, float y, float width, float height) {
        s0(x, y);
        x0(width, height);
        E1(true);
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
    public void s(Batch batch, float parentAlpha) {
        super.s(batch, parentAlpha);
    }
}
