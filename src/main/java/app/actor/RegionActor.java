/*
 * Draws a sprite as a scene2d Image using the actor's own position, origin, size, scale, rotation
 * and colour. Each draw ends and restarts the batch on both sides of the sprite, so the sprite is
 * flushed in a batch pass of its own.
 */
package app.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RegionActor extends Image {

    private Sprite region;

    public RegionActor(Sprite region) {
        super(region);
        this.region = region;
    }

    public Sprite getRegion() {
        return this.region;
    }

    /**
     * Unlike the shader actors, this makes no setShader() call before or after drawing the region.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        batch.begin();
        // The tint comes only from the actor's colour; parentAlpha is not multiplied in.
        batch.setColor(getColor());
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.end();
        batch.begin();

    }
}
