/*
 * Draws one texture region stretched to the given bounds and passes both the plain and the rotated
 * draw calls straight to the batch. The region's pixel size becomes the minimum size, and tint
 * returns a tinted SpriteDrawable with the same padding.
 */
package sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Drawable for a {@link TextureRegion}. */
public class TextureRegionDrawable extends BaseDrawable implements RotatableDrawable {
    private TextureRegion region;

    public TextureRegionDrawable () {
    }

    public TextureRegionDrawable (TextureRegion region) {
        setRegion(region);
    }

    /**
     * BaseDrawable's copy constructor takes the padding and minimum sizes; setRegion then shares
     * the same region object.
     */
    public TextureRegionDrawable (TextureRegionDrawable drawable) {
        super(drawable);
        setRegion(drawable.region);
    }

    @Override
    public void draw (Batch batch, float x, float y, float width, float height) {
        batch.draw(region, x, y, width, height);
    }

    @Override
    public void draw (Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
                      float scaleY, float rotation) {
        batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public TextureRegion getRegion () {
        return region;
    }

    /** Sets the region used to draw the image. The min width/height for this drawable is set to the region's width/height. */
    public void setRegion (TextureRegion region) {
        this.region = region;
        // A null region leaves the earlier minimum size in place.
        if (region != null) {
            setMinWidth(region.getRegionWidth());
            setMinHeight(region.getRegionHeight());
        }
    }

    public Drawable tint (Color tint) {
        Sprite sprite;
        // An AtlasRegion is wrapped in an AtlasSprite, which keeps its atlas packing offsets,
        // while any other region becomes a plain Sprite. The sprite is sized to the minimum size,
        // so a 64 by 32 region gives a 64 by 32 sprite.
        if (region instanceof TextureAtlas.AtlasRegion) sprite = new TextureAtlas.AtlasSprite((TextureAtlas.AtlasRegion)region);
        else
            sprite = new Sprite(region);
        sprite.setColor(tint);
        sprite.setSize(getMinWidth(), getMinHeight());
        BaseDrawable drawable = new SpriteDrawable(sprite);
        drawable.setLeftWidth(getLeftWidth());
        drawable.setRightWidth(getRightWidth());
        drawable.setTopHeight(getTopHeight());
        drawable.setBottomHeight(getBottomHeight());
        return drawable;
    }
}
