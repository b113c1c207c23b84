package phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.badlogic.gdx.graphics.Texture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import helpers.PhotoCapture;
import photo.smile.red.eyes.changer.color.AndroidLauncher;
import photo.smile.red.eyes.changer.color.RedEyes;
import utils.AppLinks;

/** A picked or taken photo comes back, and on resume it is decoded and written for the libGDX side. */
@RunWith(RobolectricTestRunner.class)
public class PhotoResultsTest {

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private int limit;
    private final List<Boolean> handed = new ArrayList<>();

    @Before
    public void start() {
        controller = Phone.start();
        launcher = controller.get();
        limit = launcher.computeMaxImageSize();
        // The libGDX side never starts under Robolectric: a RedEyes that records what it is handed.
        RedEyes game = new RedEyes(launcher) {
            @Override
            public void setPhoto(Texture texture, boolean model) {
                handed.add(model);
            }
        };
        game.setState(RedEyes.Ty.A);
        ReflectionHelpers.setField(launcher, "redEyes", game);
    }

    /** The picker activity answers; the launcher is paused meanwhile and resumes after the result. */
    private void answer(String action, int requestCode, Intent result) {
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        controller.pause();
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, result);
        controller.resume();
    }

    private int[] size(String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(launcher.getPicturesPath(), name).getPath(), options);
        return new int[] {options.outWidth, options.outHeight};
    }

    @Test
    public void galleryPhotoIsWrittenToBadJpgAtTheSizeLimit() throws Exception {
        File photo = Phone.jpeg(new File(launcher.getCacheDir(), "gallery.jpg"), 3 * limit, 2 * limit);
        launcher.onMenuAction(1);
        answer(Intent.ACTION_PICK, 1, new Intent().setData(Uri.fromFile(photo)));
        Phone.runGdxThread(launcher);
        int[] size = size("bad.jpg");
        assertEquals((int) (limit * 0.8f), size[0]);
        assertEquals((int) (limit * 0.8f) * 2 / 3, size[1]);
        assertEquals(List.of(false), handed);

        launcher.onMenuAction(1); // a picked photo that is gone by the time it loads
        answer(Intent.ACTION_PICK, 1, new Intent().setData(Uri.fromFile(new File(launcher.getCacheDir(), "gone.jpg"))));
        Phone.runGdxThread(launcher);
        assertToldAndKept(size);
    }

    /** A photo that cannot be decoded is not handed on: a toast says so and bad.jpg stays. */
    private void assertToldAndKept(int[] size) {
        Phone.idle();
        assertEquals("Could not load this photo", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(size, size("bad.jpg"));
        assertEquals(List.of(false), handed);
    }

    @Test
    public void cameraPhotoIsWrittenToBadJpgAndItsFileDeleted() throws Exception {
        launcher.onMenuAction(2);
        Uri output = shadowOf(launcher).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(launcher.getPackageName() + ".provider", output.getAuthority());
        File taken = Phone.jpeg(new PhotoCapture(launcher).getPhotoFile(), 400, 300); // the camera app writes it
        answer(MediaStore.ACTION_IMAGE_CAPTURE, 2, null);
        Phone.runGdxThread(launcher);
        assertEquals((int) (limit * 0.8f), size("bad.jpg")[0]); // fitted to the limit
        assertFalse(taken.exists());
        assertEquals(List.of(false), handed);

        launcher.onMenuAction(2); // the camera app writes no photo
        answer(MediaStore.ACTION_IMAGE_CAPTURE, 2, null);
        Phone.runGdxThread(launcher);
        assertToldAndKept(new int[] {(int) (limit * 0.8f), (int) (limit * 0.8f) * 3 / 4});

        launcher.onMenuAction(2); // the next photo at the same path is not the first one again
        Phone.jpeg(taken, 300, 400);
        answer(MediaStore.ACTION_IMAGE_CAPTURE, 2, null);
        Phone.runGdxThread(launcher);
        assertEquals((int) (limit * 0.8f), size("bad.jpg")[1]);
    }

    @Test
    public void customEyeIsWrittenToEJpgAsAThumbnail() throws Exception {
        File picture = Phone.jpeg(new File(launcher.getCacheDir(), "eye.jpg"), 900, 600);
        launcher.openPicker();
        answer(Intent.ACTION_GET_CONTENT, 3, new Intent().setData(Uri.fromFile(picture)).putExtra("from", "picker"));
        assertEquals(AppLinks.THUMBNAIL_SIZE, size("e.jpg")[0]);
        assertEquals(AppLinks.THUMBNAIL_SIZE, size("e.jpg")[1]);
        assertTrue(launcher.getRunnables().size == 1); // the eye reload, for the libGDX thread

        launcher.openPicker(); // no picture in the answer: the old eye stays
        answer(Intent.ACTION_GET_CONTENT, 3, new Intent());
        Phone.idle();
        assertEquals("Your image-gallery app doesn't support this feature", ShadowToast.getTextOfLatestToast());
        assertEquals(AppLinks.THUMBNAIL_SIZE, size("e.jpg")[0]);
    }
}
