package sprite;

import render.Batch;

/** A drawble that can be rotated. */
public interface RotatableDrawable extends Drawable {
    /**
     * Adds origin, scale and rotation to the plain draw. TiledDrawable throws here.
     */
    public void draw (Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);
}
