/*
 * Decodes pictures from a content Uri or a file at a reduced sample size to limit memory. It first
 * reads only the size, then picks a power-of-two sample size, then decodes the pixels. A failed
 * decode raises IOException instead of returning null.
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import utils.AppLinks;

/** Decodes pictures no larger than needed. */
public class BitmapLoader {

    /** The picture at uri, sampled down by powers of two until it fits in reqWidth by reqHeight. */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills outWidth and outHeight only; no pixels are decoded and no bitmap
        // is returned.
        options.inJustDecodeBounds = true;
        // A content stream cannot be rewound, so the Uri is opened once for the size and again for
        // the pixels.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Doubles until both sides fit. For example, 4000 by 3000 into 1080 by 1920 goes 1, 2, 4,
        // and stops at 4 because 1000 and 750 both fit.
        while (options.outWidth / sampleSize > reqWidth || options.outHeight / sampleSize > reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Covers data the decoder cannot read, which yields null instead of an exception.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    /** The picture in file as a THUMBNAIL_SIZE square from its middle (the custom eye). */
    public static Bitmap decodeBitmap(Context context, File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // Doubles only while the next halving still leaves the short side at least THUMBNAIL_SIZE,
        // so the crop below is never scaled up from less. For example, a short side four times
        // THUMBNAIL_SIZE gives a sample size of 4.
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= AppLinks.THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        // Scales and crops the centre to a THUMBNAIL_SIZE square; OPTIONS_RECYCLE_INPUT recycles
        // the larger decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, AppLinks.THUMBNAIL_SIZE, AppLinks.THUMBNAIL_SIZE, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
