/*
 * Runs the whole editor on the desktop launcher against a generated 300 by 400 photo. It checks
 * the screens and states the editor passes through when driven by simulated touches and key
 * presses. All GL work goes through GL.run or GL.call. Each test builds a new host whose
 * overridden exit, store and help callbacks append text to the shared calls list, and tests assert
 * on that list. Taps hit fixed screen points or a visible button or label found by caption, then
 * play at least 0.6 s of frames before the next check. The temp pictures folder is shared by all
 * tests, and export() finds a new file by comparing listings.
 */
package photo.smile.red.eyes.changer.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.board.DragBoardScene;
import app.eyes.EyeView;
import app.screen.LoadingScreen;
import app.screen.MainScreen;
import app.screen.MenuScreen;
import app.screen.SplashScreen;
import effects2.ShaderEffects;
import photo.smile.red.eyes.changer.color.RedEyes.Ty;
import photo.smile.red.eyes.changer.color.desktop.DesktopLauncher;
import settings.ButtonIds;
import settings.Settings;
import testutil.GL;

/** The app's jobs run from the desktop start with a photo, driven by taps and keys in the shared GL window. */
public class RedEyesTest {
    /**
     * Static so the anonymous host's callbacks and the assertions share one list; start() clears
     * it before each test.
     */
    private static final List<String> calls = new ArrayList<>();
    private static File pictures;
    private static String photo;
    private DesktopLauncher host;

    @BeforeClass
    public static void photo() throws Exception {
        pictures = Files.createTempDirectory("pictures").toFile();
        photo = new File(pictures, "photo.png").getPath();
        GL.run(() -> {
            // The photo is written once for the class; both filled circles sit on the row y 180,
            // at x 90 and x 210.
            Pixmap face = new Pixmap(300, 400, Pixmap.Format.RGBA8888);
            face.setColor(0.85f, 0.7f, 0.55f, 1);
            face.fill();
            face.setColor(0.25f, 0.15f, 0.1f, 1);
            face.fillCircle(90, 180, 25);
            face.fillCircle(210, 180, 25);
            face.setColor(0, 0, 1, 1);
            // Pixmap coordinates start at the top left, so this blue 40 by 40 square marks that
            // corner, and blueAtTopLeft can tell a flipped or mirrored save.
            face.fillRectangle(0, 0, 40, 40); // the corner tells left from right, top from bottom
            PixmapIO.writePNG(new FileHandle(photo), face);
            face.dispose();
        });
    }

    @AfterClass
    public static void clean() {
        // Files are deleted first because File.delete fails on a folder that still has entries.
        for (File file : pictures.listFiles()) file.delete();
        pictures.delete();
        // ShaderEffects is one singleton, now holding this test's host: Effects sets it up again.
        testutil.Effects.pictures = null;
    }

    @Before
    public void start() throws Exception {
        calls.clear();
        // Static flags an earlier test's photo and mode choice leave behind.
        Settings.modelShown = true;
        Settings.useToolbar = true;
        // The anonymous subclass replaces three callbacks with records such as "exit", "store
        // true" or "help 5".
        host = new DesktopLauncher(photo, pictures) {
            @Override
            public void showExitAd() {
                calls.add("exit");
            }

            @Override
            public void openStoreOrRate(boolean isRate) {
                calls.add("store " + isRate);
            }

            @Override
            public void showHelpDialog(int code) {
                calls.add("help " + code);
            }
        };
        // create() runs on the GL thread; afterwards the current screen is the splash screen.
        GL.run(() -> host.redEyes.create());
    }

    private void frames(int count) throws Exception {
        // Each frame renders the current screen with a fixed delta of 0.1 s, however much real
        // time passes.
        for (int i = 0; i < count; i++) GL.run(() -> host.redEyes.getScreen().render(0.1f));
    }

    /** The editor's stages act on real time, at most 1/30 s a frame. */
    private void play(double seconds) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        // Runs at least seconds times 30 frames and keeps going until the wall clock passes the
        // end: play(0.6) renders 18 frames or more and lasts at least 0.6 s.
        for (int frame = 0; frame < seconds * 30 || System.nanoTime() < end; frame++) frames(1);
    }

    private void menu() throws Exception {
        // 80 frames of 0.1 s are expected to carry the app from splash and loading to the menu,
        // which the assertion demands.
        frames(80);
        assertTrue(host.redEyes.getScreen() instanceof MenuScreen);
    }

    private void touch(boolean down, int x, int y, int pointer) throws Exception {
        GL.run(() -> {
            // Events go to the app's current input processor with button 0; the pointer index
            // tells fingers apart for multi-touch.
            if (down) Gdx.input.getInputProcessor().touchDown(x, y, pointer, 0);
            else Gdx.input.getInputProcessor().touchUp(x, y, pointer, 0);
        });
    }

    private void tap(int x, int y) throws Exception {
        touch(true, x, y, 0);
        touch(false, x, y, 0);
        // The 0.6 s of play lets the tap's effect finish before the caller checks any state.
        play(0.6);
    }

    /** Where the shown button (else label) with this caption is, on the editor's stages. */
    private Vector2 locate(String caption) throws Exception {
        Vector2 at = GL.call(() -> {
            // Buttons are searched on every stage before labels, so a caption on a button wins
            // over the same text in a plain label.
            for (boolean buttons : new boolean[] {true, false}) {
                // Every processor in the multiplexer is cast to Stage, so the app's input
                // processor must be an InputMultiplexer made only of stages.
                for (InputProcessor stage : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
                    Vector2 found = find(((Stage) stage).getRoot(), caption, buttons);
                    if (found != null) return found;
                }
            }
            return null;
        });
        // Fails with the caption as the message when nothing visible matches.
        assertNotNull(caption, at);
        return at;
    }

    private void tap(String caption) throws Exception {
        Vector2 at = locate(caption);
        tap((int) at.x, (int) at.y);
    }

    private Vector2 find(Group group, String caption, boolean buttons) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && caption.contentEquals(((Label) actor).getText())
                    && buttons == actor.getParent() instanceof Button) {
                Actor target = buttons ? actor.getParent() : actor;
                Vector2 centre = target.localToStageCoordinates(new Vector2(target.getWidth() / 2, target.getHeight() / 2));
                // Hit-testing the target's centre with touchability on skips captions that are
                // covered or not touchable; the hit actor must be the target's parent or lie
                // inside it.
                Actor hit = target.getStage().hit(centre.x, centre.y, true);
                // stageToScreenCoordinates flips y, giving the coordinates that the touch events
                // expect.
                if (hit != null && hit.isDescendantOf(target.getParent())) return target.getStage().stageToScreenCoordinates(centre);
            }
            // Depth-first: a group's children are searched before the group's later siblings.
            Vector2 found = actor instanceof Group ? find((Group) actor, caption, buttons) : null;
            if (found != null) return found;
        }
        return null;
    }

    private DragBoardScene board() {
        return host.redEyes.getMainScreen().getMenu().getBoard();
    }

    private void back() throws Exception {
        // Sends key code 4 to the current input processor; the 0.6 s of play lets the app react.
        GL.run(() -> Gdx.input.getInputProcessor().keyDown(4));
        play(0.6);
    }

    @Test
    public void startShowsSplashLoadingWithDotsThenMenuWhoseBackAsksToExit() throws Exception {
        assertTrue(host.redEyes.getScreen() instanceof SplashScreen);
        Set<String> texts = new TreeSet<>();
        // Frames are rendered one at a time so every text the loading label shows gets sampled.
        for (int i = 0; i < 80; i++) {
            frames(1);
            if (host.redEyes.getScreen() instanceof LoadingScreen) {
                assertEquals(Ty.F, host.redEyes.getState());
                // dotsLabel is private, so reflection reads it.
                java.lang.reflect.Field dots = LoadingScreen.class.getDeclaredField("dotsLabel");
                dots.setAccessible(true);
                texts.add(((Label) dots.get(host.redEyes.getScreen())).getText().toString());
            }
        }
        // Seeing both one and three dots shows that the label changes during loading; the
        // collected texts become the failure message.
        assertTrue(texts.toString(), texts.contains(ButtonIds.loadingText + ".") && texts.contains(ButtonIds.loadingText + "..."));
        assertTrue(host.redEyes.getScreen() instanceof MenuScreen);
        assertNotEquals(Ty.F, host.redEyes.getState());
        // On the menu, key code 4 must cause the exit callback once and no other callback.
        GL.run(() -> Gdx.input.getInputProcessor().keyDown(4));
        assertEquals("[exit]", calls.toString());
    }

    @Test
    public void menuLoadsThePhotoOrTheModelIntoTheEditorAndReachesTheStore() throws Exception {
        menu();
        // These fixed menu points must lead to the store callback with false, then true, in that
        // order.
        tap(112, 635);
        tap(337, 635);
        assertEquals("[store false, store true]", calls.toString());
        // Both points must open the editor with the 300-pixel-wide photo as preview; quit() and 15
        // frames return to the menu for the next point.
        for (int button : new int[] {375, 225}) {
            tap(button, 745);
            assertTrue(host.redEyes.getScreen() instanceof MainScreen);
            assertEquals(Ty.THOAICHON3, host.redEyes.getState());
            assertEquals(300, ShaderEffects.getInstance().previewSprite.getTexture().getWidth());
            GL.run(() -> host.redEyes.quit());
            frames(15);
        }
        // The third point goes straight to state AB, with a preview 263 pixels wide instead of the
        // photo's 300.
        tap(75, 745);
        assertEquals(Ty.AB, host.redEyes.getState());
        assertEquals(263, ShaderEffects.getInstance().previewSprite.getTexture().getWidth());
    }

    @Test
    public void markingTheEyesByBoxesOrOneMarkerLeadsThroughTheOutlineEditors() throws Exception {
        menu();
        tap(375, 745);
        tap(ButtonIds.DETECT_BUTTON);
        assertEquals(Ty.A, host.redEyes.getState());
        Vector2 handle = GL.call(() -> {
            // The last actor added to the board is the drag handle; its centre is converted from
            // stage to board screen coordinates.
            Actor box = board().getActors().peek();
            return board().stageToScreenCoordinates(box.localToStageCoordinates(new Vector2(box.getWidth() / 2, box.getHeight() / 2)));
        });
        // Summing both marker offsets catches a move of either marker.
        Vector2 before = DragBoardScene.leftMarkerOffset.cpy().add(DragBoardScene.rightMarkerOffset);
        int actors = board().getActors().size;
        touch(true, (int) handle.x, (int) handle.y, 0);
        // Screen y grows downwards, so this drag is 30 right and 40 up in stage terms; only the x
        // part is checked below.
        GL.run(() -> Gdx.input.getInputProcessor().touchDragged((int) handle.x + 30, (int) handle.y - 40, 0));
        frames(1);
        // While the drag is held, the board has two more actors than before.
        assertEquals("magnifier and its frame", actors + 2, board().getActors().size);
        touch(false, (int) handle.x + 30, (int) handle.y - 40, 0);
        // After release the summed offsets have moved 30 in x, within 1.
        assertEquals(30, DragBoardScene.leftMarkerOffset.cpy().add(DragBoardScene.rightMarkerOffset).sub(before).x, 1);
        tap(ButtonIds.CUT_EYE);
        tap(ButtonIds.NUT);
        assertEquals(Ty.THOAI1, host.redEyes.getState());
        tap(ButtonIds.YES_BUTTON);
        assertEquals(Ty.A, host.redEyes.getState());
        tap(ButtonIds.INTRO_GO);
        assertEquals(Ty.C1, host.redEyes.getState());
        tap(ButtonIds.GO);
        assertEquals(Ty.C2, host.redEyes.getState());
        tap(ButtonIds.GO);
        assertEquals(Ty.AB, host.redEyes.getState());
        assertTrue(board().getBoardActor().getLeftEye().hasParent());
        // Three back presses must lead from state AB to THOAICHON3.
        back();
        back();
        back();
        assertEquals(Ty.THOAICHON3, host.redEyes.getState());
        tap(ButtonIds.DETECT_HOVER_BUTTON);
        tap(ButtonIds.INTRO_GO);
        assertEquals(Ty.CBA1, host.redEyes.getState());
        tap(ButtonIds.GO);
        tap(ButtonIds.GO);
        assertEquals(Ty.AB, host.redEyes.getState());
        assertTrue(board().getBoardActor().getThirdEye().hasParent());
    }

    @Test
    public void mainBarZoomsAndPansThePhotoAndOpensEachStep() throws Exception {
        menu();
        tap(75, 745);
        EyeView photo = board().getBoardActor();
        float scale = photo.getScaleX();
        // Two fingers 150 pixels apart end 250 apart, a ratio of about 1.67, so the scale must
        // grow by more than 1.5 times.
        touch(true, 150, 420, 0);
        touch(true, 300, 420, 1);
        GL.run(() -> Gdx.input.getInputProcessor().touchDragged(400, 420, 1));
        touch(false, 150, 420, 0);
        touch(false, 400, 420, 1);
        assertTrue(photo.getScaleX() > scale * 1.5f);
        float x = photo.getX();
        touch(true, 225, 420, 0);
        // One finger drags from 225 to 265 in 10-pixel steps, which must pan the photo.
        for (int step = 1; step <= 4; step++) {
            int to = 225 + 10 * step;
            GL.run(() -> Gdx.input.getInputProcessor().touchDragged(to, 420, 0));
        }
        touch(false, 265, 420, 0);
        assertNotEquals(x, photo.getX(), 1);
        tap(ButtonIds.FIRST_LABEL);
        tap(ButtonIds.RESET);
        // The two taps above report help codes 5 and 1000 to the host.
        assertEquals("[help 5, help 1000]", calls.toString());
        tap(ButtonIds.EXCHANGE);
        assertEquals(Ty.E, host.redEyes.getState());
        back();
        tap(ButtonIds.IMAGE_FX);
        assertEquals(Ty.B, host.redEyes.getState());
        back();
        assertEquals(Ty.AB, host.redEyes.getState());
        tap(ButtonIds.BACK);
        // The state BACK leads to depends on the toolbar flag, which start() sets to true.
        assertEquals(Settings.useToolbar ? Ty.C2 : Ty.CBA2, host.redEyes.getState());
        tap(ButtonIds.GO);
        tap(ButtonIds.SETTINGS_GO);
        assertEquals(Ty.FINAL, host.redEyes.getState());
    }

    /** The saved picture, or its mirror, has the photo's blue corner at the top left. */
    private boolean blueAtTopLeft(File file, boolean mirrored) throws Exception {
        return GL.call(() -> {
            Pixmap saved = new Pixmap(new FileHandle(file));
            // The mirrored check reads 5 pixels in from the right edge instead of the left, both 5
            // pixels down.
            int pixel = saved.getPixel(mirrored ? saved.getWidth() - 6 : 5, 5);
            saved.dispose();
            // In the RGBA8888 int, red is the top byte and blue the second lowest, so the check
            // wants red below 60 and blue above 200.
            return (pixel >>> 24) < 60 && (pixel >>> 8 & 0xff) > 200;
        });
    }

    private File export(String button) throws Exception {
        // File is Comparable, so a TreeSet can hold it; removing the earlier listing leaves only
        // the files the tap created.
        Set<File> before = new TreeSet<>(List.of(pictures.listFiles()));
        tap(button);
        // The extra second of play gives the export time to write its file.
        play(1);
        Set<File> after = new TreeSet<>(List.of(pictures.listFiles()));
        after.removeAll(before);
        assertEquals(1, after.size());
        return after.iterator().next();
    }

    @Test
    public void finishComparesExportsTheEditedPhotoAndExits() throws Exception {
        menu();
        tap(375, 745);
        tap(ButtonIds.DETECT_BUTTON);
        tap(ButtonIds.INTRO_GO);
        tap(ButtonIds.GO);
        tap(ButtonIds.GO);
        tap(ButtonIds.SETTINGS_GO);
        play(1.5); // the first finish shows its panel after a second
        assertEquals(Ty.FINAL, host.redEyes.getState());
        Vector2 compare = locate(ButtonIds.COMPARE);
        touch(true, (int) compare.x, (int) compare.y, 0);
        frames(1);
        // While COMPARE is held the board shows the preview texture, and after release it shows
        // another one.
        assertEquals(ShaderEffects.getInstance().previewSprite.getTexture(), board().getBoardActor().getBaseRegion().getTexture());
        touch(false, (int) compare.x, (int) compare.y, 0);
        frames(1);
        assertNotEquals(ShaderEffects.getInstance().previewSprite.getTexture(), board().getBoardActor().getBaseRegion().getTexture());
        tap(ButtonIds.BACK);
        assertEquals(Ty.AB, host.redEyes.getState());
        tap(ButtonIds.SETTINGS_GO);
        play(0.6);
        tap(ButtonIds.END);
        assertEquals(Ty.THOAIS, host.redEyes.getState());
        File saved = export(ButtonIds.SAVE_BUTTON);
        assertTrue(blueAtTopLeft(saved, false));
        assertTrue(blueAtTopLeft(export(ButtonIds.MIRROR_BUTTON), true));
        // Compares red at every 4th pixel in both directions. A 300 by 400 photo gives 7500
        // samples, and more than 100 but fewer than 5000 must differ by over 40: part of the
        // picture changed, but not most of it.
        int changed = GL.call(() -> {
            Pixmap original = new Pixmap(new FileHandle(photo));
            Pixmap edited = new Pixmap(new FileHandle(saved));
            int count = 0;
            for (int y = 0; y < edited.getHeight(); y += 4) {
                for (int x = 0; x < edited.getWidth(); x += 4) {
                    if (Math.abs((edited.getPixel(x, y) >>> 24) - (original.getPixel(x, y) >>> 24)) > 40) count++;
                }
            }
            assertEquals(original.getWidth(), edited.getWidth());
            return count;
        });
        assertTrue("changed samples " + changed, changed > 100 && changed < 5000);
        tap(ButtonIds.CLOSE_BUTTON);
        // Closing the save panel keeps state FINAL, and the two later taps must return to the
        // menu.
        assertEquals(Ty.FINAL, host.redEyes.getState());
        tap(ButtonIds.NUT);
        tap(ButtonIds.NO_BUTTON);
        assertTrue(host.redEyes.getScreen() instanceof MenuScreen);
    }
}
