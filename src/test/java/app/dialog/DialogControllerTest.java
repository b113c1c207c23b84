/*
 * Drives the eye-editing dialog end to end through real scene2d input. Each test builds a Stage
 * and a DialogController whose callbacks append readable strings to the shared calls list, then
 * presses bar buttons, catalogue tabs and grid cells with tap and moves time forward with frames.
 * The class-level setup swaps the global exporter and settings for recording proxies, so toasts
 * and saves also land in calls, and wait-indicator changes land in the waitVisible and waitShown
 * flags; the originals are put back after all tests. Assertions compare the joined calls list with
 * an exact expected sequence, so any extra or missing callback fails.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import app.eyes2.DEyeGridPane;
import app.eyes2.EyeListPaneA;
import app.eyes2.EyePickerD;
import app.eyes2.SkinMenu;
import effects2.AssetBank;
import effects2.ShaderEffects;
import settings.ButtonIds;
import settings.EffectSettings;
import settings.Exporter;
import settings.Settings;
import testutil.Effects;
import testutil.GL;

/** The eye-editing step as BaseMenuScreen builds it: its bar, the catalogue and the three windows, driven by taps. */
public class DialogControllerTest {
    /**
     * Every recorded event in order, as "name arg" strings. It is static because the proxies and
     * the anonymous controller both write to it, and it is cleared at the end of open so each test
     * starts empty.
     */
    private static final List<String> calls = new ArrayList<>();
    /**
     * waitVisible mirrors the last setWaitVisible argument. waitShown latches true once any call
     * passed true and is reset only by selectTab, so a test can check that the indicator appeared
     * and was hidden again.
     */
    private static boolean waitVisible, waitShown;
    private static AssetBank bank;
    /**
     * The real exporter and settings, saved before the recorders replace them and written back in
     * restore.
     */
    private static Exporter hostExporter;
    private static EffectSettings hostSettings;
    private Stage stage;
    private DialogController controller;
    private Group panels;

    /**
     * Loads the atlas and the placeholder texture synchronously with finishLoading before any
     * dialog is built, then installs the recording proxies; the catch rethrows checked exceptions
     * unchecked, so the lambda itself throws nothing checked.
     */
    @BeforeClass
    public static void load() throws Exception {
        GL.run(() -> {
            try {
                ShaderEffects fx = Effects.init();
                hostExporter = fx.exporter;
                hostSettings = fx.settings;
                bank = fx.assets;
                bank.manager.load(bank.atlasPath, TextureAtlas.class);
                bank.manager.load(bank.placeholderPath, Texture.class);
                bank.manager.finishLoading();
                // From here on, code that reads fx.exporter or fx.settings reaches the recorders.
                fx.exporter = recorder(Exporter.class);
                fx.settings = recorder(EffectSettings.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Puts the saved host objects back on the ShaderEffects instance so code running after this
     * class sees the real exporter and settings again.
     */
    @AfterClass
    public static void restore() throws Exception {
        GL.run(() -> {
            ShaderEffects.getInstance().exporter = hostExporter;
            ShaderEffects.getInstance().settings = hostSettings;
        });
    }

    /**
     * Builds a java.lang.reflect.Proxy for the interface that records calls instead of performing
     * them. setWaitVisible only updates the two flags and is not added to calls. Methods declared
     * by Object, such as toString or hashCode, are skipped, so printing or hashing the proxy
     * leaves calls unchanged. Every other call is logged as its name plus its first argument, e.g.
     * "showToast Could not load eyes, check your storage!".
     */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("setWaitVisible")) {
                waitVisible = (Boolean) a[0];
                waitShown |= waitVisible;
            } else if (m.getDeclaringClass() != Object.class) {
                calls.add(m.getName() + (a == null ? "" : " " + a[0]));
            }
            // A boolean result gets false and an int result gets 0, because a proxy that returns
            // null for a primitive return type throws NullPointerException; other return types get
            // null.
            Class<?> r = m.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
        });
    }

    /**
     * Rebuilds the scene for each test. It resets the Settings flags, reloads set a so the first
     * pane has its images, and makes a fresh Stage and a controller whose overridden callbacks log
     * one string each. It then opens the window and lets one second of animation pass before
     * clearing calls, so setup events are not counted.
     */
    @Before
    public void open() throws Exception {
        GL.run(() -> {
            Settings.busy = false;
            Settings.ready = true;
            Settings.useToolbar = true;
            // The first pane (Realistic1) is built from the loaded set a.
            bank.loadEyesA();
            bank.eyesA.finishLoading();
            stage = new Stage(new FitViewport(Settings.width, 800));
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
            // With the camera at the origin the view is centred on stage point (0,0). With a world
            // height of 800 it spans -400 to 400, which is why showWindow below gets
            // Settings.bottomInset - 400.
            stage.getCamera().position.set(0, 0, 0);
            stage.getCamera().update();
            controller = new DialogController(stage) {
                public void onEyeSettingsChanged(float size, float opacity, float darkness, boolean l, boolean r) {
                    calls.add("eyes " + size + " " + opacity + " " + darkness + " " + l + " " + r);
                }

                public void onAdjustChanged(int mode, float value, boolean l, boolean r) {
                    calls.add("tone " + mode + " " + value + " " + l + " " + r);
                }

                protected void onPick(Vector3 rgb, boolean l, boolean r) {
                    calls.add("tint " + rgb + " " + l + " " + r);
                }

                public void onSubmit(String path, boolean l, boolean r, boolean custom) {
                    calls.add("style " + path + " " + l + " " + r + " " + custom);
                }

                public void onCancel() {
                    calls.add("cancel");
                }

                public void onEyesSelected(boolean l, boolean r) {
                    calls.add("show " + l + " " + r);
                }
            };
            // The parent of the first EyeListPaneA is the group whose children change when a tab
            // is picked; pane() reads its first child.
            panels = find(controller.getDialog(), EyeListPaneA.class, x -> true).getParent();
            controller.showWindow(Settings.bottomInset - 400, false);
            frames(1);
            calls.clear();
        });
    }

    /**
     * Disposes each test's stage so its resources do not pile up across tests.
     */
    @After
    public void close() throws Exception {
        GL.run(() -> stage.dispose());
    }

    /**
     * Opens the catalogue, then for each of the 19 strip labels selects the tab, checks its grid
     * and taps its third image; panes that are not ScrollPanes, and EyePickerD, are skipped. Each
     * grid must have shown and then hidden the wait indicator, faded fully in to alpha 1, and show
     * a texture from its own set. The previous tab's texture must now have a GL handle of 0. The
     * tap must submit exactly that path for both eyes, not custom, and close the dialog, which is
     * reopened for the next tab.
     */
    @Test
    public void everyCategoryLoadsItsImagesAndATapPicksThatEye() throws Exception {
        GL.run(() -> {
            tap(button(ButtonIds.LIST));
            frames(0.5f);
        });
        // A one-element array, because lambdas can capture only effectively final locals yet the
        // texture must carry over from one tab to the next; i below is copied for the same reason.
        Texture[] shownBefore = {null};
        for (int tab = 0; tab < 19; tab++) {
            int i = tab;
            GL.run(() -> {
                selectTab(i);
                Actor pane = pane();
                if (!(pane instanceof ScrollPane) || pane instanceof EyePickerD) return;
                assertTrue(waitShown);
                assertFalse(waitVisible);
                assertEquals(1f, pane.getColor().a, 0);
                Image cell = cell(pane, 2);
                Texture shown = ((TextureRegionDrawable) cell.getDrawable()).getRegion().getTexture();
                String path = ((FileTextureData) shown.getTextureData()).getFileHandle().path();
                // The backreference \1 requires the folder letter, a to t, to equal the letter in
                // the file name, e.g. "c/eye_c(2).png".
                assertTrue(path, path.matches("([a-t])/eye_\\1\\(2\\)\\.png"));
                if (shownBefore[0] != null) assertEquals("unloaded", 0, shownBefore[0].getTextureObjectHandle());
                shownBefore[0] = shown;
                calls.clear();
                tap(cell);
                frames(0.5f);
                assertEquals("style " + path + " true true false", String.join("|", calls));
                assertFalse(controller.getDialog().hasParent());
                tap(button(ButtonIds.LIST));
                frames(0.5f);
            });
        }
    }

    /**
     * Cell 1 of tab 0 must produce exactly one tint of (1.0,0.0,0.0) for both eyes and no style
     * submission.
     */
    @Test
    public void monoSwatchTintsTheEyes() throws Exception {
        GL.run(() -> {
            tap(button(ButtonIds.LIST));
            frames(0.5f);
            selectTab(0);
            tap(cell(pane(), 1));
            frames(0.5f);
            assertEquals("tint (1.0,0.0,0.0) true true", String.join("|", calls));
        });
    }

    /**
     * Walks the bar's three windows in turn. In the colour window, checking HUE reports mode 5 at
     * 0.0, the slider with minimum -100 set to 50 arrives as 0.5, and reset reports mode 0 at 0.0.
     * ADJUST closes the colour window; moving the slider found at 75 to 40 reports 40 as the
     * second value, and reset reports 75 again. SHOW opens eye selection, where unchecking Left
     * Eye reports "show false true"; a second SHOW leaves neither window attached, and BACK logs
     * "cancel".
     */
    @Test
    public void barOpensColourAdjustAndShowWindows() throws Exception {
        GL.run(() -> {
            tap(button(ButtonIds.COLOR));
            frames(0.5f);
            Group colour = find(stage.getRoot(), ImageAdjustDialog.class, x -> true);
            tap(find(colour, CheckBox.class, c -> c.getText().toString().equals("HUE")));
            find(colour, Slider.class, s -> s.getMinValue() == -100).setValue(50);
            tap(icon(colour, "reset"));
            tap(button(ButtonIds.ADJUST));
            frames(0.5f);
            assertFalse(colour.hasParent());
            Group adjust = find(stage.getRoot(), EyeSettingsDialog.class, x -> true);
            find(adjust, Slider.class, s -> s.getValue() == 75).setValue(40);
            tap(icon(adjust, "reset"));
            tap(button(ButtonIds.SHOW));
            frames(0.5f);
            Group show = find(stage.getRoot(), EyeSelectDialog.class, x -> true);
            tap(find(show, CheckBox.class, c -> c.getText().toString().equals("Left Eye")));
            tap(button(ButtonIds.SHOW));
            frames(0.5f);
            assertFalse(adjust.hasParent() || show.hasParent());
            tap(button(ButtonIds.BACK));
            assertEquals(String.join("|", "tone 5 0.0 true true", "tone 5 0.5 true true", "tone 0 0.0 true true",
                    "eyes 100.0 40.0 100.0 true true", "eyes 100.0 75.0 100.0 true true", "show false true", "cancel"),
                    String.join("|", calls));
        });
    }

    /**
     * After one slider change, restoreSettings(false) and restoreSettings(true) each report
     * exactly one "eyes" callback: false gives 100, 100, 75, and true brings back the 40 just set.
     * Settings is a recorder, so any save through it would also land in calls; the exact
     * three-entry list shows none happened.
     */
    @Test
    public void restoringAPresetWhileAdjustIsOpenSavesNothingAndReportsOnce() throws Exception {
        GL.run(() -> {
            tap(button(ButtonIds.ADJUST));
            frames(0.5f);
            EyeSettingsDialog adjust = controller.getSettingsDialog();
            find(adjust, Slider.class, s -> s.getValue() == 75).setValue(40);
            adjust.restoreSettings(false);
            adjust.restoreSettings(true);
            assertEquals(String.join("|", "eyes 100.0 40.0 100.0 true true", "eyes 100.0 100.0 75.0 true true",
                    "eyes 100.0 40.0 100.0 true true"), String.join("|", calls));
        });
    }

    /**
     * Points entry 3 of the b and t path lists at missing files, then visits tabs 5, 18 and 2.
     * After each switch the busy flag must be clear and the wait indicator hidden. The last tab
     * must show a DEyeGridPane, and the only recorded call must be one showToast. The paths are
     * restored in finally because bank is static and shared with later tests.
     */
    @Test
    public void aLoadErrorLeavesTheTabsUsable() throws Exception {
        String b3 = bank.bPaths[3], t3 = bank.tPaths[3];
        bank.bPaths[3] = "b/missing.png";
        bank.tPaths[3] = "t/missing.png";
        try {
            GL.run(() -> {
                tap(button(ButtonIds.LIST));
                frames(0.5f);
                for (int tab : new int[]{5, 18, 2}) {   // Realistic2 (b), the third "new" (t), Ninja (d)
                    selectTab(tab);
                    assertFalse(Settings.busy);
                    assertFalse(waitVisible);
                }
                assertTrue(pane() instanceof DEyeGridPane);
                assertEquals("showToast Could not load eyes, check your storage!", String.join("|", calls));
            });
        } finally {
            bank.bPaths[3] = b3;
            bank.tPaths[3] = t3;
        }
    }

    /** Brings strip label i into view with the arrows, taps it and waits until the pane has switched and loaded. */
    private void selectTab(int i) {
        SkinMenu menu = find(controller.getDialog(), SkinMenu.class, x -> true);
        // Child 1 of the menu is the scrolling strip of labels; children 0 and 2 are the controls
        // tapped to scroll it.
        ScrollPane strip = (ScrollPane) menu.getChildren().get(1);
        Label label = (Label) ((Table) strip.getActor()).getChildren().get(i);
        // At most 20 scroll taps. The label's centre is converted into strip coordinates, and the
        // loop stops once it lies strictly between 0 and the strip's width. A negative x taps
        // child 2, anything else taps child 0, each followed by half a second of animation.
        for (int n = 0; n < 20; n++) {
            float x = label.localToActorCoordinates(strip, new Vector2(label.getWidth() / 2, 0)).x;
            if (x > 0 && x < strip.getWidth()) break;
            tap(menu.getChildren().get(x < 0 ? 2 : 0));
            frames(0.5f);
        }
        // Cleared just before the tap so waitShown reflects only this switch.
        waitShown = false;
        tap(label);
        frames(0.2f);
        // Waits for loading to finish, at most 200 single-step frames, or 10 simulated seconds.
        until(() -> !Settings.busy);
    }

    /** The pane the catalogue shows. */
    private Actor pane() {
        return panels.getChildren().first();
    }

    /**
     * Image i of a grid pane; the pane must be a ScrollPane wrapping a Table, and any other shape
     * throws ClassCastException.
     */
    private static Image cell(Actor pane, int i) {
        return (Image) ((Table) ((ScrollPane) pane).getActor()).getChildren().get(i);
    }

    /**
     * The first ImageTextButton on the stage whose text equals the caption, or null if none, in
     * which case tap throws.
     */
    private Actor button(String caption) {
        return find(stage.getRoot(), ImageTextButton.class, b -> b.getText().toString().equals(caption));
    }

    /**
     * Finds an Image drawn from an atlas region with the given name, e.g. "reset"; the instanceof
     * checks skip images with other drawables before the casts run.
     */
    private static Actor icon(Group root, String region) {
        return find(root, Image.class, i -> i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                && ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) i.getDrawable()).getRegion()).name.equals(region));
    }

    /**
     * Depth-first, pre-order search: a matching child wins over anything inside it, and earlier
     * children are searched completely before later ones. Returns null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> test) {
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child) && test.test((T) child)) return (T) child;
            if (child instanceof Group) {
                T found = find((Group) child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap at the actor's centre through the stage, as the touch screen sends it. */
    private void tap(Actor actor) {
        // Converts the centre from local to stage to screen coordinates; stageToScreenCoordinates
        // gives y-down screen coordinates, which is what touchDown expects.
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Down and up at the same point, with pointer 0 and button 0, make a click with no drag.
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /**
     * Advances the stage in fixed 0.05 s steps, then draws once: 0.5 gives about ten steps (float
     * accumulation can add one), 0.05 gives exactly one, and 0 gives none, only a draw.
     */
    private void frames(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) stage.act(0.05f);
        stage.draw();
    }

    /**
     * Checks done before each frame and stops silently after 200 frames, so a condition that is
     * never met only shows up in later assertions.
     */
    private void until(BooleanSupplier done) {
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) frames(0.05f);
    }
}
