/*
 * Fills a rectangle with copies of a region, each scaled by tileScale. Whole tiles are drawn
 * first, then clipped strips along the right side and the top, then the corner. The tint is
 * multiplied into the batch color only while draw runs, and rotated drawing throws.
 */
package sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.g2d.Batch;

/** Draws a {@link TextureRegion} repeatedly to fill the space.
 * @see TextureRegionDrawable */
public class TiledDrawable extends TextureRegionDrawable {
    /**
     * Multiplied into the batch color in draw, so white leaves the tiles unchanged. tint fills a
     * copy's field with set.
     */
    private final Color tint = new Color(1, 1, 1, 1);
    private float tileScale = 1;

    /** Creates an uninitialized TiledDrawable. The region must be set before use! */
    public TiledDrawable () {
    }

    public TiledDrawable (TextureRegionDrawable drawable) {
        super(drawable);
    }

    public void draw (Batch batch, float x, float y, float width, float height) {
        float oldPackedColor = batch.getPackedColor();
        batch.setColor(batch.getColor().mul(tint));

        TextureRegion region = getRegion();
        // For a 32 by 32 region, tileScale 1 and a 100 by 70 area: fullX 3, fullY 2, remainingX 4
        // and remainingY 6, so six whole tiles plus a strip 4 wide and a strip 6 high.
        float regionWidth = region.getRegionWidth() * tileScale;
        float regionHeight = region.getRegionHeight() * tileScale;
        int fullX = (int)(width / regionWidth);
        int fullY = (int)(height / regionHeight);
        float remainingX = width - regionWidth * fullX;
        float remainingY = height - regionHeight * fullY;

        float startX = x, startY = y;

        // The outer loop walks the columns and the inner loop the rows; afterwards x lies at the
        // right edge of the whole tiles, where the right strip starts.
        for (int i = 0; i < fullX; i++) {
            y = startY;
            for (int ii = 0; ii < fullY; ii++) {
                batch.draw(region, x, y, regionWidth, regionHeight);
                y += regionHeight;
            }
            x += regionWidth;
        }

        Texture texture = region.getTexture();
        float u = region.getU();
        float v2 = region.getV2();

        if (remainingX > 0) {
            // Right edge.
            float u2 = u + remainingX / (texture.getWidth() * tileScale);
            float v = region.getV();
            y = startY;
            for (int i = 0; i < fullY; i++) {
                batch.draw(texture, x, y, remainingX, regionHeight, u, v2, u2, v);
                y += regionHeight;
            }

            // Corner.
            if (remainingY > 0) {
                // The corner takes the bottom rows of the right strip's columns, so it shows the
                // region's lower-left part.
                v = v2 - remainingY / (texture.getHeight() * tileScale);
                batch.draw(texture, x, y, remainingX, remainingY, u, v2, u2, v);
            }
        }

        if (remainingY > 0) {
            // Edge along the last row.
            float u2 = region.getU2();
            float v = v2 - remainingY / (texture.getHeight() * tileScale);
            x = startX;
            for (int i = 0; i < fullX; i++) {
                batch.draw(texture, x, y, regionWidth, remainingY, u, v2, u2, v);
                x += regionWidth;
            }
        }

        // Restores the color saved before the tint was multiplied in, so later draws on this batch
        // are not tinted.
        batch.setPackedColor(oldPackedColor);
    }

    public void draw (Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
                      float scaleY, float rotation) {
        throw new UnsupportedOperationException();
    }

    /** Creates a new drawable that renders the same as this drawable tinted the specified color. */
    public TiledDrawable tint (Color tint) {
        // The copy gets its own tint, and this drawable's tint stays unchanged.
        TiledDrawable drawable = new TiledDrawable(this);
        drawable.tint.set(tint);
        drawable.setLeftWidth(getLeftWidth());
        drawable.setRightWidth(getRightWidth());
        drawable.setTopHeight(getTopHeight());
        drawable.setBottomHeight(getBottomHeight());
        return drawable;
    }

}
