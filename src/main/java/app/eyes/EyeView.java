package app.eyes;

import shader.FilterShader;

import app.actor.RegionActor;
import app.actor.ShaderSpriteActor;
import app.actor.ShaderSpriteActorAlt;
import app.actor.SwirlEffect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.g_2;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import effects2.ShaderEffects;
import actions.Actions;
import assets.Assets;
import render.Batch;
import photo.smile.red.eyes.changer.color.RedEyes;
import settings.Settings;
import sprite.DragListener;

public class EyeView extends com.badlogic.gdx.scenes.scene2d.b_2 {

    private SwirlEffect leftEye, rightEye, thirdEye;
    private com.badlogic.gdx.scenes.scene2d.d_2 stage;
    private e_2 baseRegion;
    private e_2 leftEyeTexture, rightEyeTexture, thirdEyeTexture;
    private ShaderSpriteActor background;
    private ShaderSpriteActorAlt overlay;
    public static float baseScale = 1f;
    private float startScale;
    private float currentScale;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private boolean dragging = false;
    private Vector2 pinchCenter = new Vector2(0, 0);
    private Vector2 scratch= new Vector2(0, 0);

    public EyeView(com.badlogic.gdx.scenes.scene2d.d_2 stage) {
        this.stage = stage;
        FilterShader.enabled = false;
        baseRegion = new e_2(ShaderEffects.getInstance().previewSprite);
        background = new ShaderSpriteActor(baseRegion);
        overlay = new ShaderSpriteActorAlt(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("trong")));

        m(new DragListener() {
            @Override
            public void pinch(com.badlogic.gdx.scenes.scene2d.InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                float centerX = (initialPointer1.x + initialPointer2.x) / 2;
                float centerY = (initialPointer1.y + initialPointer2.y) / 2;
                pinchCenter.k(centerX, centerY);

                // Chuyển từ stage coord sang actor's local coord
                Z(pinchCenter);
                // Zoom and drag only act for the AB, B, E and FINAL types. For any other type the
                // gesture passes straight to super.
                if(ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.AB || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.B || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.E || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.FINAL) {

                float oldDistance = initialPointer1.g(initialPointer2);
                float newDistance = pointer1.g(pointer2);
                v0(clampScale(newDistance, oldDistance));

                // centerX and centerY are the stage values from before Z converted pinchCenter, so
                // both forms of the center are needed here.
                s0(-centerX*F() + pinchCenter.x,-centerY*F() + pinchCenter.y);
                clampPosition();
                }
                super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
            }

            @Override
            public void pan(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, float deltaX, float deltaY) {
                if(ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.AB || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.B || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.E || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.FINAL){
                    s0(L()+F()*deltaX,N()+F()*deltaY);
                    clampPosition();
                }
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                o();
                // clampScale multiplies from this value, so each pinch scales relative to F() at
                // touch-down rather than compounding on every pinch event.
                startScale = F();
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.AB || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.B || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.E || ShaderEffects.getInstance().redEyes.getType() == RedEyes.Ty.FINAL) {
                    // Releasing at or below 1/baseScale animates back to that scale and to the
                    // resting offset used by resetLayout and centerView.
                    if(F() <= 1/baseScale) {
                        k(Actions.sequence(
                                Actions.scaleTo(1/baseScale, 1/baseScale, Settings.animationDuration/2f),
                                Actions.moveTo(0,(Settings.topInset + 90f - Settings.bottomInset)/2, Settings.animationDuration/2f)
                        ));
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }

        });

        // Must run before resetLayout, because resetLayout calls setEyePairVisible, which
        // dereferences leftEye and rightEye.
        loadTextures();

        stage.S(this);
        resetLayout();
    }
    /**
     * Returns startScale scaled by the ratio of finger distances, and also stores the result in
     * currentScale. For example, startScale 2 with distances 300 and 200 gives 3. The lower bound
     * is always 1/(2*baseScale). The upper bound is 15 when 1/baseScale is under 15, and
     * 1/baseScale otherwise. With baseScale 0.5 the range is [1, 15]; with baseScale 0.05 it is
     * [10, 20]. A zero oldVal gives Infinity, which clamps to the upper bound, or NaN, which fails
     * every comparison and falls to the lower bound.
     */
    private float clampScale(float val, float oldVal){
            currentScale = startScale * val / oldVal;
            if(1/baseScale < 15){
                if (currentScale <= 15 && currentScale >= 1 / (baseScale*2))
                    return currentScale;
                if (currentScale > 15) {
                    return currentScale = 15;
                } else
                    return currentScale = 1 / (baseScale*2);
            }
            else{
                if (currentScale <= 1 / baseScale && currentScale >= 1 / (baseScale*2))
                    return currentScale;
                if (currentScale > 1 / baseScale) {
                    return currentScale = 1 / baseScale;
                } else
                    return currentScale = 1 / (baseScale*2);
            }

    }

    /**
     * Keeps the position within half the background size times F() horizontally and times G()
     * vertically. The vertical range is centered on the same resting offset.
     */
    private void clampPosition() {
        if (L() < -background.K()*F()/2) C0(-background.K()*F()/2);
        if (L() >  background.K()*F()/2) C0(background.K()*F()/2);

        if (N() < -background.y()*G()/2 + (Settings.topInset + 90f - Settings.bottomInset)/2) D0(-background.y()*G()/2 + (Settings.topInset + 90f - Settings.bottomInset)/2);
        if (N() >  background.y()*G()/2 + (Settings.topInset + 90f - Settings.bottomInset)/2) D0(background.y()*G()/2 + (Settings.topInset + 90f - Settings.bottomInset)/2);

    }

    private void loadTextures() {
        leftEyeTexture = new e_2(new Texture("a/eye_a(37).png"));
        leftEye = new SwirlEffect(leftEyeTexture);
        leftEyeTexture.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        leftEye.s0(-100, 0);
        rightEyeTexture = new e_2(new Texture("a/eye_a(37).png"));
        rightEye = new SwirlEffect(rightEyeTexture);
        rightEyeTexture.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rightEye.s0(100, 0);
        thirdEyeTexture = new e_2(new Texture("a/eye_a(27).png"));
        thirdEye = new SwirlEffect(thirdEyeTexture);
        thirdEyeTexture.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        thirdEye.s0(100, 0);
    }

    public void disposeTextures() {
        if (leftEyeTexture != null) leftEyeTexture.f().a();
        if (rightEyeTexture != null) rightEyeTexture.f().a();
        if (thirdEyeTexture != null) thirdEyeTexture.f().a();
    }

    public void setEyePair(RegionActor leftEyeRegion,
                           Vector2 leftP1, Vector2 leftP2, Vector2 leftP3, Vector2 leftP4, Vector2 leftP5, Vector2 leftP6,
                           RegionActor rightEyeRegion,
                           Vector2 rightP1, Vector2 rightP2, Vector2 rightP3, Vector2 rightP4, Vector2 rightP5, Vector2 rightP6){
        leftEye.rebuildPath(leftEyeRegion,leftP1,leftP2,leftP3,leftP4,leftP5,leftP6);
        rightEye.rebuildPath(rightEyeRegion,rightP1,rightP2,rightP3,rightP4,rightP5,rightP6);
        applyLayout();
        // Runs after applyLayout and overrides its position and scale, so the view ends at
        // 1/baseScale.
        updateLayout(true);
        // Showing the pair hides the overlay, and showOverlay does the reverse, so only one mode
        // is visible at a time.
        setEyePairVisible(true);
        setOverlayVisible(false);
    }
    public void showOverlay(RegionActor overlayRegion,
                            RegionActor thirdEyeRegion,
                            Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4,
                            Vector2 p5, Vector2 p6,
                            float ro) {

        thirdEye.rebuildPath(thirdEyeRegion, p1,p2,p3,p4,p5,p6);

        overlay.x0(overlayRegion.K(),overlayRegion.y());
        overlay.s0(overlayRegion.L(),overlayRegion.N());
        overlay.q0(overlay.K()/2, overlay.y()/2);
        overlay.u0(ro);
        applyLayout();
        updateLayout(true);
        setEyePairVisible(false);
        setOverlayVisible(true);
    }

    public void setEyePairVisible(boolean visible) {
        if (visible) {
            I0(leftEye);
            I0(rightEye);
        } else {
            leftEye.e0();
            rightEye.e0();
        }
    }

    public void setOverlayVisible(boolean visible) {
        if (visible) {
            I0(overlay);
            I0(thirdEye);
        } else {
            overlay.e0();
            thirdEye.e0();
        }
    }

    public void setBackground(e_2 region) {
        baseRegion.A(region);
        resetLayout();
    }

    public void setBackgroundFlipped(e_2 region) {
        baseRegion.A(region);
        // Uses centerView rather than resetLayout, so baseScale and the background sizing from the
        // last resetLayout are kept for the new region.
        centerView();
        background.w0(1, -1);
    }


    public void setEyeScale(float val, float alpha, float blacklight, boolean left,boolean right){
        // Inputs are divided by 100, so 0–100 maps to 0–1. For example, alpha 80 becomes 0.8.
        // thirdEye is always updated, while each eye of the pair is updated only when its flag is
        // set.
        thirdEye.m0(blacklight/100,blacklight/100,blacklight/100,alpha/100);
        thirdEye.setLevel(val/100);
        if(left){
            leftEye.m0(blacklight/100,blacklight/100,blacklight/100,alpha/100);
            leftEye.setLevel(val/100);
        }
        if(right){
            rightEye.m0(blacklight/100,blacklight/100,blacklight/100,alpha/100);
            rightEye.setLevel(val/100);
        }
    }

    /**
     * thirdEye always receives the label, and the pair only per flag.
     */
    public void setEyeLabel(String label, boolean left, boolean right, boolean multi){
        thirdEye.setLabel(label, multi);
        if(left)leftEye.setLabel(label, multi);
        if(right)rightEye.setLabel(label, multi);
    }

    public void setEyeColor(Vector3 colorRGB,boolean left,boolean right){
        if(left)  leftEye.setColorRgb(colorRGB);
        if(right)  rightEye.setColorRgb(colorRGB);
    }

    public void setEyeMirror(boolean left, boolean right) {
        leftEye.A0(left);
        rightEye.A0(right);
    }

    public void resetLayout() {
        // The vertical rest position is (topInset + 90 - bottomInset)/2. For example, insets of 40
        // and 20 give 55. The same expression appears in every layout method and in clampPosition,
        // so all of them must change together.
        s0(0, (Settings.topInset + 90f - Settings.bottomInset)/2);
        q0(0, 0);

        v0(1);
        background.v0(1);
        // Compares screenWidth over the space left by 710 minus both insets against the a0()/X()
        // ratio of the base texture, then chooses which side fits.
        if(Settings.screenWidth/(710f - Settings.topInset - Settings.bottomInset)>
                (float)baseRegion.f().a0()/baseRegion.f().X())
            background.x0(baseRegion.f().a0()*(710f - Settings.topInset - Settings.bottomInset)/ baseRegion.f().X(),710f - Settings.topInset - Settings.bottomInset);
        else
            background.x0(Settings.screenWidth, ((Assets.backgroundTexture.getWidth() * 800) / Assets.backgroundTexture.getHeight())*baseRegion.f().X()/baseRegion.f().a0());
        background.s0(-background.K() / 2, -background.y() / 2);
        background.q0(background.K() / 2, background.y() / 2);

        // Must follow the sizing above, since it divides by background.K(). This field is static,
        // so every EyeView shares the last value set, and clampScale, touchUp and centerView all
        // read it.
        baseScale = baseRegion.f().a0()/background.K();
        setEyePairVisible(false);
        I0(background);
    }

    public SwirlEffect getLeftEye(){return leftEye;}
    public SwirlEffect getRightEye(){return rightEye;}
    public SwirlEffect getThirdEye() {return thirdEye;}
    public ShaderSpriteActor getBackground(){return background;}
    public e_2 getBaseRegion(){return baseRegion;}
    public ShaderSpriteActorAlt getOverlay(){return overlay;}

    @Override
    public void s(Batch batch, float parentAlpha) {

        super.s(batch, parentAlpha);

    }

    public void applyLayout() {
        background.x0(baseRegion.f().a0(), baseRegion.f().X());
        background.s0(-background.K()/2,-background.y()/2);
        background.v0(1);
        v0(1);
        s0(0,(Settings.topInset + 90f - Settings.bottomInset)/2);
        I0(background);
    }

    public void updateLayout(boolean af) {
        background.x0(baseRegion.f().a0(), baseRegion.f().X());
        background.s0(-background.K()/2,-background.y()/2);
        background.v0(1);
        if(af){
            s0(0,(Settings.topInset + 90f - Settings.bottomInset)/2);
            v0(1/baseScale);
        }
        else{
            s0(0,0);
            v0(1);
        }
    }
    public void centerView(){
        background.s0(-background.K()/2, -background.y()/2);
        background.q0(background.K()/2, background.y()/2);
        s0(0,(Settings.topInset + 90f - Settings.bottomInset)/2);
        v0(1/baseScale);
    }

    /**
     * Same flag rule as setEyeScale: thirdEye always, and each eye of the pair only when asked.
     */
    public void setEyeStyle(int type,float iris,boolean left,boolean right){
        thirdEye.setType(type);
        thirdEye.setIris(iris);
        if(left) {
            leftEye.setType(type);
            leftEye.setIris(iris);
        }
        if(right){
            rightEye.setType(type);
            rightEye.setIris(iris);
        }
    }

    /**
     * Applied to all three effects unconditionally, unlike the per-eye setters above.
     */
    public void setEyeTint(float spread, float angle, float strength){
        leftEye.setSpread(spread);
        leftEye.setAngle(angle);
        leftEye.setStrength(strength);
        rightEye.setSpread(spread);
        rightEye.setAngle(angle);
        rightEye.setStrength(strength);
        thirdEye.setSpread(spread);
        thirdEye.setAngle(angle);
        thirdEye.setStrength(strength);
    }
}
