/*
 * Builds a StyledTextWidget with the caption "Go" and a solid-colour icon on a stage, lays it out,
 * and checks that the icon sits above the caption and that one press and release inside its bounds
 * reaches a ClickListener exactly once. All libGDX work runs inside GL.call, after Effects.init.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import testutil.Effects;
import testutil.GL;

public class StyledTextWidgetTest {
    @Test
    public void iconOverCaptionButtonPassesTapsToItsListener() throws Exception {
        GL.call(() -> {
            Effects.init();
            Drawable icon = new TextureRegionDrawable(Effects.solid(40, 0, 1, 0));
            StyledTextWidget button = new StyledTextWidget("Go", icon);
            // A one-element array lets the anonymous listener count taps, since an inner class can
            // only capture effectively final locals.
            int[] taps = {0};
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    taps[0]++;
                }
            });
            Stage stage = new Stage(new ScreenViewport());
            // The screen viewport has one stage unit per pixel with the camera centred, so stage
            // coordinates match screen pixels with y flipped.
            stage.getViewport().update(450, 800, true);
            stage.addActor(button);
            button.setBounds(100, 100, 120, 120);
            button.validate();
            stage.draw();
            assertSame(icon, button.getImage().getDrawable());
            // The icon's bottom must be at or above the caption's top, with one pixel of slack for
            // rounding.
            assertTrue(button.getImage().getY() > button.getLabel().getY() + button.getLabel().getHeight() - 1);
            assertEquals("Go", button.getText().toString());

            // Screen y counts down from the top, so 800 - 160 becomes stage y 160; (160, 160) is
            // the centre of the 100..220 square set above.
            stage.touchDown(160, 800 - 160, 0, 0);
            stage.touchUp(160, 800 - 160, 0, 0);
            stage.dispose();
            assertEquals(1, taps[0]);
            return null;
        });
    }
}
