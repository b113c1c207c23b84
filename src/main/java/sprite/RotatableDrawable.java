/*
 * Adds to Drawable a draw call that also takes an origin, a scale and a rotation.
 */
package sprite;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A drawble that can be rotated. */
public interface RotatableDrawable extends Drawable {
    public void draw (Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);
}
