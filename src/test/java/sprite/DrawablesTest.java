/*
 * Tests the package's drawables against a Batch built with java.lang.reflect.Proxy, so nothing is
 * drawn and each call's arguments can be compared exactly. The proxy keeps one mutable colour,
 * shared by getColor, setColor and the packed-colour variants. Each draw call is stored with its
 * argument array and a copy of the colour at that moment, so a test can see both the tint used and
 * whether it was restored. The texture is created once on the GL thread for the whole class and
 * disposed at the end.
 */
package sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.GL;

/** A Batch that records each draw's arguments and the batch colour at that moment. */
public class DrawablesTest {
    private static Texture texture;
    private final Color color = new Color(Color.WHITE);
    private final List<Object[]> draws = new ArrayList<>();
    private final List<Color> drawColors = new ArrayList<>();
    private final Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class},
            (p, m, a) -> {
                switch (m.getName()) {
                    case "getColor": return color;
                    case "getPackedColor": return color.toFloatBits();
                    // setColor writes into the same Color object that getColor returns, so a
                    // drawable that changes and restores the tint acts on this one object.
                    case "setColor": color.set((Color) a[0]); return null;
                    case "setPackedColor": Color.abgr8888ToColor(color, (float) a[0]); return null;
                    case "draw":
                        // Vertex arrays are copied because the caller may reuse the same array for
                        // a later draw.
                        if (a[1] instanceof float[]) a[1] = ((float[]) a[1]).clone();
                        draws.add(a);
                        // The copy keeps the tint at call time, since the shared colour may change
                        // afterwards.
                        drawColors.add(new Color(color));
                        return null;
                    // Every other Batch method does nothing.
                    default: return null;
                }
            });

    @BeforeClass
    public static void createTexture() throws Exception {
        texture = GL.call(() -> new Texture(32, 32, Pixmap.Format.RGBA8888));
    }

    @AfterClass
    public static void disposeTexture() throws Exception {
        GL.run(texture::dispose);
    }

    @Test
    public void spriteDrawableDrawsTintedByTheBatchForThisCallOnly() {
        Sprite sprite = new Sprite(texture);
        SpriteDrawable drawable = new SpriteDrawable(sprite);
        color.set(0.5f, 0.5f, 0.5f, 1);
        drawable.draw(batch, 10, 20, 64, 48);
        float[] vertices = (float[]) draws.get(0)[1];
        // Each vertex is five floats (x, y, packed colour, u, v), so indexes 10 and 11 are the
        // third vertex: 10 + 64 = 74 and 20 + 48 = 68, the far corner.
        assertArrayEquals(new float[] {10, 20, color.toFloatBits()}, new float[] {vertices[0], vertices[1], vertices[2]}, 0);
        assertArrayEquals(new float[] {74, 68}, new float[] {vertices[10], vertices[11]}, 0);
        // The sprite itself stays white, so the grey was applied only to this draw.
        assertEquals(Color.WHITE, sprite.getColor());
        assertEquals(32, drawable.getMinWidth(), 0);
    }

    @Test
    public void spriteDrawableTintKeepsMinSizeAndPadding() {
        SpriteDrawable drawable = new SpriteDrawable(new Sprite(texture));
        drawable.setMinWidth(50);
        drawable.setLeftWidth(3);
        SpriteDrawable red = drawable.tint(Color.RED);
        red.draw(batch, 0, 0, 1, 1);
        drawable.draw(batch, 0, 0, 1, 1);
        // The tinted copy draws red while the original still draws white.
        assertEquals(Color.RED.toFloatBits(), ((float[]) draws.get(0)[1])[2], 0);
        assertEquals(Color.WHITE.toFloatBits(), ((float[]) draws.get(1)[1])[2], 0);
        assertEquals(50, red.getMinWidth(), 0);
        assertEquals(3, red.getLeftWidth(), 0);
    }

    @Test
    public void regionDrawableDrawsItsRegionAndTintsAsASprite() {
        TextureRegion region = new TextureRegion(texture, 0, 0, 16, 8);
        TextureRegionDrawable drawable = new TextureRegionDrawable(region);
        drawable.draw(batch, 1, 2, 3, 4);
        drawable.draw(batch, 1, 2, 0, 0, 3, 4, 2, 2, 90);
        assertArrayEquals(new Object[] {region, 1f, 2f, 3f, 4f}, draws.get(0));
        assertArrayEquals(new Object[] {region, 1f, 2f, 0f, 0f, 3f, 4f, 2f, 2f, 90f}, draws.get(1));
        assertEquals(16, drawable.getMinWidth(), 0);
        assertEquals(8, drawable.getMinHeight(), 0);
        // tint returns a SpriteDrawable that keeps the region's minimum height of 8.
        assertEquals(8, ((SpriteDrawable) drawable.tint(Color.RED)).getMinHeight(), 0);
    }

    @Test
    public void tiledDrawableTilesTheRegionOverTheArea() {
        TiledDrawable tiled = new TiledDrawable(new TextureRegionDrawable(new TextureRegion(texture))).tint(Color.RED);
        tiled.draw(batch, 0, 0, 100, 70);
        // A 100 by 70 area with 32 by 32 tiles makes 3 by 2 whole tiles (96 by 64), two slices 4
        // wide on the right, one corner piece and three slices 6 high on top: 12 draws.
        assertEquals(6 + 2 + 1 + 3, draws.size());
        // Draw 8 is the corner at (96, 64), 4 by 6, so u2 = 4 / 32 = 0.125 and v2 = 1 - 6 / 32 =
        // 0.8125.
        assertArrayEquals(new Object[] {texture, 96f, 64f, 4f, 6f, 0f, 1f, 0.125f, 0.8125f}, draws.get(8));
        assertEquals(Color.RED, drawColors.get(0));
        // After the tiled draw the batch colour is white again.
        assertEquals(Color.WHITE, color);
        // TiledDrawable does not support the rotated and scaled form of draw.
        assertThrows(UnsupportedOperationException.class, () -> tiled.draw(batch, 0, 0, 0, 0, 1, 1, 1, 1, 0));
    }
}
