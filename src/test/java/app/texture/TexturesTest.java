/*
 * Exercises texture descriptors and the asset-backed loader with real textures inside GL.run; each
 * test disposes what it creates.
 */
package app.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

import testutil.GL;

public class TexturesTest {

    @Test
    public void descriptorsOrderByTextureThenFilterAndEqualTheirCopies() throws Exception {
        GL.run(() -> {
            Texture first = new Texture(4, 4, Pixmap.Format.RGBA8888);
            Texture second = new Texture(4, 4, Pixmap.Format.RGBA8888);
            // Descriptors of different textures order by GL handle, so the sign of compareTo must
            // equal the sign of the handle difference.
            int handles = Integer.signum(first.getTextureObjectHandle() - second.getTextureObjectHandle());
            assertEquals(handles, Integer.signum(new TextureDescriptor<>(first).compareTo(new TextureDescriptor<>(second))));
            // Same texture with Nearest against Linear as the second argument: Nearest sorts
            // first.
            TextureDescriptor<Texture> nearest = new TextureDescriptor<>(first, TextureFilter.Nearest, null, null, null);
            TextureDescriptor<Texture> linear = new TextureDescriptor<>(first, TextureFilter.Linear, null, null, null);
            assertTrue(nearest.compareTo(linear) < 0);
            // copy takes over every compared field, so the copy compares 0, is equal and has the
            // same hash, while the two descriptors that differ only by filter are unequal.
            TextureDescriptor<Texture> copy = new TextureDescriptor<>();
            copy.copy(linear);
            assertEquals(0, copy.compareTo(linear));
            assertEquals(linear, copy);
            assertEquals(linear.hashCode(), copy.hashCode());
            assertNotEquals(nearest, linear);
            first.dispose();
            second.dispose();
        });
    }

    @Test
    public void loaderReturnsTheTextureTheManagerHolds() throws Exception {
        GL.run(() -> {
            // Writes a 4 by 2 PNG to a temp file and loads it through an AssetManager with an
            // absolute resolver, because the path is a full temp path.
            FileHandle file = FileHandle.tempFile("eye");
            Pixmap pixmap = new Pixmap(4, 2, Pixmap.Format.RGBA8888);
            PixmapIO.writePNG(file, pixmap);
            pixmap.dispose();
            AssetManager manager = new AssetManager(new AbsoluteFileHandleResolver());
            manager.load(file.path(), Texture.class);
            manager.finishLoading();
            TextureLoader loader = new TextureLoader.AssetTextureLoader(manager);
            // The loader must return the manager's own instance rather than a new texture; height
            // 2 shows the file was read, and an unloaded name makes the manager throw
            // GdxRuntimeException.
            assertSame(manager.get(file.path(), Texture.class), loader.load(file.path()));
            assertEquals(2, loader.load(file.path()).getHeight());
            assertThrows(GdxRuntimeException.class, () -> loader.load("missing.png"));
            manager.dispose();
            file.delete();
        });
    }
}
