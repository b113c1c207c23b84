package bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import gif.GifDrawable;

import options.Options;

import resource.Resource;

import pool.BitmapPool;

import resources.BitmapUtils;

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
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped with the pool into a Resource<Bitmap> for the
            // bitmap transcoder. toTranscode itself is not recycled on this path.
            return bitmapTranscoder.transcode(BitmapUtils.transform(((BitmapDrawable) drawable).getBitmap(),
                    bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castResource(toTranscode), options);
        } else {
            // We can only handle bitmaps and gifs.
            return null;
        }
    }
}
