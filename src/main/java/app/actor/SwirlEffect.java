/*
 * Draws a sprite's texture clipped to a closed outline made of two cubic Bezier curves. It uses
 * its own PolygonSpriteBatch and can draw through a ShaderEffects filter. rebuildPath takes six
 * points in stage space, maps them into a 130-by-130 space relative to this actor, samples both
 * curves and triangulates the outline into the PolygonRegion that draw renders. setTexturePath,
 * setMonoTint and restoreTexture swap the region's texture and share the usingSample and
 * monoApplied flags to decide what to dispose. scaleTo resizes around the centre that rebuildPath
 * recorded, and the setters only store values that draw reads.
 */
package app.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import config.ENV;
import effects2.ShaderEffects;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

public class SwirlEffect extends Image {
    /**
     * The last shader picked by selectShader; it starts as the adjust shader.
     */
    private ShaderProgram shader;
    /**
     * Starts as a small placeholder triangle and is replaced by each rebuildPath.
     */
    private PolygonRegion mesh;
    /**
     * A separate batch that can draw a PolygonRegion; draw copies the stage batch's matrices into
     * it each frame.
     */
    private PolygonSpriteBatch meshBatch;
    /**
     * These are sent as uniforms only while active is true; the defaults are strength 0, contrast
     * 1, brightness 0 and saturation 0.
     */
    private float strength = 0f;
    private float contrast = 1f;
    private float brightness = 0f;
    private float saturation = 0f;

    private int filter = 0;

    /**
     * While false, the mesh draws with meshBatch's default shader, because each draw ends by
     * resetting that batch's shader.
     */
    private boolean active = false;
    /**
     * True when the region shows the shared sample texture, which the swap methods do not dispose.
     */
    private boolean usingSample = false;
    /**
     * True while the mono texture is loaded; the next setTexturePath or restoreTexture disposes it
     * and clears this flag.
     */
    private boolean monoApplied = false;

    /**
     * Both curves hold the shared vectors a to f as control points, so setting those vectors
     * reshapes the curves in place.
     */
    private Array<Path<Vector2>> curves = new Array<Path<Vector2>>();

    /**
     * The first curve runs a, c, d, b and the second runs b, f, e, a, so they meet at a and b and
     * close the outline.
     */
    private Vector2 a = new Vector2(0, 0);
    private Vector2 b = new Vector2(0, 0);
    private Vector2 c = new Vector2(0, 0);
    private Vector2 d = new Vector2(0, 0);
    private Vector2 e = new Vector2(0, 0);
    private Vector2 f = new Vector2(0, 0);

    /**
     * A flat x,y buffer: rebuildPath fills slots 0 to 101 from the first curve and 102 to 203 from
     * the second, and the whole array goes to the triangulator.
     */
    private float lvertices[] = new float[ENV.VERTEX_COUNT];

    /**
     * Each curve is sampled at segments + 1 points; 50 gives t = 0, 0.02, ..., 1, which is 51
     * points.
     */
    private int segments = 50;
    /**
     * rebuildPath records these; scaleTo multiplies the base size and keeps the centre.
     */
    private float baseWidth = 0;
    private float baseHeight = 0;

    private float centerX = 0;
    private float centerY = 0;

    /**
     * Reused as the output of valueAt, so sampling allocates no vector per point.
     */
    private Vector2 tmp = new Vector2();

    private Sprite region;

    public SwirlEffect(Sprite region) {
        super(region);

        // The arrays hold the field vectors themselves, which lets rebuildPath move the curves by
        // calling set on a to f.
        curves.add(new Bezier<Vector2>(new Vector2[]{a, c, d, b}));
        curves.add(new Bezier<Vector2>(new Vector2[]{b, f, e, a}));

        this.region = region;

        // The placeholder triangle has corners (2,2), (10,2) and (2,10) and is used until
        // rebuildPath builds the real outline.
        float vertices[] = new float[]{2, 2, 10, 2, 2, 10};
        short[] indices = new short[]{0, 1, 2};


        mesh = new PolygonRegion(region, vertices, indices);

        meshBatch = new PolygonSpriteBatch();

        this.shader = ShaderEffects.getInstance().adjustShader;

        // Starts as a white tint at 75% alpha.
        setColor(1, 1, 1, 0.75f);
    }


    /**
     * Indices 1, 2, 4 and 5 choose their own shader; 3 and every other index get the adjust
     * shader.
     */
    private void selectShader(int filter) {
        shader = filter == 1 ? ShaderEffects.getInstance().grayscaleShader
                : filter == 2 ? ShaderEffects.getInstance().sepiaShader
                : filter == 3 ? ShaderEffects.getInstance().adjustShader
                : filter == 4 ? ShaderEffects.getInstance().thresholdShader
                : filter == 5 ? ShaderEffects.getInstance().hueShader
                : ShaderEffects.getInstance().adjustShader;
    }

    /**
     * Unlike the sprite actors, no "wh" uniform is set here.
     */
    private void setUniforms(float contrast, float brightness, float saturation) {
        shader.setUniformf("ccc", contrast);
        shader.setUniformf("bbb", brightness);
        shader.setUniformf("ddd", saturation);
    }

    public void rebuildPath(RegionActor actor, Vector2 a, Vector2 b, Vector2 c, Vector2 d, Vector2 e, Vector2 f) {
        // Copying the given actor's size and position makes the outline cover the same rectangle.
        setSize(actor.getWidth(), actor.getHeight());
        setPosition(actor.getX(), actor.getY());

        // Example: getX() 100 and getY() 40 give an origin of (-100,-40), so rotation and scale
        // pivot about coordinate (0,0).
        setOrigin(-getX(), -getY());

        baseWidth = actor.getWidth();
        baseHeight = actor.getHeight();
        // Example: an actor at x 100 with width 100 gives centerX 150.
        centerX = actor.getX() + (actor.getWidth() / 2);
        centerY = actor.getY() + (actor.getHeight() / 2);

        // map points into the 130x130 mesh space
        float ratioA = 130 / (getWidth());
        // Example: a getWidth() of 65 gives ratioA 2, so a point 10 units right of getX() maps to 20. A zero
        // size gives Infinity.
        float ratioB = 130 / (getHeight());

        // Each point is made relative to this actor's corner and scaled into mesh space; because
        // the curves share these vectors, they change at once.
        this.a.set((a.x - getX()) * ratioA, (a.y - getY()) * ratioB);
        this.b.set((b.x - getX()) * ratioA, (b.y - getY()) * ratioB);
        this.c.set((c.x - getX()) * ratioA, (c.y - getY()) * ratioB);
        this.d.set((d.x - getX()) * ratioA, (d.y - getY()) * ratioB);
        this.e.set((e.x - getX()) * ratioA, (e.y - getY()) * ratioB);
        this.f.set((f.x - getX()) * ratioA, (f.y - getY()) * ratioB);

        // i runs from 0 to 50, so t covers 0 to 1 inclusive, and point i lands in slots 2i and
        // 2i+1.
        for (int i = 0; i < segments + 1; i++) {
            float t = (float) i / (float) segments;

            curves.get(0).valueAt(tmp, t);

            lvertices[i * 2] = tmp.x;
            lvertices[i * 2 + 1] = tmp.y;
        }

        // the second curve's points follow the first curve's 51 points
        for (int i = 0; i < segments + 1; i++) {
            float t = (float) i / (float) segments;

            curves.get(1).valueAt(tmp, t);

            // With i 0, x and y land in slots 102 and 103; with i 50, they land in 202 and 203.
            lvertices[(i * 2) + 100 + 2] = tmp.x;
            lvertices[(i * 2) + 101 + 2] = tmp.y;
        }

        // Ear clipping turns the flat outline into triangle indices; a new triangulator is built
        // on each call.
        EarClippingTriangulator builder = new EarClippingTriangulator();
        ShortArray data = builder.computeTriangles(lvertices);

        // The new region lays this outline over the sprite's current texture.
        mesh = new PolygonRegion(this.region, lvertices, data.toArray());
    }

    /**
     * Resets filter to 0, so the adjust shader applies until another index is set.
     */
    public void setTexturePath(String path, boolean useSample) {
        // A loaded mono texture is disposed first and its flag is cleared.
        if (monoApplied) {
            this.region.getTexture().dispose();
            monoApplied = false;
        }
        // This reads the flag left by the previous call before it is overwritten below; when the
        // last texture was not the sample, the region's texture is disposed.
        if (!usingSample) {
            this.region.getTexture().dispose();
        }

        this.usingSample = useSample;

        if (useSample) {
            region.setRegion(ShaderEffects.getInstance().sampleSprite.getTexture());
        } else {
            // path is read only on this branch, that is, when useSample is false.
            Texture tex = new Texture(path);
            region.setRegion(tex);
        }

        // Sets linear minification and magnification filtering on whichever texture the region now
        // holds.
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        filter = 0;
    }

    /**
     * The first call swaps in "mono.png" and sets the tint. Later calls only change the tint until
     * setTexturePath or restoreTexture clears monoApplied.
     */
    public void setMonoTint(Vector3 v) {
        if (!monoApplied) {
            // The shared sample texture is kept, and any other current texture is disposed.
            if (!usingSample) {
                this.region.getTexture().dispose();
            }

            Texture tex = new Texture("mono.png");
            region.setRegion(tex);
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


            filter = 0;
            // Red, green and blue come from v's x, y and z, and the current alpha is kept, which
            // is 0.75 from the constructor unless it was changed.
            setColor(v.x, v.y, v.z, getColor().a);
            monoApplied = true;
        } else {
            setColor(v.x, v.y, v.z, getColor().a);
        }
    }

    /**
     * Does nothing unless the last setTexturePath chose the sample; then a mono texture is
     * disposed and the sample shown again.
     */
    public void restoreTexture() {
        if (usingSample) {
            if (monoApplied) {
                this.region.getTexture().dispose();
                monoApplied = false;
            }
            // The sample texture is shown again even when no mono texture was applied.
            region.setRegion(ShaderEffects.getInstance().sampleSprite.getTexture());
        }
    }

    /**
     * Keeps the centre recorded by rebuildPath. With centerX 150 and getWidth() 200, setPosition gets 50. Before
     * any rebuildPath, baseWidth and baseHeight are 0.
     */
    public void scaleTo(float scale) {
        // Example: scale 2 on a 100-by-50 base gives 200 by 100.
        setSize(baseWidth * scale, baseHeight * scale);

        float x = centerX - getWidth() / 2;
        float y = centerY - getHeight() / 2;

        setPosition(x, y);
    }

    /**
     * draw calls this between meshBatch.begin and the mesh draw, so the uniforms go to the shader
     * bound for that draw.
     */
    public void applyShader(int filter, float strength, float contrast, float brightness,
                            float saturation) {
        selectShader(filter);
        meshBatch.setShader(shader);
        // Set after setShader has bound the chosen shader, so the values reach it.
        shader.setUniformf("aaa", strength);
        setUniforms(contrast, brightness, saturation);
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

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFilter(int index) {
        filter = index;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The stage batch ends so the two batches never draw at once, and its matrices are copied
        // so the mesh lands in the same camera space.
        batch.end();
        meshBatch.setProjectionMatrix(batch.getProjectionMatrix());
        meshBatch.setTransformMatrix(batch.getTransformMatrix());
        meshBatch.begin();
        if (this.active) {
            // Positional mapping: strength goes to "aaa", contrast to "ccc", brightness to "bbb"
            // and saturation to "ddd".
            applyShader(filter, strength, contrast, brightness, saturation);
        }
        // The tint comes from the actor's colour; parentAlpha is not multiplied in.
        meshBatch.setColor(getColor());
        meshBatch.draw(this.mesh, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        meshBatch.end();
        // The stage batch resumes only after the mesh is flushed, and the shader reset leaves
        // meshBatch on its default shader for the next draw.
        batch.begin();
        meshBatch.setShader(null);
    }
}
