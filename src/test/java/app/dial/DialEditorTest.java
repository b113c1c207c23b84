/*
 * Drives a DialEditor through both editing steps on a test stage, recording its onBack and
 * onEyesChanged callbacks in got. The editor is slid in with RedEyes in state CBA1; the five
 * toolbar cells, taken by position, are back, plus, reset, minus and go. Step 1 shapes the outline
 * box, step 2 sizes and turns the iris, and the final taps check the callback order and the change
 * of state to E.
 */
package app.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.actor.RegionActor;
import effects2.ShaderEffects;
import photo.smile.red.eyes.changer.color.RedEyes;
import testutil.GL;
import testutil.Ui;

public class DialEditorTest {
    @Test
    public void stepOneShapesTheOutlineStepTwoSizesTheIris() throws Exception {
        GL.call(() -> {
            Stage stage = Ui.stage();
            RedEyes redEyes = ShaderEffects.getInstance().redEyes;
            List<Object> got = new ArrayList<>();
            DialEditor editor = new DialEditor(stage) {
                @Override
                public void onEyesChanged(RegionActor base, RegionActor arm, Vector2 top, Vector2 bottom, Vector2 upperRight,
                                          Vector2 lowerRight, Vector2 upperLeft, Vector2 lowerLeft, float angle) {
                    got.add(arm);
                    got.add(angle);
                }

                @Override
                public void onBack() {
                    got.add("back");
                }
            };
            redEyes.setState(RedEyes.Ty.CBA1);
            editor.slide(false, true, false);
            Ui.settle(stage);
            DialPanel panel = editor.getEditScreen().getDialPanel();
            DialWidget dial = panel.getDial();
            RegionActor base = dial.getBase();
            RegionActor arm = dial.getArm();
            // The toolbar's cell order fixes which actor is which button; if the cells are
            // reordered these indexes pick the wrong actors.
            Actor back = editor.getToolBar().getCells().get(0).getActor();
            Actor plus = editor.getToolBar().getCells().get(1).getActor();
            Actor reset = editor.getToolBar().getCells().get(2).getActor();
            Actor minus = editor.getToolBar().getCells().get(3).getActor();
            Actor go = editor.getToolBar().getCells().get(4).getActor();

            // step 1: the knob, a quarter of the width right of the centre, sets the width (4 screen units are 1)
            float width = base.getWidth() + 40;
            Ui.drag(panel, panel.getDial(), base.getX() + base.getWidth() * 3 / 4, base.getY() + base.getHeight() / 2, 40, 0);
            assertEquals(width, base.getWidth(), 1);
            // The height follows the width at 268/137; plus raises that ratio to 318/137, and
            // reset brings the width back to 137/2 = 68.5.
            assertEquals(width * 268 / 137f, base.getHeight(), 2);
            Ui.tap(plus);
            assertEquals(width * 318 / 137f, base.getHeight(), 2);
            Ui.tap(minus);
            Ui.tap(reset);
            assertEquals(137 / 2f, base.getWidth(), 0.01f); // half the outline region

            Ui.tap(go);
            // step 2: the right-middle grip sizes the iris square
            float side = arm.getWidth();
            Ui.drag(panel, panel.getDial(), arm.getX() + side, arm.getY() + side / 2, 40, 0);
            // A drag of 40 on the right-middle grip adds 20 to both sides, so the iris stays
            // square.
            assertEquals(side + 20, arm.getWidth(), 1);
            assertEquals(side + 20, arm.getHeight(), 1);
            Ui.tap(plus);
            // In step 2, plus turns the dial, leaving the angle at 5.
            assertEquals(5, dial.getAngle(), 0);

            // two fingers on the work area's rim zoom the view from 4 to 8
            Actor area = editor.getEditScreen().getChildren().first();
            Ui.down(area, 2, 100, 0);
            Ui.down(area, 2, 200, 1);
            Ui.move(area, 2, 300, 1);
            Ui.up(area, 2, 300, 1);
            Ui.up(area, 2, 100, 0);
            // The zoom is read from the dial's scale, not from the area's.
            assertEquals(8, dial.getScaleX(), 0.01f);

            Ui.tap(reset);
            assertEquals(side, arm.getWidth(), 0.01f);
            // The second back leaves the editor through onBack, recorded first; the two go taps
            // then finish through onEyesChanged, which records the same arm object and the angle.
            Ui.tap(back);
            Ui.tap(back);
            Ui.tap(go);
            Ui.tap(go);
            assertEquals(RedEyes.Ty.E, redEyes.getState());
            assertEquals("back", got.get(0));
            assertSame(arm, got.get(1));
            stage.dispose();
            return null;
        });
    }
}
