package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A base {@link Target} implementation with no-op lifecycle methods that keeps track of the
 * {@link Request} currently associated with the target.
 *
 * @param <T> The type of resource that this target will receive.
 */
public abstract class BaseTarget<T> implements Target<T> {
    /**
     * Fixed at construction. getSize always reports these two values.
     */
    private final int        width;
    private final int        height;
    private       Request request;

    /**
     * Constructor for a new {@link BaseTarget} that uses
     * {@link Integer#MIN_VALUE} for both the height and the width reported in
     * {@link #getSize(SizeReadyCallback)}.
     */
    public BaseTarget() {
        // Integer.MIN_VALUE must pass Util.isValidDimensions, or this constructor throws.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Constructor for a {@link BaseTarget} that uses the provided width and height in
     * {@link #getSize(SizeReadyCallback)}.
     *
     * @param width  The width in pixels to use in
     *               {@link #getSize(SizeReadyCallback)}.
     * @param height The height in pixels to use in
     *               {@link #getSize(SizeReadyCallback)}.
     */
    public BaseTarget(int width, int height) {
        // Checked before any field is set, so no instance exists with sizes that fail the check.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: "
                    + width
                    + " and height: "
                    + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
        // Do nothing, BaseTarget doesn't retain a reference to any callbacks.
    }

    @Override
    public final void setRequest(Request request) {
        // Only stored. Passing null clears it, and getRequest returns whatever was set last.
        this.request = request;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing.

    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Answers at once, on the caller's thread, with the fixed size. No callback is kept, which
        // is why removeSizeCallback does nothing.
        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.

    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }
}
