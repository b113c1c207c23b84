package app.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import effects2.ShaderEffects;
import graphics.FilterShader;
import math.Easing;

/**
 * Draws a texture region, optionally through one of the ShaderEffects filters chosen by
 * frameIndex.
 */
public class ShaderSpriteActor extends c_2 {
    private FilterShader shader;
    private e_2 region;

    private float rotation = 0f;
    private float scale = 1f;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private boolean flipped = false;

    private int frameIndex = 0;

    private float invWidth;
    private float invHeight;



    /**
     * Starts on the adjust shader so the field is never null. The w() and s() values are stored
     * and inverted for "wh": 256 gives 1/256, about 0.0039; zero gives Infinity.
     */
    public ShaderSpriteActor(e_2 region) {
        super(region);
        this.region = region;
        this.shader = ShaderEffects.getInstance().adjustShader;
        this.invWidth = this.region.w();
        this.invHeight = this.region.s();
    }

    private void applyShader(int frameIndex, float rotation, float scale, float offsetX,
                             float offsetY) {
        selectShader(frameIndex, rotation);
        setUniforms(scale, offsetX, offsetY);
    }

    // picks the effect shader for the frame index; unknown indices use the adjust shader
    private void selectShader(int frameIndex, float rotation) {
        shader = frameIndex == 1 ? ShaderEffects.getInstance().grayscaleShader : frameIndex == 2 ? ShaderEffects.getInstance().sepiaShader : frameIndex == 3 ? ShaderEffects.getInstance().vignetteShader : frameIndex == 4 ? ShaderEffects.getInstance().thresholdShader : frameIndex == 5 ? ShaderEffects.getInstance().hueShader : frameIndex == 6 ? ShaderEffects.getInstance().blurShader : frameIndex == 7 ? ShaderEffects.getInstance().embossShader : frameIndex == 8 ? ShaderEffects.getInstance().embossGrayShader : frameIndex == 9 ? ShaderEffects.getInstance().embossSepiaShader : frameIndex == 10 ? ShaderEffects.getInstance().gammaShader : frameIndex == 11 ? ShaderEffects.getInstance().invertShader : frameIndex == 12 ? ShaderEffects.getInstance().pixelateShader : frameIndex == 13 ? ShaderEffects.getInstance().sepiaWarmShader : frameIndex == 14 ? ShaderEffects.getInstance().sepiaPinkShader : frameIndex == 15 ? ShaderEffects.getInstance().sepiaGoldShader : frameIndex == 16 ? ShaderEffects.getInstance().redTintShader : frameIndex == 17 ? ShaderEffects.getInstance().yellowTintShader : frameIndex == 18 ? ShaderEffects.getInstance().greenTintShader : frameIndex == 19 ? ShaderEffects.getInstance().cyanTintShader : frameIndex == 20 ? ShaderEffects.getInstance().blueTintShader : frameIndex == 21 ? ShaderEffects.getInstance().magentaTintShader : ShaderEffects.getInstance().adjustShader;
        // Set after the selection so the value reaches the newly chosen shader.
        shader.setFloat("aaa", rotation);
    }

    private void setUniforms(float scale, float offsetX, float offsetY) {
        shader.setVec2("wh", 1f / invWidth, 1f / invHeight);
        shader.setFloat("ccc", scale);
        shader.setFloat("bbb", offsetX);
        shader.setFloat("ddd", offsetY);
    }

    public void applyDefaultTint() {
        n0(Color.i);
        k(f2.a_2.e(Color.e, 1.0F, Easing.DEFAULT));
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Stored only; read on the next draw, and only while flipped is true.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Values 1 to 21 pick an effect; any other value, including 0 and negatives, uses the adjust
     * shader.
     */
    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    /**
     * The shader path runs only when flipped; the p(null) call at the end runs on every draw.
     */
    @Override
    public void s(o1.a_2 batch, float parentAlpha) {
        batch.j();
        batch.g();
        if (this.flipped) {
            batch.p(shader);
            applyShader(frameIndex, rotation, scale, offsetX, offsetY);
        }
        batch.v(w());
        batch.C(region, L(), N(), A(), B(), K(), y(), F(), G(), E());
        batch.j();
        batch.g();
        batch.p(null);
    }
}
