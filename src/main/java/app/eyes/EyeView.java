/*
 * Shows a background image inside a pannable, pinch-zoomable Group, with either a pair of
 * swirl-effect eyes or an overlay with a third eye drawn over it. Gesture handlers move and scale
 * the whole group, but only in four RedEyes states; clampScale and clampPosition bound the result,
 * and touchUp animates back to the fit scale. The layout methods reset the group and background to
 * a resting offset and a scale derived from the static baseScale. That value is computed only in
 * resetLayout, so resetLayout must run before updateLayout(true), centerView or the gestures rely
 * on it. The setters forward filter, texture, colour and tint settings to the three eyes, with
 * per-side flags for the pair.
 */
package app.eyes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.actor.RegionActor;
import app.actor.ShaderSpriteActor;
import app.actor.ShaderSpriteActorAlt;
import app.actor.SwirlEffect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import effects2.ShaderEffects;
import photo.smile.red.eyes.changer.color.RedEyes;
import settings.Settings;

/**
 * The group itself is the zoom and pan target: children keep fixed local positions, and only the
 * group's position and scale change.
 */
public class EyeView extends Group {

    private SwirlEffect leftEye, rightEye, thirdEye;
    private Stage stage;
    private Sprite baseRegion;
    private Sprite leftEyeTexture, rightEyeTexture, thirdEyeTexture;
    private ShaderSpriteActor background;
    private ShaderSpriteActorAlt overlay;
    /**
     * Ratio of base texture width to fitted background width; 1/baseScale is the scale that shows
     * the full-size texture at its fitted on-screen size.
     */
    public static float baseScale = 1f;
    /**
     * Scale captured at touch-down, which clampScale multiplies by the finger-distance ratio.
     */
    private float startScale;
    private float currentScale;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private boolean dragging = false;
    /**
     * Reused for every pinch event so no new vector is allocated per event.
     */
    private Vector2 pinchCenter = new Vector2(0, 0);
    private Vector2 scratch= new Vector2(0, 0);

    public EyeView(Stage stage) {
        this.stage = stage;
        // Global libGDX switch: shader programs no longer throw when a uniform set in code is
        // absent from the compiled shader.
        ShaderProgram.pedantic = false;
        baseRegion = new Sprite(ShaderEffects.getInstance().previewSprite);
        background = new ShaderSpriteActor(baseRegion);
        // The atlas must already be loaded in the asset manager, because AssetManager.get throws
        // for an asset that is not loaded.
        overlay = new ShaderSpriteActorAlt(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("trong")));

        addListener(new ActorGestureListener() {
            @Override
            public void pinch(com.badlogic.gdx.scenes.scene2d.InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                float centerX = (initialPointer1.x + initialPointer2.x) / 2;
                float centerY = (initialPointer1.y + initialPointer2.y) / 2;
                pinchCenter.set(centerX, centerY);

                // Chuyển từ actor's local coord sang stage coord
                localToStageCoordinates(pinchCenter);
                // In any other state the gesture leaves position and scale unchanged, but the
                // event still reaches the base listener.
                if(ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.AB || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.B || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.E || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.FINAL) {

                float oldDistance = initialPointer1.dst(initialPointer2);
                float newDistance = pointer1.dst(pointer2);
                // The ratio is measured against the initial pointers, so it is always relative to
                // the gesture start, not to the previous event.
                setScale(clampScale(newDistance, oldDistance));

                // centerX and centerY are the pinch center in local coordinates and pinchCenter is
                // the same point on the stage, so that point stays under the fingers at any scale.
                setPosition(-centerX*getScaleX() + pinchCenter.x,-centerY*getScaleX() + pinchCenter.y);
                // Runs after the new position is set, so a zoom that pushes the image off bounds
                // is pulled back within the same event.
                clampPosition();
                }
                super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
            }

            @Override
            public void pan(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, float deltaX, float deltaY) {
                if(ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.AB || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.B || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.E || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.FINAL){
                    // The deltas are in the group's local units, so they are multiplied by the
                    // scale to get parent units; at scale 2 a 10-unit drag moves the group 20.
                    setPosition(getX()+getScaleX()*deltaX,getY()+getScaleX()*deltaY);
                    clampPosition();
                }
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Stops a snap-back animation still running from the last touchUp, so it does not
                // fight the new gesture.
                clearActions();
                // clampScale multiplies from this value, so each pinch scales relative to the scale at
                // touch-down rather than compounding on every pinch event.
                startScale = getScaleX();
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.AB || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.B || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.E || ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.FINAL) {
                    // At or below the fit scale, the group first scales back to 1/baseScale and
                    // then moves to the resting offset, each step taking half the animation
                    // duration.
                    if(getScaleX() <= 1/baseScale) {
                        addAction(Actions.sequence(
                                Actions.scaleTo(1/baseScale, 1/baseScale, Settings.animDuration/2f),
                                Actions.moveTo(0,(Settings.bottomInset + 90f - Settings.topInset)/2, Settings.animDuration/2f)
                        ));
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }

        });

        loadTextures();

        stage.addActor(this);
        resetLayout();
    }
    /**
     * Returns startScale scaled by the ratio of finger distances, and also stores the result in
     * currentScale. For example, startScale 2 with distances 300 and 200 gives 3. The lower bound
     * is always 1/(2*baseScale). The upper bound is 15 when 1/baseScale is under 15, and
     * 1/baseScale otherwise. With baseScale 0.5 the range is [1, 15]; with baseScale 0.05 it is
     * [10, 20]. A zero oldDistance gives Infinity, which clamps to the upper bound, or NaN, which fails
     * every comparison and falls to the lower bound.
     */
    private float clampScale(float newDistance, float oldDistance){
            currentScale = startScale * newDistance / oldDistance;
            if(1/baseScale < 15){
                if (currentScale <= 15 && currentScale >= 1 / (baseScale*2))
                    return currentScale;
                if (currentScale > 15) {
                    // Assigning inside the return keeps currentScale equal to the clamped value
                    // that is returned.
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
     * Keeps the position within half the background size times the x scale horizontally and times
     * the y scale vertically. The vertical range is centered on the same resting offset.
     */
    private void clampPosition() {
        // With a background 600 wide at scale 2, x is held within -600 to 600; the background's
        // own scale is not included.
        if (getX() < -background.getWidth()*getScaleX()/2) setX(-background.getWidth()*getScaleX()/2);
        if (getX() >  background.getWidth()*getScaleX()/2) setX(background.getWidth()*getScaleX()/2);

        if (getY() < -background.getHeight()*getScaleY()/2 + (Settings.bottomInset + 90f - Settings.topInset)/2) setY(-background.getHeight()*getScaleY()/2 + (Settings.bottomInset + 90f - Settings.topInset)/2);
        if (getY() >  background.getHeight()*getScaleY()/2 + (Settings.bottomInset + 90f - Settings.topInset)/2) setY(background.getHeight()*getScaleY()/2 + (Settings.bottomInset + 90f - Settings.topInset)/2);

    }

    private void loadTextures() {
        // Each eye loads its own Texture even from the same file, so disposeTextures can dispose
        // all three without freeing one texture twice.
        leftEyeTexture = new Sprite(new Texture("a/eye_a(37).png"));
        leftEye = new SwirlEffect(leftEyeTexture);
        // Linear filtering smooths the eye image when the swirl actor draws it scaled.
        leftEyeTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        leftEye.setPosition(-100, 0);
        rightEyeTexture = new Sprite(new Texture("a/eye_a(37).png"));
        rightEye = new SwirlEffect(rightEyeTexture);
        rightEyeTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rightEye.setPosition(100, 0);
        thirdEyeTexture = new Sprite(new Texture("a/eye_a(27).png"));
        thirdEye = new SwirlEffect(thirdEyeTexture);
        thirdEyeTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Takes the same local position as the right eye.
        thirdEye.setPosition(100, 0);
    }

    /**
     * Releases only the three eye textures and the shape renderer; the eyes cannot be drawn after
     * this.
     */
    public void disposeTextures() {
        if (leftEyeTexture != null) leftEyeTexture.getTexture().dispose();
        if (rightEyeTexture != null) rightEyeTexture.getTexture().dispose();
        if (thirdEyeTexture != null) thirdEyeTexture.getTexture().dispose();
        shapeRenderer.dispose();
    }

    public void setEyePair(RegionActor leftEyeRegion,
                           Vector2 leftP1, Vector2 leftP2, Vector2 leftP3, Vector2 leftP4, Vector2 leftP5, Vector2 leftP6,
                           RegionActor rightEyeRegion,
                           Vector2 rightP1, Vector2 rightP2, Vector2 rightP3, Vector2 rightP4, Vector2 rightP5, Vector2 rightP6){
        // Each eye's path is rebuilt from its region and six points before the layout is reset
        // around it.
        leftEye.rebuildPath(leftEyeRegion,leftP1,leftP2,leftP3,leftP4,leftP5,leftP6);
        rightEye.rebuildPath(rightEyeRegion,rightP1,rightP2,rightP3,rightP4,rightP5,rightP6);
        // applyLayout sets the background to the texture's pixel size at scale 1, then
        // updateLayout(true) scales the group by 1/baseScale to fit it on screen.
        applyLayout();
        updateLayout(true);
        setEyePairVisible(true);
        setOverlayVisible(false);
    }
    public void showOverlay(RegionActor overlayRegion,
                            RegionActor thirdEyeRegion,
                            Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4,
                            Vector2 p5, Vector2 p6,
                            float rotation) {

        // Only the third eye gets a new path here; the pair keeps whatever path it had.
        thirdEye.rebuildPath(thirdEyeRegion, p1,p2,p3,p4,p5,p6);

        overlay.setSize(overlayRegion.getWidth(),overlayRegion.getHeight());
        overlay.setPosition(overlayRegion.getX(),overlayRegion.getY());
        // Origin at the centre, so the rotation turns the overlay about its middle rather than its
        // corner.
        overlay.setOrigin(overlay.getWidth()/2, overlay.getHeight()/2);
        overlay.setRotation(rotation);
        applyLayout();
        updateLayout(true);
        setEyePairVisible(false);
        setOverlayVisible(true);
    }

    /**
     * Adding or removing the actors changes whether they are children at all, unlike
     * setEyesVisible, which only hides them.
     */
    public void setEyePairVisible(boolean visible) {
        if (visible) {
            addActor(leftEye);
            addActor(rightEye);
        } else {
            leftEye.remove();
            rightEye.remove();
        }
    }

    public void setOverlayVisible(boolean visible) {
        if (visible) {
            // The overlay is added before the third eye, so the eye draws on top of it.
            addActor(overlay);
            addActor(thirdEye);
        } else {
            overlay.remove();
            thirdEye.remove();
        }
    }

    public void setBackground(Sprite region) {
        // Sprite.set copies the region's texture and geometry into the existing baseRegion object
        // instead of replacing the reference.
        baseRegion.set(region);
        resetLayout();
    }

    public void setBackgroundFlipped(Sprite region) {
        baseRegion.set(region);
        // Unlike setBackground, this keeps the current background size and baseScale, and only
        // recentres and rescales to the fit scale.
        centerView();
        // A y scale of -1 mirrors the background vertically about the centre origin set by
        // centerView.
        background.setScale(1, -1);
    }


    public void setEyeScale(float size, float opacity, float darkness, boolean left,boolean right){
        // Inputs are divided by 100, so 0–100 maps to 0–1. For example, opacity 80 becomes 0.8.
        // thirdEye is always updated, while each eye of the pair is updated only when its flag is
        // set.
        thirdEye.setColor(darkness/100,darkness/100,darkness/100,opacity/100);
        thirdEye.scaleTo(size/100);
        if(left){
            leftEye.setColor(darkness/100,darkness/100,darkness/100,opacity/100);
            leftEye.scaleTo(size/100);
        }
        if(right){
            rightEye.setColor(darkness/100,darkness/100,darkness/100,opacity/100);
            rightEye.scaleTo(size/100);
        }
    }

    /**
     * thirdEye always receives the path, and the pair only per flag.
     */
    public void setEyeTexture(String path, boolean left, boolean right, boolean useSample){
        thirdEye.setTexturePath(path, useSample);
        if(left)leftEye.setTexturePath(path, useSample);
        if(right)rightEye.setTexturePath(path, useSample);
    }

    public void setEyeColor(Vector3 colorRGB,boolean left,boolean right){
        // Only the pair is tinted; the third eye's colour is left as it is.
        if(left)  leftEye.setMonoTint(colorRGB);
        if(right)  rightEye.setMonoTint(colorRGB);
    }

    public void setEyesVisible(boolean left, boolean right) {
        // Each flag sets its eye independently, so one side can be hidden while the other stays
        // drawn.
        leftEye.setVisible(left);
        rightEye.setVisible(right);
    }

    public void resetLayout() {
        // The vertical rest position is (bottomInset + 90 - topInset)/2. For example, insets of 40
        // and 20 give 55. The same expression appears in every layout method and in clampPosition,
        // so all of them must change together.
        setPosition(0, (Settings.bottomInset + 90f - Settings.topInset)/2);
        // The background is centred on the group's local origin, so scaling about (0,0) zooms
        // around the image centre, which the pinch maths depends on.
        setOrigin(0, 0);

        setScale(1);
        background.setScale(1);
        // Compares the world width over the space left by 710 minus both insets against the
        // width/height ratio of the base texture, then chooses which side fits.
        if(Settings.width/(710f - Settings.bottomInset - Settings.topInset)>
                (float)baseRegion.getTexture().getWidth()/baseRegion.getTexture().getHeight())
            background.setSize(baseRegion.getTexture().getWidth()*(710f - Settings.bottomInset - Settings.topInset)/ baseRegion.getTexture().getHeight(),710f - Settings.bottomInset - Settings.topInset);
        else
            background.setSize(Settings.width, ((Gdx.graphics.getWidth() * 800) / Gdx.graphics.getHeight())*baseRegion.getTexture().getHeight()/baseRegion.getTexture().getWidth());
        background.setPosition(-background.getWidth() / 2, -background.getHeight() / 2);
        background.setOrigin(background.getWidth() / 2, background.getHeight() / 2);

        // Must follow the sizing above, since it divides by the background width. This field is static,
        // so every EyeView shares the last value set, and clampScale, touchUp and centerView all
        // read it.
        baseScale = baseRegion.getTexture().getWidth()/background.getWidth();
        // Requires leftEye and rightEye to exist, which is why the constructor calls loadTextures
        // before resetLayout.
        setEyePairVisible(false);
        // The background must be a child for anything to draw; repeated calls to the layout
        // methods add it each time.
        addActor(background);
    }

    public SwirlEffect getLeftEye(){return leftEye;}
    public SwirlEffect getRightEye(){return rightEye;}
    public SwirlEffect getThirdEye() {return thirdEye;}
    public ShaderSpriteActor getBackground(){return background;}
    public Sprite getBaseRegion(){return baseRegion;}
    public ShaderSpriteActorAlt getOverlay(){return overlay;}

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Draws the children in their order in the group, so actors added later appear on top.
        super.draw(batch, parentAlpha);

    }

    public void applyLayout() {
        // Uses raw texture pixels instead of the fitted size that resetLayout computed, so the fit
        // scale comes from the baseScale stored by the last resetLayout.
        background.setSize(baseRegion.getTexture().getWidth(), baseRegion.getTexture().getHeight());
        background.setPosition(-background.getWidth()/2,-background.getHeight()/2);
        background.setScale(1);
        setScale(1);
        setPosition(0,(Settings.bottomInset + 90f - Settings.topInset)/2);
        addActor(background);
    }

    public void updateLayout(boolean fitToView) {
        background.setSize(baseRegion.getTexture().getWidth(), baseRegion.getTexture().getHeight());
        background.setPosition(-background.getWidth()/2,-background.getHeight()/2);
        background.setScale(1);
        // With a texture 1200 wide fitted to 600, baseScale is 2 and the group scale becomes 0.5,
        // so the full-size background appears 600 wide.
        if(fitToView){
            setPosition(0,(Settings.bottomInset + 90f - Settings.topInset)/2);
            setScale(1/baseScale);
        }
        else{
            // Without fitting, the group sits at the origin at scale 1, showing the texture at its
            // pixel size with no resting offset.
            setPosition(0,0);
            setScale(1);
        }
    }
    public void centerView(){
        // Recomputes position and origin from the current size, so it must follow any resize of
        // the background.
        background.setPosition(-background.getWidth()/2, -background.getHeight()/2);
        background.setOrigin(background.getWidth()/2, background.getHeight()/2);
        setPosition(0,(Settings.bottomInset + 90f - Settings.topInset)/2);
        setScale(1/baseScale);
    }

    /**
     * The third eye always receives the filter type and strength; each eye of the pair receives
     * them only when its flag is set.
     */
    public void setEyeStyle(int type,float strength,boolean left,boolean right){
        thirdEye.setFilter(type);
        thirdEye.setStrength(strength);
        if(left) {
            leftEye.setFilter(type);
            leftEye.setStrength(strength);
        }
        if(right){
            rightEye.setFilter(type);
            rightEye.setStrength(strength);
        }
    }

    /**
     * Unlike the other setters, this applies contrast, brightness and saturation to all three eyes
     * with no per-side flags.
     */
    public void setEyeTint(float contrast, float brightness, float saturation){
        leftEye.setContrast(contrast);
        leftEye.setBrightness(brightness);
        leftEye.setSaturation(saturation);
        rightEye.setContrast(contrast);
        rightEye.setBrightness(brightness);
        rightEye.setSaturation(saturation);
        thirdEye.setContrast(contrast);
        thirdEye.setBrightness(brightness);
        thirdEye.setSaturation(saturation);
    }
}
