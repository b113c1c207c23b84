/*
 * Glide transcoder that encodes a Drawable to bytes by choosing a delegate from the drawable's
 * runtime type. A BitmapDrawable's bitmap goes to the bitmap transcoder and a GifDrawable resource
 * goes to the gif transcoder. Any other drawable yields null.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Resource transcoder that converts {@link BitmapDrawable}s and {@link GifDrawable}s to byte arrays,
 * delegating to a bitmap transcoder or a gif transcoder.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                   ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castResource(Resource<Drawable> resource) {
        // The double cast through Resource<?> bypasses the generic type check. It is only sound
        // because transcode calls it after confirming that the drawable is a GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        // Callers must accept a null result for drawables that are neither BitmapDrawable nor
        // GifDrawable.
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new BitmapResource backed by bitmapPool. On this path the
            // incoming Drawable resource is neither passed on nor recycled.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
                    bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castResource(toTranscode), options);
        } else {
            // We can only handle bitmaps and gifs.
            return null;
        }
    }
}
