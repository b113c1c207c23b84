package app.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import effects2.ShaderEffects;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Draws like ShaderSpriteActor, except frame indices 3 and 6 resolve to the adjust shader.
 */
public class ShaderSpriteActorAlt extends Image {
    private ShaderProgram shader;
    private Sprite region;

    private float rotation = 0f;
    private float scale = 1f;
    private float offsetX = 0f;
    private float offsetY = 0f;

    private boolean flipped = false;

    private int frameIndex = 0;

    private float invWidth;
    private float invHeight;



    public ShaderSpriteActorAlt(Sprite region) {
        super(region);
        // The shader starts as the adjust shader, so the field is non-null before the first
        // selection.
        this.region = region;
        this.shader = ShaderEffects.getInstance().adjustShader;
        this.invWidth = this.region.getWidth();
        this.invHeight = this.region.getHeight();
    }

    private void applyShader(Batch batch, int frameIndex, float rotation, float scale, float offsetX,
                             float offsetY) {
        selectShader(frameIndex);
        batch.setShader(shader);
        // Set after setShader has bound the chosen shader, so the values reach it.
        shader.setUniformf("aaa", rotation);
        setUniforms(scale, offsetX, offsetY);
    }

    // picks the effect shader for the frame index; 3, 6 and unknown indices use the adjust shader
    private void selectShader(int frameIndex) {
        shader = frameIndex == 1 ? ShaderEffects.getInstance().grayscaleShader
                : frameIndex == 2 ? ShaderEffects.getInstance().sepiaShader
                : frameIndex == 3 ? ShaderEffects.getInstance().adjustShader
                : frameIndex == 4 ? ShaderEffects.getInstance().thresholdShader
                : frameIndex == 5 ? ShaderEffects.getInstance().hueShader
                : frameIndex == 6 ? ShaderEffects.getInstance().adjustShader
                : frameIndex == 7 ? ShaderEffects.getInstance().embossShader
                : frameIndex == 8 ? ShaderEffects.getInstance().embossGrayShader
                : frameIndex == 9 ? ShaderEffects.getInstance().embossSepiaShader
                : frameIndex == 10 ? ShaderEffects.getInstance().gammaShader
                : frameIndex == 11 ? ShaderEffects.getInstance().invertShader
                : frameIndex == 12 ? ShaderEffects.getInstance().pixelateShader
                : frameIndex == 13 ? ShaderEffects.getInstance().sepiaWarmShader
                : frameIndex == 14 ? ShaderEffects.getInstance().sepiaPinkShader
                : frameIndex == 15 ? ShaderEffects.getInstance().sepiaGoldShader
                : frameIndex == 16 ? ShaderEffects.getInstance().redTintShader
                : frameIndex == 17 ? ShaderEffects.getInstance().yellowTintShader
                : frameIndex == 18 ? ShaderEffects.getInstance().greenTintShader
                : frameIndex == 19 ? ShaderEffects.getInstance().cyanTintShader
                : frameIndex == 20 ? ShaderEffects.getInstance().blueTintShader
                : frameIndex == 21 ? ShaderEffects.getInstance().magentaTintShader
                : ShaderEffects.getInstance().adjustShader;
    }

    private void setUniforms(float scale, float offsetX, float offsetY) {
        // Receives the reciprocals of the stored sizes: 512 by 128 gives about 0.00195 and 0.0078.
        shader.setUniformf("wh", 1f / invWidth, 1f / invHeight);
        shader.setUniformf("ccc", scale);
        shader.setUniformf("bbb", offsetX);
        shader.setUniformf("ddd", offsetY);
    }



    public void setBrightness(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setSaturation(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setContrast(float scale) {
        this.scale = scale;
    }

    /**
     * Stored only; it reaches the shader on the next draw and only while flipped is true.
     */
    public void setStrength(float rotation) {
        this.rotation = rotation;
    }

    public void setShaderOn(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Values 1 to 21 other than 3 and 6 pick an effect; anything else uses the adjust shader.
     */
    public void setFilter(int index) {
        frameIndex = index;
    }

    /**
     * The shader path runs only when flipped; the setShader(null) call at the end runs on every draw.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        batch.begin();
        if (this.flipped) {
            applyShader(batch, frameIndex, rotation, scale, offsetX, offsetY);
        }
        batch.setColor(getColor());
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.end();
        batch.begin();
        batch.setShader(null);
    }
}
