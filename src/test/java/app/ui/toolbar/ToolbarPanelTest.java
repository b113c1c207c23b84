/*
 * Walks the two-step eye outline editor on the left-eye panel. It zooms with a two-finger pinch,
 * resizes the box in step 1, bends the upper lid in step 2, switches mode and resets, then leaves
 * through back and go. Step state lives in the shared RedEyes instance, set to C1 first. The
 * overridden onBack and onEyesChanged log into got.
 */
package app.ui.toolbar;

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

public class ToolbarPanelTest {
    @Test
    public void stepOneSizesTheBoxStepTwoShapesTheLids() throws Exception {
        GL.call(() -> {
            Stage stage = Ui.stage();
            RedEyes redEyes = ShaderEffects.getInstance().redEyes;
            List<Object> got = new ArrayList<>();
            ToolbarPanel panel = new ToolbarPanel(stage) {
                @Override
                public void onBack() {
                    got.add("back");
                }

                @Override
                public void onEyesChanged(RegionActor leftEye, Vector2 leftCornerA, Vector2 leftCornerB, Vector2 leftUpperA,
                                          Vector2 leftUpperB, Vector2 leftLowerA, Vector2 leftLowerB, RegionActor rightEye,
                                          Vector2 rightCornerA, Vector2 rightCornerB, Vector2 rightUpperA, Vector2 rightUpperB,
                                          Vector2 rightLowerA, Vector2 rightLowerB) {
                    got.add(leftEye);
                    // Copied so the logged point keeps its value even if the same vector object is
                    // changed later.
                    got.add(leftCornerA.cpy());
                }
            };
            redEyes.setState(RedEyes.Ty.C1);
            panel.slide(false, true, false);
            Ui.settle(stage);
            EditorPanel left = panel.getLeftEye();
            CurveEditor editor = left.getEditor();
            RegionActor box = editor.getImage();
            // Action bar cells used here: 0 back, 1 change mode, 3 reset, 4 go.
            Actor back = panel.getActionBar().getCells().get(0).getActor();
            Actor changeMode = panel.getActionBar().getCells().get(1).getActor();
            Actor reset = panel.getActionBar().getCells().get(3).getActor();
            Actor go = panel.getActionBar().getCells().get(4).getActor();

            // two fingers zoom out from 4 to 1, so the eye box fits its panel
            float middle = left.getWidth() / 2;
            // Pointer 1 moves from 400 to 250 while pointer 0 stays at 200, so the finger gap
            // shrinks from 200 to 50, a factor of 4 that takes the scale from 4 to 1.
            Ui.down(left, middle, 200, 0);
            Ui.down(left, middle, 400, 1);
            Ui.move(left, middle, 250, 1);
            Ui.up(left, middle, 250, 1);
            Ui.up(left, middle, 200, 0);
            assertEquals(1, editor.getScaleX(), 0.01f);

            // step 1: the bottom-right grip widens the box
            float width = box.getWidth();
            // Dragging the box's bottom-right corner 10 units to the right must add 20 to its
            // width, within 1.
            Ui.drag(left, left.getEditor(), box.getX() + box.getWidth(), box.getY(), 10, 0);
            assertEquals(width + 20, box.getWidth(), 1);

            Ui.tap(go);
            assertEquals(RedEyes.Ty.C2, redEyes.getState());
            // step 2: the upper lid's middle point, and the curve through it, go down
            float lid = editor.getHandleA().y;
            // Dragging the middle of the box's top edge 20 units down must lower handle A by 20,
            // within 1.
            Ui.drag(left, left.getEditor(), box.getX() + box.getWidth() / 2, box.getY() + box.getHeight(), 0, -20);
            assertEquals(lid - 20, editor.getHandleA().y, 1);
            Ui.tap(changeMode);
            assertEquals(RedEyes.Ty.C1, redEyes.getState());
            // After a second mode tap, reset must put handle A back at its height from before the
            // drag.
            Ui.tap(changeMode);
            Ui.tap(reset);
            assertEquals(lid, editor.getHandleA().y, 0.01f);

            // Two backs and two goes must end in state E; got then holds "back", the left box, and
            // a copy of the first corner, which must equal the editor's point A.
            Ui.tap(back);
            Ui.tap(back);
            Ui.tap(go);
            Ui.tap(go);
            assertEquals(RedEyes.Ty.E, redEyes.getState());
            assertEquals("back", got.get(0));
            assertSame(box, got.get(1));
            assertEquals(editor.getPointA(), got.get(2));
            stage.dispose();
            return null;
        });
    }
}
