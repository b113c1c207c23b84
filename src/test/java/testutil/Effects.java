/*
 * Prepares the ShaderEffects singleton for tests and offers small GL helpers. init() loads the
 * skin and texture synchronously, then passes it Exporter and EffectSettings proxies. A non-null
 * pictures field marks setup as done, and RedEyesTest clears that field so the next call sets
 * everything up again. draw() renders into an off-screen frame buffer and reads back one pixel.
 */
package testutil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.BufferUtils;

import effects2.AssetBank;
import effects2.ShaderEffects;
import photo.smile.red.eyes.changer.color.RedEyes;
import settings.EffectSettings;
import settings.Exporter;

/** ShaderEffects initialized once (on the GL thread) with a host whose pictures folder is a temp dir; drawing helpers. */
public final class Effects {
    public static File pictures;

    private Effects() {
    }

    /** Call on the GL thread. */
    public static synchronized ShaderEffects init() throws Exception {
        // Setup runs only while pictures is null; synchronized so two callers cannot both run it.
        if (pictures == null) {
            pictures = Files.createTempDirectory("pictures").toFile();
            AssetBank bank = new AssetBank();
            bank.manager.load(bank.skinPath, Skin.class);
            bank.manager.load(bank.texturePath, Texture.class);
            // finishLoading blocks until both queued assets are loaded, so the bank is complete
            // before initialize uses it.
            bank.manager.finishLoading();
            Exporter exporter = (Exporter) Proxy.newProxyInstance(Exporter.class.getClassLoader(),
                    new Class<?>[]{Exporter.class},
                    (p, m, a) -> m.getName().equals("getPicturesPath") ? pictures.getPath() : null);
            EffectSettings settings = (EffectSettings) Proxy.newProxyInstance(EffectSettings.class.getClassLoader(),
                    new Class<?>[]{EffectSettings.class}, (p, m, a) -> null);
            ShaderEffects.getInstance().initialize(exporter, new RedEyes(exporter), settings, bank);
        }
        return ShaderEffects.getInstance();
    }

    /** A texture of one colour. */
    public static Texture solid(int size, float r, float g, float b) {
        Pixmap pixmap = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        pixmap.setColor(r, g, b, 1);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    /** Runs the drawing with a batch over a size×size frame buffer cleared to black and returns the RGBA of pixel (x, y). */
    public static float[] draw(int size, int x, int y, java.util.function.Consumer<SpriteBatch> drawing) {
        FrameBuffer fbo = new FrameBuffer(Pixmap.Format.RGBA8888, size, size, false);
        SpriteBatch batch = new SpriteBatch();
        // The projection maps batch coordinates 0 to size onto the buffer's pixels, one unit per
        // pixel.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, size, size);
        fbo.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        drawing.accept(batch);
        ByteBuffer pixel = BufferUtils.newByteBuffer(4);
        // The pixel is read while the frame buffer is still bound, because end() switches back to
        // the default target.
        Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
        fbo.end();
        batch.dispose();
        fbo.dispose();
        float[] rgba = new float[4];
        // & 0xff undoes Java's signed bytes, so byte -1 becomes 255 and then 1.0.
        for (int i = 0; i < 4; i++) rgba[i] = (pixel.get(i) & 0xff) / 255f;
        return rgba;
    }
}
