package app.actor;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

public class RegionActor extends c_2 {

    private e_2 region;

    public RegionActor(e_2 region) {
        super(region);
        this.region = region;
    }

    public e_2 getRegion() {
        return this.region;
    }

    /**
     * Unlike the shader actors, this makes no p() call before or after drawing the region.
     */
    @Override
    public void s(o1.a_2 batch, float parentAlpha) {
        batch.j();
        batch.g();
        batch.v(w());
        batch.C(region, L(), N(), A(), B(), K(), y(), F(), G(), E());
        batch.j();
        batch.g();

    }
}
