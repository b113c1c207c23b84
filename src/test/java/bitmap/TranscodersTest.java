/*
 * Runs three Glide resource transcoders under Robolectric on a 4x4 ARGB bitmap: bitmap to
 * compressed bytes, bitmap to a BitmapDrawable, and drawable to bytes. Byte output is checked only
 * by its leading file signature, not by its pixels. BitmapPoolAdapter is Glide's pool that keeps
 * nothing, which is all BitmapResource.obtain needs here.
 */
package bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranscodersTest {
    private final BitmapPoolAdapter pool = new BitmapPoolAdapter();

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    /**
     * Arrays.copyOf pads with zeros when the output is shorter than count, so a truncated result
     * fails the signature check instead of throwing.
     */
    private static byte[] head(byte[] bytes, int count) {
        return Arrays.copyOf(bytes, count);
    }

    @Test
    public void bitmapBecomesJpegOrPngBytes() {
        // The no-argument transcoder is expected to produce JPEG, so only the two-byte start
        // marker is compared.
        byte[] jpeg = new BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap(), pool), new Options()).get();
        // PNG is lossless, so Bitmap.compress ignores the quality value here.
        byte[] png = new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100)
                .transcode(BitmapResource.obtain(bitmap(), pool), new Options()).get();
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head(jpeg, 2));
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head(png, 4));
    }

    @Test
    public void bitmapBecomesABitmapDrawable() {
        Bitmap bitmap = bitmap();
        BitmapDrawable drawable = new BitmapDrawableTranscoder(RuntimeEnvironment.getApplication().getResources())
                .transcode(BitmapResource.obtain(bitmap, pool), new Options()).get();
        // assertSame rather than equality: the drawable must wrap the very bitmap held by the
        // resource, not a copy.
        assertSame(bitmap, drawable.getBitmap());
    }

    @Test
    public void bitmapDrawableBecomesBytesAndOtherDrawablesNothing() {
        // JPEG bytes for a BitmapDrawable come from the given BitmapBytesTranscoder; the third
        // constructor argument is null in this test.
        DrawableBytesTranscoder transcoder = new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(), null);
        byte[] jpeg = transcoder.transcode(new SimpleResource<>(new BitmapDrawable(null, bitmap())), new Options()).get();
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head(jpeg, 2));
        // A drawable that is not a BitmapDrawable yields a null resource, not an empty byte array.
        assertNull(transcoder.transcode(new SimpleResource<>(new ColorDrawable()), new Options()));
    }
}
