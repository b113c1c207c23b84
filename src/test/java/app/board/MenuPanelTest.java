/*
 * Checks that MenuPanel.transitionTo(false, false) adds a header actor that is fully opaque half a
 * second in and has left the panel a few seconds later.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import testutil.GL;
import testutil.Ui;

public class MenuPanelTest {
    @Test
    public void savingShowsTheHeaderUntilItFades() throws Exception {
        GL.call(() -> {
            Ui.stage().dispose();
            MenuPanel panel = new MenuPanel(null, null);
            panel.transitionTo(false, false);
            panel.act(0.5f);
            Actor header = panel.getActors().peek();
            assertEquals(1, header.getColor().a, 0);
            // Four more seconds of act give the fade time to finish and the header time to be
            // removed.
            for (int i = 0; i < 4; i++) panel.act(1);
            assertFalse(header.hasParent());
            panel.dispose();
            return null;
        });
    }
}
