/*
 * Checks that the launcher's picture saving gives decodable JPEG data on both storage routes, and
 * that exported GL pixels come out upright. Each test gets a freshly started launcher and a byte
 * buffer that is registered with the Robolectric content resolver as the stream behind the first
 * MediaStore image URI. A MediaStore write therefore lands in memory, where savedPicture() checks
 * and decodes it. One test lowers the SDK level partway through, so the @After method sets it
 * back.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import helpers.Adjustments;
import photo.smile.red.eyes.changer.color.AndroidLauncher;

/** Pictures are saved as JPEG: through MediaStore from API 29, straight to the file below it. */
@RunWith(RobolectricTestRunner.class)
public class SavingTest {

    private final AndroidLauncher launcher = Phone.start().get();
    private final ShadowContentResolver resolver = shadowOf(launcher.getContentResolver());
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();
    /**
     * This is the URI saveBitmapToFile must return on the MediaStore route, and the same URI keys
     * the registered output stream.
     */
    private final Uri first = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

    @After
    public void sdk() {
        // Runs after every test, so a test that switched to API P cannot leave later tests on the
        // file route.
        Phone.sdk(35);
    }

    private Bitmap savedPicture() {
        byte[] jpeg = saved.toByteArray();
        // Every JPEG starts with the marker bytes FF D8. Masking with 0xFF turns the signed byte
        // -1 into 255 so that it can equal 0xFF.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void saveBitmapToFileWritesAJpeg() throws Exception {
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(first, saved);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        assertEquals(first, launcher.saveBitmapToFile(bitmap, new File("picture.jpg")));
        assertEquals(40, savedPicture().getWidth());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/RedEyes", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("picture.jpg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // Below API 29 the same call writes straight to the given file and returns null instead of
        // a URI.
        Phone.sdk(Build.VERSION_CODES.P);
        File file = new File(launcher.getCacheDir(), "old.jpg");
        assertNull(launcher.saveBitmapToFile(bitmap, file));
        // The buffer is cleared and refilled with the file's bytes so that savedPicture() can
        // check them too.
        saved.reset();
        saved.write(Files.readAllBytes(file.toPath()));
        assertEquals(30, savedPicture().getHeight());
    }

    @Test
    public void exportedRegionIsSavedUprightFromGlPixels() {
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(first, saved);
        // 16 by 16 RGBA as GL reads it, bottom row first: red | green below, blue | white above
        ByteBuffer pixels = ByteBuffer.allocate(16 * 16 * 4);
        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 16; col++) {
                // Rows 0 to 7 are the bottom half as GL stores them, so red and green must end up
                // at the bottom of the upright picture and blue and white at the top.
                int color = row < 8 ? (col < 8 ? Color.RED : Color.GREEN) : (col < 8 ? Color.BLUE : Color.WHITE);
                pixels.put((byte) Color.red(color)).put((byte) Color.green(color)).put((byte) Color.blue(color)).put((byte) 255);
            }
        }
        Adjustments.save(launcher, pixels, 16, 16, false, true);
        Bitmap picture = savedPicture();
        // y 4 lies in the top half, so column 4 must be blue and column 12 white; y 12 lies in the
        // bottom half, with red and green.
        assertColor(Color.BLUE, picture.getPixel(4, 4));
        assertColor(Color.WHITE, picture.getPixel(12, 4));
        assertColor(Color.RED, picture.getPixel(4, 12));
        assertColor(Color.GREEN, picture.getPixel(12, 12));
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may be off by up to 40 because JPEG compression shifts colours.
        assertEquals(Color.red(expected), Color.red(actual), 40);
        assertEquals(Color.green(expected), Color.green(actual), 40);
        assertEquals(Color.blue(expected), Color.blue(actual), 40);
    }
}
