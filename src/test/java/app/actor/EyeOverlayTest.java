/*
 * Renders the eye overlay (SwirlEffect) and the two photo actors inside GL.call and checks single
 * pixels of the result against expected colours. Each check goes through pixel(), which draws one
 * actor with a batch via Effects.draw at size 200 and keeps the first three channels at the given
 * point. The tests cover the outline clip, filters and strength, scaling, the mono tint, the order
 * of filter and brightness, and which texture a reload disposes.
 */
package app.actor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import effects2.ShaderEffects;
import testutil.Effects;
import testutil.GL;

public class EyeOverlayTest {
    /**
     * Only red, green and blue are compared; the fourth channel is dropped, so transparency is
     * never checked here.
     */
    private static float[] pixel(com.badlogic.gdx.scenes.scene2d.Actor actor, int x, int y) {
        float[] p = Effects.draw(200, x, y, batch -> {
            batch.begin();
            actor.draw(batch, 1);
            batch.end();
        });
        return new float[]{p[0], p[1], p[2]};
    }

    @Test
    public void swirlEffectDrawsTheEyeInsideItsOutline() throws Exception {
        GL.call(() -> {
            Effects.init();
            File red = new File(Effects.pictures, "red_eye.png");
            // The picture is 130 by 130, the overlay's mesh side, and plain red, so any red pixel
            // read later came from it.
            Pixmap pixmap = new Pixmap(130, 130, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.RED);
            pixmap.fill();
            PixmapIO.writePNG(Gdx.files.absolute(red.getPath()), pixmap);
            pixmap.dispose();

            SwirlEffect eye = new SwirlEffect(new Sprite(Effects.solid(130, 1, 1, 1)));
            eye.setColor(Color.WHITE);
            RegionActor box = new RegionActor(new Sprite(Effects.solid(4, 1, 1, 1)));
            box.setBounds(50, 50, 100, 100);
            // corners a, b; upper controls c, d; lower controls f, e
            eye.rebuildPath(box, new Vector2(50, 100), new Vector2(150, 100), new Vector2(70, 150),
                    new Vector2(130, 150), new Vector2(70, 50), new Vector2(130, 50));
            eye.setTexturePath(red.getPath(), false);
            // The box spans 50 to 150; the centre and (100,133) lie inside the outline, (100,141)
            // lies outside it though still below the control points at 150, and (55,55) falls
            // outside near a corner.
            assertArrayEquals(new float[]{1, 0, 0}, pixel(eye, 100, 100), 0.02f);
            assertArrayEquals(new float[]{1, 0, 0}, pixel(eye, 100, 133), 0.02f);
            assertArrayEquals(new float[]{0, 0, 0}, pixel(eye, 100, 141), 0.02f);
            assertArrayEquals(new float[]{0, 0, 0}, pixel(eye, 55, 55), 0.02f);

            // the filter applies from the first frame it is chosen
            eye.setActive(true);
            eye.setFilter(1);
            eye.setStrength(0.5f);
            // Filter 1 at strength 0.5 takes red (1,0,0) to grey 0.5; turning the effect off
            // brings back plain red, so the filter depends on the active flag.
            assertArrayEquals(new float[]{0.5f, 0.5f, 0.5f}, pixel(eye, 100, 100), 0.02f);
            eye.setActive(false);
            assertArrayEquals(new float[]{1, 0, 0}, pixel(eye, 100, 100), 0.02f);

            // scaled about the centre: half size, the outline now ends 25 from it
            eye.scaleTo(0.5f);
            assertArrayEquals(new float[]{1, 0, 0}, pixel(eye, 100, 100), 0.02f);
            // After halving, the outline reaches 25 from centre x 100, so x 70, 30 away, is
            // outside and black.
            assertArrayEquals(new float[]{0, 0, 0}, pixel(eye, 70, 100), 0.02f);

            eye.setMonoTint(new Vector3(0, 1, 0));
            float[] mono = pixel(eye, 100, 100);
            // The tint (0,1,0) leaves only green, and a level above 0.3 shows the eye picture
            // still comes through.
            assertArrayEquals(new float[]{0, mono[1], 0}, mono, 0.02f);
            assertTrue(mono[1] > 0.3f);
            return null;
        });
    }

    @Test
    public void shaderActorsDrawThePhotoThroughTheChosenFilter() throws Exception {
        GL.call(() -> {
            Effects.init();
            Texture photo = Effects.solid(4, 1, 0, 0);
            ShaderSpriteActor background = new ShaderSpriteActor(new Sprite(photo));
            ShaderSpriteActorAlt overlay = new ShaderSpriteActorAlt(new Sprite(photo));
            background.setBounds(0, 0, 200, 200);
            overlay.setBounds(0, 0, 200, 200);
            background.setShaderOn(true);
            overlay.setShaderOn(true);
            background.setFilter(1);
            background.setStrength(0.5f);
            assertArrayEquals(new float[]{0.5f, 0.5f, 0.5f}, pixel(background, 100, 100), 0.02f);
            background.setFilter(11);
            background.setStrength(1);
            // Filter 11 at full strength turns red into (0,1,1); contrast 0 then flattens every
            // channel to 0.5.
            assertArrayEquals(new float[]{0, 1, 1}, pixel(background, 100, 100), 0.02f);
            background.setContrast(0);
            assertArrayEquals(new float[]{0.5f, 0.5f, 0.5f}, pixel(background, 100, 100), 0.02f);
            // 6 (blur) is plain adjustment on the overlay
            overlay.setFilter(6);
            overlay.setBrightness(-0.5f);
            assertArrayEquals(new float[]{0.5f, 0, 0}, pixel(overlay, 100, 100), 0.02f);
            overlay.setFilter(11);
            overlay.setStrength(1);
            // The overlay applies brightness after the filter: filtered (0,1,1) minus 0.5 clamps
            // to (0,0.5,0.5), whereas brightness first would give (0.5,1,1).
            assertArrayEquals(new float[]{0, 0.5f, 0.5f}, pixel(overlay, 100, 100), 0.02f);
            return null;
        });
    }

    @Test
    public void reloadingTheSampleEyeDisposesTheMonoEyeNotTheSample() throws Exception {
        GL.call(() -> {
            ShaderEffects fx = Effects.init();
            Sprite sprite = new Sprite(Effects.solid(4, 1, 1, 1));
            SwirlEffect eye = new SwirlEffect(sprite);
            eye.setTexturePath(null, true);
            eye.setMonoTint(new Vector3(0, 1, 0));
            // The texture is taken after the mono tint, so it is the tinted one; restoring and
            // then loading a new path must dispose it (handle 0) while the shared sample sprite
            // keeps a live texture.
            Texture mono = sprite.getTexture();
            eye.restoreTexture();
            eye.setTexturePath("mono.png", false);
            assertEquals(0, mono.getTextureObjectHandle());
            assertNotEquals(0, fx.sampleSprite.getTexture().getTextureObjectHandle());
            return null;
        });
    }
}
