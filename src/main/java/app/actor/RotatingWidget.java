/*
 * Shows a Drawable through the stock Image behaviour and also keeps its own rotation, horizontal
 * scale, offsets, frame index and animating flag, which start at 0, 1, 0, 0, 0 and false.
 */
package app.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class RotatingWidget extends Image {


    private float rotation = 0f;
    private float scaleX = 1f;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private int frameIndex = 0;
    private boolean animating = false;

    public RotatingWidget(Drawable sprite) {
        super(sprite);
    }
}
