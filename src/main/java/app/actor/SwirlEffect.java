package app.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import config.ENV;
import effects2.ShaderEffects;
import graphics.FilterShader;
import math.Curve;
import math.Link;
import math.MeshBuilder;
import mesh.MeshBatch;
import mesh.RegionMesh;
import util.LinkList;
import util.MeshData;

/**
 * Draws a region through a mesh whose outline is two curves joined end to end.
 */
public class SwirlEffect extends c_2 {
    private FilterShader shader;
    private RegionMesh mesh;
    private MeshBatch meshBatch;
    private float width = 0f;
    private float spread = 1f;
    private float rotation = 0f;
    private float intensity = 0f;

    private int frameIndex = 0;

    private boolean active = false;
    private boolean usingSample = false;
    private boolean monoApplied = false;

    private LinkList<Curve<Vector2>> list = new LinkList<Curve<Vector2>>();

    private Vector2 a = new Vector2(0, 0);
    private Vector2 b = new Vector2(0, 0);
    private Vector2 c = new Vector2(0, 0);
    private Vector2 d = new Vector2(0, 0);
    private Vector2 e = new Vector2(0, 0);
    private Vector2 f = new Vector2(0, 0);

    private float lvertices[] = new float[ENV.VERTEX_COUNT];

    private int segments = 50;
    private float os_width = 0;
    private float os_height = 0;

    private float old_cx = 0;
    private float old_cy = 0;

    private Vector2 tmp = new Vector2();

    private e_2 region;

    public SwirlEffect(e_2 region) {
        super(region);

        // The second curve starts at b, where the first ends, and ends at a, where the first
        // starts, closing the outline.
        list.add(new Link<Vector2>(new Vector2[]{a, c, d, b}));
        list.add(new Link<Vector2>(new Vector2[]{b, f, e, a}));

        this.region = region;

        // Placeholder single triangle, used until rebuildPath builds the real mesh.
        float vertices[] = new float[]{2, 2, 10, 2, 2, 10};
        short[] indices = new short[]{0, 1, 2};


        mesh = new RegionMesh(region, vertices, indices, vertices.length);

        meshBatch = new MeshBatch();

        this.shader = ShaderEffects.getInstance().adjustShader;

        m0(1, 1, 1, 0.75f);
    }


    private void selectShader(int frameIndex, float rotation) {
        FilterShader resolved = frameIndex == 1 ? ShaderEffects.getInstance().grayscaleShader
                : frameIndex == 2 ? ShaderEffects.getInstance().sepiaShader
                : frameIndex == 3 ? ShaderEffects.getInstance().adjustShader
                : frameIndex == 4 ? ShaderEffects.getInstance().thresholdShader
                : frameIndex == 5 ? ShaderEffects.getInstance().hueShader
                : ShaderEffects.getInstance().adjustShader;
        shader = resolved;

        shader.setFloat("aaa", rotation);
    }

    private void setUniforms(float scale, float offsetX, float offsetY) {
        shader.setFloat("ccc", scale);
        shader.setFloat("bbb", offsetX);
        shader.setFloat("ddd", offsetY);
    }

    /**
     * Must run before scaleTo, because it records the size and centre that scaleTo keeps.
     */
    public void rebuildPath(RegionActor actor, Vector2 a, Vector2 b, Vector2 c, Vector2 d, Vector2 e, Vector2 f) {
        x0(actor.K(), actor.y());
        s0(actor.L(), actor.N());

        q0(-L(), -N());

        os_width = actor.K();
        os_height = actor.y();
        old_cx = actor.L() + (actor.K() / 2);
        old_cy = actor.N() + (actor.y() / 2);

        // map points into the 130x130 mesh space
        float ratioA = 130 / (K());
        // Example: a K() of 65 gives ratioA 2, so a point 10 units right of L() maps to 20. A zero
        // size gives Infinity.
        float ratioB = 130 / (y());

        // These writes go to the same Vector2 objects the two curves were built from.
        this.a.k((a.x - L()) * ratioA, (a.y - N()) * ratioB);
        this.b.k((b.x - L()) * ratioA, (b.y - N()) * ratioB);
        this.c.k((c.x - L()) * ratioA, (c.y - N()) * ratioB);
        this.d.k((d.x - L()) * ratioA, (d.y - N()) * ratioB);
        this.e.k((e.x - L()) * ratioA, (e.y - N()) * ratioB);
        this.f.k((f.x - L()) * ratioA, (f.y - N()) * ratioB);

        // With segments 50 this gives 51 points at t = 0, 0.02, ..., 1, filling floats 0 to 101.
        for (int i = 0; i < segments + 1; i++) {
            float t = (float) i / (float) segments;

            list.get(0).evaluate(tmp, t);

            lvertices[i * 2] = tmp.x;
            lvertices[i * 2 + 1] = tmp.y;
        }

        // the second curve's points follow the first curve's 51 points
        for (int i = 0; i < segments + 1; i++) {
            float t = (float) i / (float) segments;

            list.get(1).evaluate(tmp, t);

            // The offset 102 equals (segments + 1) * 2, so floats 102 to 203 are filled.
            // ENV.VERTEX_COUNT must be at least 204, and changing segments means changing this
            // offset too.
            lvertices[(i * 2) + 100 + 2] = tmp.x;
            lvertices[(i * 2) + 101 + 2] = tmp.y;
        }

        MeshBuilder builder = new MeshBuilder();
        MeshData data = builder.build(lvertices);

        mesh = new RegionMesh(this.region, lvertices, data.indices(), ENV.VERTEX_COUNT);
    }

    /**
     * Resets frameIndex to 0, so the adjust shader applies until another index is set.
     */
    public void setTexturePath(String path, boolean useSample) {
        if (monoApplied) {
            this.region.f().a();
            monoApplied = false;
        }
        if (!usingSample) {
            this.region.f().a();
        }

        this.usingSample = useSample;

        if (useSample) {
            region.m(ShaderEffects.getInstance().sampleSprite.f());
        } else {
            Texture tex = new Texture(path);
            region.m(tex);
        }

        region.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        frameIndex = 0;
    }

    /**
     * The first call swaps in "mono.png" and sets the tint. Later calls only change the tint until
     * setTexturePath clears monoApplied.
     */
    public void setMonoTint(Vector3 v) {
        if (!monoApplied) {
            if (!usingSample) {
                this.region.f().a();
            }

            Texture tex = new Texture("mono.png");
            region.m(tex);
            region.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


            frameIndex = 0;
            m0(v.x, v.y, v.z, w().d);
            monoApplied = true;
        } else {
            m0(v.x, v.y, v.z, w().d);
        }
    }

    /**
     * Does nothing unless the last setTexturePath chose the sample.
     */
    public void restoreTexture() {
        if (usingSample) {
            region.m(ShaderEffects.getInstance().sampleSprite.f());
        }
    }

    /**
     * Keeps the centre recorded by rebuildPath. With old_cx 150 and K() 200, s0 gets 50. Before
     * any rebuildPath, os_width and os_height are 0.
     */
    public void scaleTo(float scale) {
        x0(os_width * scale, os_height * scale);

        float diff_x = old_cx - K() / 2;
        float diff_y = old_cy - y() / 2;

        s0(diff_x, diff_y);
    }

    public void applyShader(int frameIndex, float rotation, float scale, float offsetX,
                            float offsetY) {
        selectShader(frameIndex, rotation);
        setUniforms(scale, offsetX, offsetY);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setSpread(float s) {
        this.spread = s;
    }

    public void setWidth(float w) {
        this.width = w;
    }

    public void setActive(boolean v) {
        this.active = v;
    }

    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    @Override
    public void s(o1.a_2 batch, float parentAlpha) {
        batch.j();
        meshBatch.setProjectionMatrix(batch.k());
        meshBatch.setTransformMatrix(batch.x());
        meshBatch.begin();
        // The shader and its uniforms apply only while active is true.
        if (this.active) {
            meshBatch.setShader(this.shader);
            // Positional mapping: width goes to "aaa", spread to "ccc", rotation to "bbb" and
            // intensity to "ddd".
            applyShader(frameIndex, width, spread, rotation, intensity);
        }
        meshBatch.setColor(w());
        meshBatch.drawMesh(this.mesh, L(), N(), A(), B(), K(), y(), F(), G(), E());
        meshBatch.end();
        batch.g();
        batch.p(null);
    }
}
