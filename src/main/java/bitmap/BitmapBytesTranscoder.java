/*
 * Glide transcoder that compresses a decoded Bitmap into an in-memory byte array, using the
 * configured format and quality (JPEG at 100 by default). It releases the bitmap resource once
 * encoding is done.
 */
package bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays using
 * {@link Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // compress writes the encoded bytes into os. quality runs from 0 to 100, and lossless
        // formats such as PNG ignore it.
        toTranscode.get().compress(format, quality, os);
        // Recycling happens only after compress has written into os, so the returned bytes no
        // longer depend on the bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
