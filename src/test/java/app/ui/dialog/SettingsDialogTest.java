/*
 * Drives SettingsDialog's bar and its two windows with taps from testutil.Ui and checks what
 * reaches two listeners: the dialog's overridden onValueChanged and onClose, and a proxy standing
 * in for the global EffectSettings that logs each method with its arguments. Both log into one
 * list in order, so the assertions read the two channels together. The original settings object is
 * put back at the end.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import effects2.ShaderEffects;
import settings.EffectSettings;
import testutil.GL;
import testutil.Ui;

public class SettingsDialogTest {
    /**
     * Reads the actor of a Table cell by cell index; throws ClassCastException if the actor is not
     * a Table.
     */
    private static Actor cell(Actor table, int index) {
        return ((Table) table).getCells().get(index).getActor();
    }

    /**
     * Searches only the stage's top-level actors and returns null if none has the type.
     */
    private static <T> T shown(Stage stage, Class<T> type) {
        for (Actor actor : stage.getActors()) if (type.isInstance(actor)) return type.cast(actor);
        return null;
    }

    @Test
    public void filterStripAndToneWindowChangeThePhoto() throws Exception {
        GL.call(() -> {
            Stage stage = Ui.stage();
            List<String> got = new ArrayList<>();
            EffectSettings before = ShaderEffects.getInstance().settings;
            // Each settings call is logged as its name plus Arrays.toString of its arguments, e.g.
            // "applyTone[1.0, 0.0, 1.0, true, true]".
            ShaderEffects.getInstance().settings = (EffectSettings) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{EffectSettings.class}, (p, m, a) -> got.add(m.getName() + Arrays.toString(a)));
            SettingsDialog dialog = new SettingsDialog(stage) {
                @Override
                public void onValueChanged(int mode, float value) {
                    got.add("filter " + mode + " " + value);
                }

                @Override
                public void onClose() {
                    got.add("close");
                }
            };
            dialog.show(-400, false);
            Ui.settle(stage);
            Actor bar = shown(stage, MenuPanel.class);

            Ui.tap(cell(bar, 2)); // Adjust: the strip of 22 filters with its slider
            Ui.settle(stage);
            Actor window = shown(stage, SettingsWindow.class);
            Table strip = (Table) ((ScrollPane) cell(cell(window, 1), 0)).getActor();
            assertEquals(22, strip.getCells().size);
            Ui.tap(cell(strip, 3)); // vignette at its default 45 of 20..100
            Ui.tap(cell(cell(window, 0), 0)); // its strength slider to the middle: 60
            // Filter values arrive scaled by 0.005: 45 becomes 0.225 and 60 becomes 0.3.
            assertEquals("filter 3 " + 45 * 0.005f, got.get(0));
            assertEquals("filter 3 " + 60 * 0.005f, got.get(got.size() - 1));

            Ui.tap(cell(bar, 1)); // FX: the brightness/contrast/saturation window instead
            Ui.settle(stage);
            // Opening FX must detach the filter window from the stage.
            assertNull(window.getStage());
            Actor tone = shown(stage, OptionsDialog.class);
            Actor saturation = cell(cell(tone, 0), 5);
            // Pressing and releasing at width - 1 puts saturation at its end, which shows up as
            // 1.0 in the third applyTone value.
            Ui.down(saturation, saturation.getWidth() - 1, 10, 0); // to its end: 1
            Ui.up(saturation, saturation.getWidth() - 1, 10, 0);
            assertEquals("applyTone[1.0, 0.0, 1.0, true, true]", got.get(got.size() - 1));
            Ui.tap(cell(cell(tone, 2), 0)); // photo off: the tone now goes to the eyes only
            assertEquals("applyTone[1.0, 0.0, 1.0, false, true]", got.get(got.size() - 1));
            // A second tap turns the photo back on, so the reset below reports true for it.
            Ui.tap(cell(cell(tone, 2), 0));
            got.clear();
            Ui.tap(cell(cell(tone, 2), 2)); // reset
            Ui.tap(cell(bar, 0)); // back
            // Reset reports one applyTone with the third value back at 0, then back closes the
            // dialog; nothing else may be logged.
            assertEquals(Arrays.asList("applyTone[1.0, 0.0, 0.0, true, true]", "close"), got);
            ShaderEffects.getInstance().settings = before;
            stage.dispose();
            return null;
        });
    }
}
