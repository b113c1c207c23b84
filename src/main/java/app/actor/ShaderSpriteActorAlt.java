/*
 * Draws a sprite region either plainly or through a ShaderEffects shader picked by an integer
 * filter index. The shader is fed strength, contrast, brightness, saturation and the inverse
 * region size as uniforms. The setters only store values. Each draw reads them, and only while
 * shaderOn is true does it call applyShader, which picks the shader, installs it on the batch and
 * then sets the uniforms. Each draw flushes the batch around the sprite and ends by resetting the
 * batch to its default shader, so the effect reaches only this sprite.
 */
package app.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import effects2.ShaderEffects;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Draws like ShaderSpriteActor, except filter indices 3 and 6 resolve to the adjust shader.
 */
public class ShaderSpriteActorAlt extends Image {
    /**
     * The last shader picked by selectShader; it keeps that pick between draws, including while
     * shaderOn is false.
     */
    private ShaderProgram shader;
    private Sprite region;

    /**
     * These values are sent on the next shader draw; the defaults are strength 0, contrast 1,
     * brightness 0 and saturation 0 until a setter changes them.
     */
    private float strength = 0f;
    private float contrast = 1f;
    private float brightness = 0f;
    private float saturation = 0f;

    private boolean shaderOn = false;

    /**
     * The index read by selectShader; the default 0 matches no test there and resolves to the
     * adjust shader.
     */
    private int filter = 0;

    /**
     * These are copied once in the constructor, so a later change to the sprite's size does not
     * reach the "wh" uniform.
     */
    private float regionWidth;
    private float regionHeight;



    /**
     * Starts on the adjust shader so the shader field is never null before the first draw.
     */
    public ShaderSpriteActorAlt(Sprite region) {
        super(region);
        this.region = region;
        this.shader = ShaderEffects.getInstance().adjustShader;
        this.regionWidth = this.region.getWidth();
        this.regionHeight = this.region.getHeight();
    }

    private void applyShader(Batch batch, int filter, float strength, float contrast, float brightness,
                             float saturation) {
        // This must run first, because it replaces the shader field that setShader and the uniform
        // calls below use.
        selectShader(filter);
        batch.setShader(shader);
        // Set after setShader has bound the chosen shader, so the values reach it.
        shader.setUniformf("aaa", strength);
        setUniforms(contrast, brightness, saturation);
    }

    // picks the effect shader for the filter index; 3, 6 and unknown indices use the adjust shader
    private void selectShader(int filter) {
        // Example: filter 6 fails the tests for 1 to 5, matches filter == 6 and gets adjustShader;
        // filter 22 or -1 fails every test and falls to the final adjustShader.
        shader = filter == 1 ? ShaderEffects.getInstance().grayscaleShader
                : filter == 2 ? ShaderEffects.getInstance().sepiaShader
                : filter == 3 ? ShaderEffects.getInstance().adjustShader
                : filter == 4 ? ShaderEffects.getInstance().thresholdShader
                : filter == 5 ? ShaderEffects.getInstance().hueShader
                : filter == 6 ? ShaderEffects.getInstance().adjustShader
                : filter == 7 ? ShaderEffects.getInstance().embossShader
                : filter == 8 ? ShaderEffects.getInstance().embossGrayShader
                : filter == 9 ? ShaderEffects.getInstance().embossSepiaShader
                : filter == 10 ? ShaderEffects.getInstance().gammaShader
                : filter == 11 ? ShaderEffects.getInstance().invertShader
                : filter == 12 ? ShaderEffects.getInstance().posterizeShader
                : filter == 13 ? ShaderEffects.getInstance().sepiaWarmShader
                : filter == 14 ? ShaderEffects.getInstance().sepiaPinkShader
                : filter == 15 ? ShaderEffects.getInstance().sepiaGoldShader
                : filter == 16 ? ShaderEffects.getInstance().redTintShader
                : filter == 17 ? ShaderEffects.getInstance().yellowTintShader
                : filter == 18 ? ShaderEffects.getInstance().greenTintShader
                : filter == 19 ? ShaderEffects.getInstance().cyanTintShader
                : filter == 20 ? ShaderEffects.getInstance().blueTintShader
                : filter == 21 ? ShaderEffects.getInstance().magentaTintShader
                : ShaderEffects.getInstance().adjustShader;
    }

    private void setUniforms(float contrast, float brightness, float saturation) {
        // A region width of 200 gives 1/200 = 0.005; a width of zero gives Infinity.
        shader.setUniformf("wh", 1f / regionWidth, 1f / regionHeight);
        shader.setUniformf("ccc", contrast);
        shader.setUniformf("bbb", brightness);
        shader.setUniformf("ddd", saturation);
    }



    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    /**
     * Stored only; it reaches the shader on the next draw and only while shaderOn is true.
     */
    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setShaderOn(boolean shaderOn) {
        this.shaderOn = shaderOn;
    }

    public void setFilter(int index) {
        filter = index;
    }

    /**
     * The shader path runs only when shaderOn; the setShader(null) call at the end runs on every draw.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ending and restarting the batch flushes sprites that earlier actors queued, so the
        // shader switch below does not apply to them.
        batch.end();
        batch.begin();
        if (this.shaderOn) {
            applyShader(batch, filter, strength, contrast, brightness, saturation);
        }
        // The tint comes from the actor's colour; parentAlpha is not multiplied in.
        batch.setColor(getColor());
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        // This flushes the sprite while the effect shader is still installed, before the reset
        // below.
        batch.end();
        batch.begin();
        // Resets the batch to its default shader so actors drawn after this one are unaffected.
        batch.setShader(null);
    }
}
