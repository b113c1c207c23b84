/*
 * Checks each listed ShaderEffects filter against a CPU formula: the shader draws a solid 8x8
 * texture of colour C, one pixel is read back, and it is compared with the formula's result passed
 * through tail, the contrast, brightness and saturation step shared by the shaders. Shaders are
 * looked up by reflection as public fields named after the filter plus "Shader", so renaming a
 * field breaks the test. The second test saves a red JPEG as e.jpg in Effects.pictures and checks
 * that loadDefaultImage yields a sprite that keeps the red near the centre and masks it out
 * further away.
 */
package effects2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import testutil.Effects;
import testutil.GL;

public class ShaderEffectsTest {
    /**
     * SIZE is the texture and framebuffer width in pixels; X is the column and row of the pixel
     * read back, which vignette also uses for its distance from the centre.
     */
    private static final int SIZE = 8, X = 5;
    private static final float[] C = {0.6f, 0.4f, 0.2f};

    /**
     * A named type so the rows can hold formulas as plain Objects and cast them back when applied.
     */
    private interface F extends BiFunction<float[], Float, float[]> {
    }

    private static Object[] row(String shader, float aaa, F formula) {
        return new Object[]{shader, aaa, formula};
    }

    /**
     * Grey level aaa * (r + g + b), scaled per channel; with aaa = 1/3 this is the mean, 0.4 for
     * C, so sepia expects (0.48, 0.4, 0.32).
     */
    private static float[] gray(float[] c, float aaa, float r, float g, float b) {
        float v = aaa * (c[0] + c[1] + c[2]);
        return new float[]{v * r, v * g, v * b};
    }

    /**
     * Moves each channel toward its product with the tint factor by aaa: under redTint at 0.5, C's
     * red stays 0.6 and its green goes from 0.4 to 0.3.
     */
    private static float[] tint(float[] c, float aaa, float r, float g, float b) {
        float[] k = {r, g, b}, o = new float[3];
        for (int i = 0; i < 3; i++) o[i] = c[i] + (c[i] * k[i] - c[i]) * aaa;
        return o;
    }

    private static float[] each(float[] c, java.util.function.DoubleUnaryOperator f) {
        return new float[]{(float) f.applyAsDouble(c[0]), (float) f.applyAsDouble(c[1]), (float) f.applyAsDouble(c[2])};
    }

    /**
     * Rotates the colour about the grey axis by aaa * pi; x + y + z = 1, so greys are unchanged.
     * At aaa = 2/3, x = y = 0 and z = 1, so C becomes (0.2, 0.6, 0.4), a channel shift.
     */
    private static float[] hue(float[] c, float aaa) {
        double s = Math.sin(aaa * Math.PI), co = Math.cos(aaa * Math.PI), r3 = Math.sqrt(3);
        double x = (2 * co + 1) / 3, y = (-r3 * s - co + 1) / 3, z = (r3 * s - co + 1) / 3;
        return new float[]{(float) (c[0] * x + c[1] * y + c[2] * z), (float) (c[0] * z + c[1] * x + c[2] * y),
                (float) (c[0] * y + c[1] * z + c[2] * x)};
    }

    /**
     * Smoothstep falloff for the read pixel: d is its offset from the centre times sqrt 2, giving
     * 1 when d <= aaa and 0 when d >= aaa + 0.3. For X = 5, SIZE = 8 and aaa = 0.1, d is about
     * 0.265, t about 0.45 and the factor about 0.42.
     */
    private static float vignette(float aaa) {
        double d = Math.sqrt(2) * ((X + 0.5) / SIZE - 0.5);
        double t = Math.min(1, Math.max(0, (d - aaa - 0.3) / -0.3));
        return (float) (t * t * (3 - 2 * t));
    }

    /** The tail every shader ends with: contrast ccc about 0.5, brightness bbb, saturation ddd; then GL clamps. */
    private static float[] tail(float[] c, float bbb, float ccc, float ddd) {
        float[] o = new float[3];
        // Negative contrast is clamped to zero, which sets every channel to 0.5 plus brightness.
        for (int i = 0; i < 3; i++) o[i] = (c[i] - 0.5f) * Math.max(ccc, 0) + 0.5f + bbb;
        // Saturation factor k: for ddd <= 0 it is -ddd, pulling channels toward their mean (ddd =
        // -1 gives grey); for ddd > 0 it is negative and pushes them apart, e.g. ddd = 0.3 gives k
        // of about -0.427. The 1.001 keeps ddd = 1 from dividing by zero.
        float av = (o[0] + o[1] + o[2]) / 3, k = ddd > 0 ? 1 - 1 / (1.001f - ddd) : -ddd;
        for (int i = 0; i < 3; i++) o[i] = Math.min(1, Math.max(0, o[i] + (av - o[i]) * k));
        return o;
    }

    /**
     * Uniforms are set after batch.begin, once the batch has bound the shader; wh is 1/SIZE, one
     * texel in texture coordinates. Only the RGB of the colour read at (X, X) is returned.
     */
    private static float[] draw(ShaderProgram shader, Texture texture, float aaa, float bbb, float ccc, float ddd) {
        float[] p = Effects.draw(SIZE, X, X, batch -> {
            batch.setShader(shader);
            batch.begin();
            shader.setUniformf("aaa", aaa);
            shader.setUniformf("bbb", bbb);
            shader.setUniformf("ccc", ccc);
            shader.setUniformf("ddd", ddd);
            shader.setUniformf("wh", 1f / SIZE, 1f / SIZE);
            batch.draw(texture, 0, 0, SIZE, SIZE);
            batch.end();
        });
        return new float[]{p[0], p[1], p[2]};
    }

    @Test
    public void eachFilterCompilesAndMapsAPixelByItsFormula() throws Exception {
        // Each row holds the field prefix, the aaa to draw with and the expected formula. The
        // input is uniform, so neighbour-sampling filters see one colour: blur must return C, and
        // emboss expects 1.5/1.3, which tail clamps to 1.
        Object[][] rows = {
                row("grayscale", 1 / 3f, (c, a) -> gray(c, a, 1, 1, 1)),
                row("sepia", 1 / 3f, (c, a) -> gray(c, a, 1.2f, 1, 0.8f)),
                row("vignette", 0.1f, (c, a) -> each(c, v -> v * vignette(a))),
                row("threshold", 0.25f, (c, a) -> (c[0] + c[1] + c[2]) / 4 < a ? new float[3] : new float[]{1, 1, 1}),
                row("hue", 2 / 3f, ShaderEffectsTest::hue),
                row("blur", 0.01f, (c, a) -> c),
                row("emboss", 0.01f, (c, a) -> each(c, v -> 1.5 / 1.3)),
                row("embossGray", 0.01f, (c, a) -> each(c, v -> 0.5)),
                row("embossSepia", 0.01f, (c, a) -> new float[]{0.6f, 0.5f, 0.4f}),
                row("gamma", 2f, (c, a) -> each(c, v -> Math.pow(v, a))),
                row("invert", 0.25f, (c, a) -> each(c, v -> v + (1 - 2 * v) * a)),
                row("posterize", 4f, (c, a) -> each(c, v -> Math.floor(v * a + 0.5) / a)),
                row("sepiaWarm", 1 / 3f, (c, a) -> gray(c, a, 1, 0.8f, 0.6f)),
                row("sepiaPink", 1 / 3f, (c, a) -> gray(c, a, 1, 0.8f, 1)),
                row("sepiaGold", 1 / 3f, (c, a) -> gray(c, a, 1, 0.9f, 0.5f)),
                row("yellowTint", 0.5f, (c, a) -> tint(c, a, 1, 1, 0.4f)),
                row("greenTint", 0.5f, (c, a) -> tint(c, a, 0.4f, 1, 0.4f)),
                row("cyanTint", 0.5f, (c, a) -> tint(c, a, 0, 1, 1)),
                row("blueTint", 0.5f, (c, a) -> tint(c, a, 0.4f, 0.6f, 1)),
                row("magentaTint", 0.5f, (c, a) -> tint(c, a, 1, 0.4f, 1)),
                row("redTint", 0.5f, (c, a) -> tint(c, a, 1, 0.5f, 0.5f)),
                row("adjust", 0f, (c, a) -> c),
        };
        GL.call(() -> {
            ShaderEffects fx = Effects.init();
            Texture texture = Effects.solid(SIZE, C[0], C[1], C[2]);
            for (Object[] row : rows) {
                // getField finds only public fields, so each shader must be a public field of
                // ShaderEffects.
                ShaderProgram shader = (ShaderProgram) ShaderEffects.class.getField(row[0] + "Shader").get(fx);
                // The shader log goes into the message, so a compile failure shows its error.
                assertTrue(row[0] + ": " + shader.getLog(), shader.isCompiled());
                // Neutral tail settings (brightness 0, contrast 1, saturation 0) leave the colour
                // as it is and only clamp it to 0..1.
                float[] expected = tail(((F) row[2]).apply(C, (Float) row[1]), 0, 1, 0);
                // 0.012 allows about three 8-bit steps of framebuffer rounding.
                assertArrayEquals((String) row[0], expected, draw(shader, texture, (Float) row[1], 0, 1, 0), 0.012f);
            }
            // the tail: both saturation branches, with contrast and brightness
            assertArrayEquals(tail(C, 0.1f, 1.5f, -0.5f), draw(fx.adjustShader, texture, 0, 0.1f, 1.5f, -0.5f), 0.012f);
            assertArrayEquals(tail(C, -0.05f, 0.8f, 0.3f), draw(fx.adjustShader, texture, 0, -0.05f, 0.8f, 0.3f), 0.012f);
            texture.dispose();
            return null;
        });
    }

    @Test
    public void loadDefaultImageMasksThePicturesEyeToACircle() throws Exception {
        // A uniformly red 20x20 picture; JPEG loss can shift its colour slightly, so the checks
        // below allow 0.1.
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 20);
        g.dispose();
        GL.call(() -> {
            ShaderEffects fx = Effects.init();
            ImageIO.write(image, "jpg", new File(Effects.pictures, "e.jpg"));
            fx.loadDefaultImage();
            // Each entry is x, y and the expected red: the centre (10, 10) and (10, 3), 7 pixels
            // from it, keep the red; the corner and (10, 0), 10 pixels away, read back with red
            // near 0.
            for (int[] p : new int[][]{{10, 10, 1}, {1, 1, 0}, {10, 0, 0}, {10, 3, 1}}) {
                float[] rgba = Effects.draw(20, p[0], p[1], batch -> {
                    batch.begin();
                    batch.draw(fx.sampleSprite, 0, 0, 20, 20);
                    batch.end();
                });
                assertEquals(p[0] + "," + p[1], p[2], rgba[0], 0.1f);
                // Green stays near 0 at every point, inside or outside the mask.
                assertEquals(0, rgba[1], 0.1f);
            }
            return null;
        });
    }
}
