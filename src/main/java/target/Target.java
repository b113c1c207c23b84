package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that load requests deliver their resource to.
 *
 * @param <R> The end type of resource to be displayed.
 */
public interface Target<R> extends LifecycleListener {

    /**
     * Removes the given size callback.
     *
     * @param cb The callback to remove.
     */
    public void removeSizeCallback(SizeReadyCallback cb);

    /**
     * Sets the {@link Request} associated with this target.
     *
     * @param request The request to associate with this target.
     */
    public void setRequest(Request request);

    /**
     * Called before a load starts.
     *
     * @param placeholder The placeholder drawable to optionally show, or null.
     */
    public void onLoadStarted(Drawable placeholder);

    /**
     * Passes the size of this {@link Target} to the given callback.
     *
     * @param cb The callback to be notified with the size.
     */
    public void getSize(SizeReadyCallback cb);

    /**
     * The method that will be called when the resource load completes.
     *
     * @param resource   the loaded resource.
     * @param transition An optional transition to apply.
     */
    public void onResourceReady(R resource, Transition<? super R> transition);

    /**
     * Called instead of {@link #onResourceReady(Object, Transition)} if the load fails.
     *
     * @param errorDrawable The error drawable to optionally show, or null.
     */
    public void onLoadFailed(Drawable errorDrawable);

    /**
     * Returns the {@link Request} currently associated with the target if any or null.
     */
    public Request getRequest();

    /**
     * Called when the resource currently shown is cleared.
     *
     * @param placeholder The placeholder drawable to optionally show, or null.
     */
    public void onLoadCleared(Drawable placeholder);
}
