package sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/** Drawable for a {@link Sprite}. */
public class SpriteDrawable extends BaseDrawable implements RotatableDrawable {
    /**
     * Null after the no-argument constructor until setSprite is called, and both draw methods and
     * tint use it without a check.
     */
    private Sprite sprite;

    public SpriteDrawable () {
    }

    /** Creates a new drawable for the given sprite. */
    public SpriteDrawable (Sprite sprite) {
        setSprite(sprite);
    }

    @Override
    public void draw (Batch batch, float x, float y, float width, float height) {
        Color color = sprite.getColor();
        // Read before the sprite is changed below and handed back to it after the draw, so the
        // changes here last only for this call.
        float oldPackedColor = color.toFloatBits();
        sprite.setColor(color.mul(batch.getColor()));
        // The plain draw passes 0 and 1, 1 where the rotatable draw passes rotation and scale, so
        // values left by an earlier rotated draw do not carry over.
        sprite.setRotation(0);
        sprite.setScale(1, 1);
        sprite.setBounds(x, y, width, height);
        sprite.draw(batch);
        sprite.setPackedColor(oldPackedColor);
    }

    @Override
    public void draw (Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
                      float scaleY, float rotation) {
        Color color = sprite.getColor();
        float oldPackedColor = color.toFloatBits();
        sprite.setColor(color.mul(batch.getColor()));
        sprite.setOrigin(originX, originY);
        sprite.setRotation(rotation);
        sprite.setScale(scaleX, scaleY);
        sprite.setBounds(x, y, width, height);
        sprite.draw(batch);
        sprite.setPackedColor(oldPackedColor);
    }

    /** Sets the sprite that will be drawn by this drawable. {@link #setMinHeight(float)} and {@link #setMinWidth(float)} will be
     * set to the sprite's size. */
    public void setSprite (Sprite sprite) {
        // The sprite must not be null.
        this.sprite = sprite;
        setMinWidth(sprite.getWidth());
        setMinHeight(sprite.getHeight());
    }

    /** Creates a {@link Sprite} based on the drawable's current {@link #setSprite(Sprite) sprite}, tinted with the specified
     * color. */
    public SpriteDrawable tint (Color tint) {
        Sprite sprite;
        // An AtlasSprite is copied as an AtlasSprite. The tint goes on the copy, so this
        // drawable's sprite keeps its color.
        if (this.sprite instanceof TextureAtlas.AtlasSprite) sprite = new TextureAtlas.AtlasSprite((TextureAtlas.AtlasSprite)this.sprite);
        else
            sprite = new Sprite(this.sprite);
        sprite.setColor(tint);
        // Sized from this drawable's min size, which can differ from the sprite's own if the min
        // size was changed after setSprite.
        sprite.setSize(getMinWidth(), getMinHeight());
        SpriteDrawable drawable = new SpriteDrawable(sprite);
        // The new drawable's constructor sets only the min size, so the four paddings are copied
        // by hand.
        drawable.setLeftWidth(getLeftWidth());
        drawable.setRightWidth(getRightWidth());
        drawable.setTopHeight(getTopHeight());
        drawable.setBottomHeight(getBottomHeight());
        return drawable;
    }

}
