package app.dial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.actor.RegionActor;
import app.eyes.EyeView;
import effects2.ShaderEffects;
import settings.HitMath;

/**
 * UI widget that renders and manipulates the dial control.
 * Handles drawing, hit testing, dragging of grip points/knobs, and
 * transformations like rotation, scaling and reshaping of the arm.
 */
public class DialWidget extends Group {

    // Child actors and rendering resources
    private RegionActor armSprite;
    private RegionActor baseSprite;
    private Table table;
    private ShapeRenderer shapeRenderer;
    private Sprite texRegion;
    private RegionActor backdrop;
    private RegionActor regionImage;

    // Origin and drag bookkeeping
    private Vector2 origin = new Vector2(0, 0);
    private float dragOffsetX, dragOffsetY;

    // Interaction points: grips used when in alternateMode (arm) and knob points for base
    private Vector2 gripRightMiddle = new Vector2();
    private Vector2 gripRightBottom = new Vector2();
    private Vector2 gripCenter = new Vector2();
    private Vector2 knobPoint = new Vector2();
    private Vector2 pivot = new Vector2();

    // Indices indicating which drag handle is currently active
    private int gripIndex = 0;
    private int knobIndex = 0;

    // Outline points of the dial, used for drawing
    private Vector2 topPoint = new Vector2(0, 0);
    private Vector2 bottomPoint = new Vector2(0, 0);
    private Vector2 upperRight = new Vector2(0, 0);
    private Vector2 lowerRight = new Vector2(0, 0);
    private Vector2 upperLeft = new Vector2(0, 0);
    private Vector2 lowerLeft = new Vector2(0, 0);

    // Current rotation angle and length parameters for the base length
    private float angle = 0;
    private float barLength = 268;
    private float barBaseLength = 137;

    // When true, the widget acts in "arm adjustment" mode (grips) rather than base rotation
    private boolean alternateMode = false;
    private float savedScale = 4;

    public DialWidget(final Table table) {
        this.table = table;
        shapeRenderer = new ShapeRenderer();

        // Load preview texture and backdrop from ShaderEffects / skin
        texRegion =
                ShaderEffects.getInstance().previewSprite;
        texRegion.getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        TextureRegion white =
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getRegion("white");
        backdrop = new RegionActor(new Sprite(white));
        backdrop.setSize(4000, 4000);
        backdrop.setPosition((-backdrop.getWidth()) / 2f, (-backdrop.getHeight()) / 2f);
        backdrop.setOrigin((backdrop.getWidth()) / 2f, (backdrop.getHeight()) / 2f);

        regionImage = new RegionActor(texRegion);
        regionImage.setPosition((-regionImage.getWidth()) / 2f,
                (-regionImage.getHeight()) / 2f);
        regionImage.setOrigin((regionImage.getWidth()) / 2f,
                (regionImage.getHeight()) / 2f);

        // Add actors to group and set up interactive elements
        addActor(backdrop);
        addActor(regionImage);

        // createChildren computes grip and knob points from the new sprites before findKnobIndex
        // or findGripIndex can read them.
        createChildren();

        localToParentCoordinates(origin);

        shapeRenderer.dispose();
        shapeRenderer = new ShapeRenderer();
        setBounds(-texRegion.getWidth() / 2f,
                -texRegion.getHeight() / 2f, texRegion.getWidth(), texRegion.getHeight());
    }

    /**
     * Compute the positions of the dial's outline points based on
     * current base sprite transform. These are used for drawing.
     */
    private void updateShapePoints() {
        // These fractions use the width and height without the scale factors that
        // updateKnobPoints and updateGripPoints apply.
        topPoint
                .set(baseSprite.getX() + baseSprite.getWidth() *
                        0.51f, baseSprite.getY() + baseSprite.getHeight() * 0.925f);
        bottomPoint.set(baseSprite.getX() + baseSprite.getWidth() *
                0.50f, baseSprite.getY() + baseSprite.getHeight() * 0.13f);
        upperRight
                .set(baseSprite.getX() + baseSprite.getWidth() *
                        0.98f, baseSprite.getY() + baseSprite.getHeight() * 0.746f);
        lowerRight
                .set(baseSprite.getX() + baseSprite.getWidth() *
                        0.96f, baseSprite.getY() + baseSprite.getHeight() * 0.300f);
        lowerLeft
                .set(baseSprite.getX() + baseSprite.getWidth() *
                        0.04f, baseSprite.getY() + baseSprite.getHeight() * 0.300f);
        upperLeft
                .set(baseSprite.getX() + baseSprite.getWidth() *
                        0.02f, baseSprite.getY() + baseSprite.getHeight() * 0.746f);
    }

    /**
     * Set the offset for dragging the chosen knob so that dragging feels
     * attached to the cursor/finger.
     */
    private void setKnobDragOffset(int knobIndex, float touchX, float touchY) {
        // Index 1 is knobPoint and 2 is pivot, matching dragTo; anything else, including 0, zeroes
        // the offset. A knob at (100, 50) touched at (96, 52) gives an offset of (4, -2).
        if (knobIndex == 1) {
            dragOffsetX = knobPoint.x - touchX;
            dragOffsetY = knobPoint.y - touchY;
        } else if (knobIndex == 2) {
            dragOffsetX = pivot.x - touchX;
            dragOffsetY = pivot.y - touchY;
        } else {
            dragOffsetX = 0;
            dragOffsetY = 0;
        }
    }

    /**
     * Draws the outline, rectangles and handle circles of the dial with the
     * ShapeRenderer, using the batch's matrices.
     */
    private void drawOverlay(Batch batch) {
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.translate(origin.x, origin.y, 0);
        shapeRenderer.scale(getScaleX(),
                getScaleY(), 0);
        Gdx.gl.glLineWidth(3);
        // The outline is drawn in both modes. Base mode adds the iris circle, the knob and a centre
        // square. Alternate mode adds the arm's rectangle and rings on gripRightMiddle and
        // gripRightBottom, while gripCenter gets no marker.
        if (!alternateMode) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.RED);
            shapeRenderer
                    .curve(topPoint.x, topPoint.y,
                            upperRight.x, upperRight.y,
                            lowerRight.x, lowerRight.y,
                            bottomPoint.x, bottomPoint.y, 300);
            shapeRenderer
                    .curve(bottomPoint.x, bottomPoint.y,
                            lowerLeft.x, lowerLeft.y,
                            upperLeft.x, upperLeft.y,
                            topPoint.x, topPoint.y, 300);

            shapeRenderer
                    .circle((baseSprite.getX() +
                            baseSprite.getWidth() *
                                    baseSprite.getScaleX() /
                                    2f), (baseSprite.getY() +
                            baseSprite.getHeight() *
                                    baseSprite.getScaleY() /
                                    2f), (baseSprite.getWidth() *
                            baseSprite.getScaleX()) / 4f, 300);
            shapeRenderer.end();
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.YELLOW);
            // A filled circle of radius 10/scaleY with a smaller 8/scaleY circle in a second colour
            // drawn over it forms a ring around the handle.
            shapeRenderer
                    .circle(knobPoint.x, knobPoint.y, 10.0F / getScaleY());
            shapeRenderer.setColor(Color.RED);
            // This square's sides are one tenth of width*scaleX and height*scaleY, shifted back by
            // half a side so it is centred on the circle's centre above. With width*scaleX of 200
            // the side is 20 and it starts 10 before that point.
            shapeRenderer
                    .rect((baseSprite.getX() +
                                    baseSprite.getWidth() *
                                            baseSprite
                                                    .getScaleX() /
                                            2) -
                                    baseSprite.getWidth() *
                                            baseSprite.getScaleX() /
                                            10 / 2,
                            (baseSprite.getY() +
                                    baseSprite.getHeight() *
                                            baseSprite.getScaleY() /
                                            2) -
                                    baseSprite.getHeight() *
                                            baseSprite.getScaleY() /
                                            10 / 2,
                            (baseSprite.getWidth() *
                                    baseSprite.getScaleX()) / 10,
                            (baseSprite.getHeight() *
                                    baseSprite.getScaleY()) / 10);
            shapeRenderer
                    .circle(knobPoint.x, knobPoint.y, 8.0F / getScaleY());
        } else {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.RED);
            shapeRenderer
                    .curve(topPoint.x, topPoint.y,
                            upperRight.x, upperRight.y,
                            lowerRight.x, lowerRight.y,
                            bottomPoint.x, bottomPoint.y, 300);
            shapeRenderer
                    .curve(bottomPoint.x, bottomPoint.y,
                            lowerLeft.x, lowerLeft.y,
                            upperLeft.x, upperLeft.y,
                            topPoint.x, topPoint.y, 300);
            shapeRenderer.setColor(Color.GREEN);

            // The rectangle is anchored at the opposite corner with negated sizes only when both
            // width and height of the arm are negative. If just one is negative, the values are passed
            // through unchanged.
            if (!(armSprite.getWidth() >= 0) && !(armSprite.getHeight() >= 0)) {
                shapeRenderer
                        .rect((armSprite.getX() +
                                        armSprite.getWidth()),
                                (armSprite.getY() +
                                        armSprite.getHeight()),
                                (-armSprite.getWidth()),
                                (-armSprite.getHeight()));
            } else {
                shapeRenderer
                        .rect(armSprite.getX(),
                                armSprite.getY(),
                                armSprite.getWidth(),
                                armSprite.getHeight());
            }

            shapeRenderer.end();
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer
                    .rect((armSprite.getX() +
                                    armSprite.getWidth() *
                                            armSprite
                                                    .getScaleX() /
                                            2) -
                                    armSprite.getWidth() *
                                            armSprite.getScaleX() /
                                            10 / 2,
                            (armSprite.getY() +
                                    armSprite.getHeight() *
                                            armSprite.getScaleY() /
                                            2) -
                                    armSprite.getHeight() *
                                            armSprite.getScaleY() /
                                            10 / 2,
                            (armSprite.getWidth() *
                                    armSprite.getScaleX()) / 10,
                            (armSprite.getHeight() *
                                    armSprite.getScaleY()) / 10);
            shapeRenderer.setColor(Color.YELLOW);
            shapeRenderer
                    .circle(gripRightMiddle.x, gripRightMiddle.y,
                            10.0F / getScaleY());
            shapeRenderer
                    .circle(gripRightBottom.x, gripRightBottom.y,
                            10.0F / getScaleY());
            shapeRenderer.setColor(Color.RED);
            shapeRenderer
                    .circle(gripRightMiddle.x, gripRightMiddle.y,
                            8.0F / getScaleY());
            shapeRenderer
                    .circle(gripRightBottom.x, gripRightBottom.y,
                            8.0F / getScaleY());
        }
        shapeRenderer.end();
    }

    /**
     * Create the internal child sprite actors used by the dial: base and arm.
     */
    private void createChildren() {
        armSprite = new RegionActor(new Sprite
                (ShaderEffects.getInstance().assets.manager
                        .get(ShaderEffects.getInstance().assets.armPath, Texture
                                .class)));
        armSprite.getRegion()
                .getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        armSprite.setOrigin(armSprite.getX() +
                armSprite.getWidth() / 2f,
                armSprite.getY() + armSprite.getHeight() / 2f);
        armSprite.setVisible(false);

        baseSprite = new RegionActor(new Sprite
                (ShaderEffects.getInstance().assets.manager
                        .get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class)
                        .findRegion("trong")));
        baseSprite.getRegion()
                .getTexture()
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        baseSprite.setOrigin(baseSprite.getX() +
                baseSprite.getWidth() / 2f,
                baseSprite.getY() + baseSprite.getHeight() / 2f);
        baseSprite.setVisible(false);
        addActor(baseSprite);
        addActor(armSprite);
        // updateShapePoints is not called here, so the outline points stay at (0, 0) until
        // placeAt, a drag, or a length or angle change fills them.
        updateGripPoints();
        updateKnobPoints();
    }

    /**
     * Place the arm sprite at the given coordinate, scaled by the eye view's
     * base scale.
     */
    private void placeArm(Vector2 coord) {
        // Only the arm is moved and angle is zeroed; the base and barLength keep their values.
        angle = 0;
        armSprite.setSize((baseSprite.getWidth()) / 2f,
                (baseSprite.getWidth()) / 2f);
        armSprite.setPosition((-armSprite.getWidth()) / 2f +
                coord.x *
                        EyeView.baseScale,
                (-armSprite.getHeight()) / 2f +
                        coord.y *
                                EyeView.baseScale);
        armSprite.setOrigin(armSprite.getX() +
                armSprite.getWidth() / 2f,
                armSprite.getY() + armSprite.getHeight() / 2f);

        updateKnobPoints();
        updateGripPoints();
        updateShapePoints();
    }

    /**
     * Place the base dial at the given coordinate and reset rotation, length
     * and relationship with the arm.
     */
    private void placeDial(Vector2 coord) {
        // These are the same defaults as the field initialisers, so each placement discards
        // earlier length and rotation changes.
        angle = 0;
        barLength = 268;
        barBaseLength = 137;

        baseSprite.setSize(baseSprite.getRegion()
                        .getWidth() / 2f,
                baseSprite.getRegion().getHeight() /
                        2f);
        // Both sprites get the same coord * EyeView.baseScale term, less half of their own width
        // and height. With coord.x 10 and baseScale 2 that term is 20.
        baseSprite.setPosition((-baseSprite.getWidth()) / 2f +
                coord.x *
                        EyeView.baseScale,
                (-baseSprite.getHeight()) / 2f +
                        coord.y *
                                EyeView.baseScale);
        baseSprite.setOrigin(baseSprite.getX() +
                        baseSprite.getWidth() / 2f,
                baseSprite.getY() +
                        baseSprite.getHeight() / 2f);
        baseSprite.setRotation(angle);

        // Here, in placeArm and in centerArm, setSize receives half the base's width for both
        // arguments.
        armSprite.setSize((baseSprite.getWidth()) / 2f,
                (baseSprite.getWidth()) / 2f);
        armSprite.setPosition((-armSprite.getWidth()) / 2f +
                coord.x *
                        EyeView.baseScale,
                (-armSprite.getHeight()) / 2f +
                        coord.y *
                                EyeView.baseScale);
        armSprite.setOrigin(armSprite.getX() +
                armSprite.getWidth() / 2f,
                armSprite.getY() + armSprite.getHeight() / 2f);

        updateKnobPoints();
        updateGripPoints();
        updateShapePoints();
    }

    /**
     * Rotate the polygon points around the pivot by current angle. Used after
     * modifying base transform.
     */
    private void rotatePoints() {
        // Di chuyển điểm xoay sang gốc tọa độ, xoay, rồi di chuyển lại
        updateShapePoints();
        // updateShapePoints has just rebuilt the outline, so angle is applied to the unrotated
        // points every time. It is an absolute angle, not a step added to the previous rotation.
        topPoint.sub(pivot).rotateDeg(angle).add(pivot);
        bottomPoint.sub(pivot).rotateDeg(angle).add(pivot);
        upperRight.sub(pivot).rotateDeg(angle).add(pivot);
        lowerRight.sub(pivot).rotateDeg(angle).add(pivot);
        upperLeft.sub(pivot).rotateDeg(angle).add(pivot);
        lowerLeft.sub(pivot).rotateDeg(angle).add(pivot);
    }

    /**
     * Update the dial length based on barLength change and reposition the dial
     * and arm accordingly.
     */
    private void updateDialLength() {
        // Cập nhật chiều dài baseSprite theo tỷ lệ và di chuyển về pivot
        float scaleFactor = barLength / barBaseLength;
        // scaleFactor is 268 / 137 ≈ 1.96 at the defaults, and 318 / 137 ≈ 2.32 after one
        // increase.
        baseSprite
                .setHeight(baseSprite.getWidth() *
                        scaleFactor);
        baseSprite.setOrigin(pivot.x, pivot.y);
        baseSprite
                .setPosition((-baseSprite.getWidth()) / 2f +
                                baseSprite.getOriginX(),
                        (-baseSprite.getHeight()) / 2f +
                                baseSprite.getOriginY());

        // Any rotation set through adjustAngle is dropped here.
        angle = 0;
        centerArm();
        updateKnobPoints();
        updateGripPoints();
        // rotatePoints reads pivot, so it has to follow updateKnobPoints. With angle zeroed above,
        // the outline comes out unrotated after every length change.
        rotatePoints();
    }

    /**
     * Center the arm sprite onto the base sprite center and set its origin
     * to its own center.
     */
    private void centerArm() {
        armSprite.setSize((baseSprite.getWidth()) / 2f,
                (baseSprite.getWidth()) / 2f);
        armSprite.setPosition((baseSprite.getX() +
                                baseSprite.getWidth() /
                                        2f) -
                                armSprite.getWidth() / 2f,
                (baseSprite.getY() +
                        baseSprite.getHeight() / 2f) -
                        armSprite.getHeight() / 2f);
        armSprite.setOrigin(armSprite.getX() +
                armSprite.getWidth() / 2f,
                armSprite.getY() + armSprite.getHeight() / 2f);
    }

    /**
     * Recompute knob and pivot positions based on current sprite transforms.
     */
    private void updateKnobPoints() {
        // The knob sits three quarters of width*scaleX along from x and the pivot half of it;
        // both use half of height*scaleY vertically. The pivot found here is the point rotatePoints turns the
        // outline around.
        knobPoint
                .set(baseSprite.getX() +
                        baseSprite.getWidth() *
                                baseSprite.getScaleX() *
                                3F / 4F, baseSprite.getY() +
                        baseSprite.getHeight() *
                                baseSprite.getScaleY() /
                                2F);
        pivot.set(baseSprite.getX() +
                baseSprite.getWidth() /
                        2F *
                        baseSprite.getScaleX(), baseSprite
                .getY() +
                baseSprite.getHeight() /
                        2F *
                        baseSprite.getScaleY());
    }

    /**
     * Recompute grip points for the arm based on the current arm transform.
     */
    private void updateGripPoints() {
        // dragTo's index 1 and 2 branches derive the arm's sizes from these grips' distance to
        // gripCenter, so all three must come from the same arm state.
        gripRightMiddle.set(armSprite.getX() +
                armSprite.getWidth() *
                        armSprite.getScaleX(), armSprite
                .getY() +
                armSprite.getHeight() *
                        armSprite.getScaleY() /
                        2f);
        gripRightBottom
                .set(armSprite.getX() +
                        armSprite.getWidth() *
                                armSprite.getScaleX(), armSprite
                        .getY());
        gripCenter
                .set(armSprite.getX() +
                        armSprite.getWidth() /
                                2f *
                                armSprite.getScaleX(), armSprite
                        .getY() +
                        armSprite.getHeight() /
                                2f *
                                armSprite.getScaleY());
    }

    /**
     * Find which knob handle is closer to given touch point and set the
     * corresponding drag offset. Returns the chosen index, or 0 on failure.
     */
    public int findKnobIndex(float touchX, float touchY) {
        try {
            // calculate distance of point A and B to finger point.
            double dist1 =
                    Math.sqrt(Math.pow(touchX - knobPoint.x, 2) +
                            Math.pow(touchY -
                                    knobPoint.y, 2));
            double dist2 =
                    Math.sqrt(Math.pow(touchX - pivot.x, 2) +
                            Math.pow(touchY -
                                    pivot.y, 2));
            // Index 1 is the knob and 2 the pivot for setKnobDragOffset and dragTo. Any Throwable,
            // including one from HitMath, leaves knobIndex at 0, so a later drag moves neither
            // handle.
            knobIndex = HitMath.nearestIndex(dist1, dist2);
            setKnobDragOffset(knobIndex,
                    touchX, touchY);
            return knobIndex;
        } catch (Throwable ignored) {
            knobIndex = 0;
            return knobIndex;
        }
    }

    /**
     * Compute and store drag offset for grips based on the active grip index.
     */
    public void setGripOffset(int gripIndex, float touchX,
                                     float touchY) {
        if (gripIndex == 1) {
            dragOffsetX = gripRightMiddle.x - touchX;
            dragOffsetY = gripRightMiddle.y - touchY;
        } else if (gripIndex == 2) {
            dragOffsetX = gripRightBottom.x - touchX;
            dragOffsetY = gripRightBottom.y - touchY;
        } else if (gripIndex == 3) {
            dragOffsetX = gripCenter.x - touchX;
            dragOffsetY = gripCenter.y - touchY;
        } else {
            dragOffsetX = 0;
            dragOffsetY = 0;
        }
    }

    /**
     * Reset both grip and knob indices, clearing any touch state.
     */
    public void resetTouch() {
        knobIndex = 0;
        gripIndex = 0;
    }

    /**
     * Enter or leave alternate mode (arm management). When entering, store
     * the pivot in the given vector and center the widget on it.
     */
    public void setAlternateMode(float scale, boolean enabled,
                                        Vector2 coord, float halfWidth,
                                        float halfHeight) {
        alternateMode = enabled;
        // Leaving the mode only clears the flag; savedScale and the widget's placement keep their
        // values.
        if (alternateMode) {
            savedScale = scale;
            // coord is an output and is overwritten with pivot divided by EyeView.baseScale, so
            // pivot (300, 200) with baseScale 2 gives (150, 100). A zero baseScale yields infinite
            // or NaN values under float division.
            coord.set(pivot.x /
                            EyeView.baseScale,
                    pivot.y /
                            EyeView.baseScale);
            // Multiplying back by baseScale makes these arguments halfWidth - pivot.x and
            // halfHeight - pivot.y.
            setPosition(-coord.x *
                            EyeView.baseScale +
                            halfWidth,
                    -coord.y *
                            EyeView.baseScale +
                            halfHeight);
            setOrigin(coord.x *
                            EyeView.baseScale,
                    coord.y *
                            EyeView.baseScale);
            origin.set(0, 0);
            localToParentCoordinates(origin);
        }
    }

    /**
     * Change dial length by a step delta and clamp to allowed range.
     */
    public void adjustLength(boolean increase) {
        // Steps of 50 from the default 268 run 318, 368 and so on up to 968, then 1018 clamps to
        // 1000. Going down gives 218, 168, then 118 clamps to 160. After a clamp, stepping never
        // lands on 268 again.
        if (increase) {
            barLength += 50;
        } else {
            barLength -= 50;
        }

        if (barLength > 1000) {
            barLength = 1000;
        } else if (barLength < 160) {
            barLength = 160;
        }

        updateDialLength();
    }

    /**
     * Rotate the dial by a fixed angle delta and keep points in sync.
     */
    public void adjustAngle(boolean clockwise) {
        if (clockwise) {
            angle += 5;
        } else {
            angle -= 5;
        }

        // Every change is a multiple of 5 starting from 0, so the limit is hit exactly at +360 or
        // -360 and wraps to 0. Only the outline points are rotated; the sprites are not touched.
        if (angle >= 360 || angle <= -360) {
            angle = 0;
        }
        rotatePoints();
    }

    /**
     * Place dial or arm at the given coordinate and update internal state.
     */
    public void placeAt(Vector2 coord, float x,
                               float y, boolean alternate) {
        setPosition(x, y);
        setOrigin(coord.x *
                        EyeView.baseScale,
                coord.y *
                        EyeView.baseScale);

        if (alternate) {
            // savedScale is 4 until setAlternateMode enables the mode with another value; base
            // mode always passes 4.
            setScale(savedScale);
            origin.set(0, 0);
            localToParentCoordinates(origin);
            placeArm(coord);
        } else {
            setScale(4);
            origin.set(0, 0);
            localToParentCoordinates(origin);
            placeDial(coord);
        }
    }

    /**
     * Find the closest grip among the three and set that grip offset.
     */
    public int findGripIndex(float touchX, float touchY) {
        try {
            // calculate distance of point A, B and C to finger point.
            double dist1 =
                    Math.sqrt(Math.pow(touchX - gripRightMiddle.x, 2) +
                            Math.pow(touchY -
                                    gripRightMiddle.y, 2));
            double dist2 =
                    Math.sqrt(Math.pow(touchX - gripRightBottom.x, 2) +
                            Math.pow(touchY -
                                    gripRightBottom.y, 2));
            double dist3 =
                    Math.sqrt(Math.pow(touchX - gripCenter.x, 2) +
                            Math.pow(touchY -
                                    gripCenter.y, 2));
            // Indices 1, 2 and 3 map to gripRightMiddle, gripRightBottom and gripCenter in
            // setGripOffset and dragTo. A Throwable leaves 0, which dragTo only logs.
            gripIndex = HitMath.closestOfThree(dist1, dist2, dist3);
            setGripOffset(gripIndex, touchX, touchY);
            return gripIndex;
        } catch (Throwable ignored) {
            gripIndex = 0;
            return gripIndex;
        }
    }

    /**
     * Replace the preview texture region and resize the preview image to the
     * size of the region's texture.
     */
    public void setRegion(Sprite region) {
        // regionImage's bounds limit where dragTo may move the pivot and gripCenter, so resizing
        // it here changes where those handles can go.
        texRegion.set(region);
        regionImage.setSize(region.getTexture().getWidth(),
                region.getTexture().getHeight());
        regionImage
                .setPosition((-regionImage.getWidth()) / 2f,
                        (-regionImage.getHeight()) / 2f);
        regionImage.setOrigin((regionImage.getWidth()) /
                2f, (regionImage.getHeight()) / 2f);
    }

    public RegionActor getArm() {
        return armSprite;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * The getters return the fields themselves, which updateShapePoints and rotatePoints overwrite
     * in place.
     */
    public Vector2 getTopPoint() {
        return topPoint;
    }

    public Vector2 getBottomPoint() {
        return bottomPoint;
    }

    public Vector2 getUpperRight() {
        return upperRight;
    }

    public Vector2 getLowerRight() {
        return lowerRight;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The shapes draw with their own shader: the batch's sprites go first.
        batch.end();
        drawOverlay(batch);
        batch.begin();
    }

    public Vector2 getUpperLeft() {
        return upperLeft;
    }

    public Vector2 getLowerLeft() {
        return lowerLeft;
    }

    public RegionActor getBase() {
        return baseSprite;
    }

    /**
     * Dispatches drag updates either to manipulate the base (knob/pivot) when
     * not in alternate mode, or to update arm grips when in alternate mode.
     */
    public void dragTo(float touchX, float touchY) {
        if (!alternateMode) {
            if (knobIndex == 1) {
                // The offset stored at touchDown keeps the knob at the distance from the finger it
                // had when grabbed.
                knobPoint.set(touchX + dragOffsetX,
                        touchY + dragOffsetY);
                // Only the horizontal distance from the pivot counts. A knob 30 units right of the
                // pivot gives 120, and one left of it gives a negative value.
                float lenPx = (knobPoint.x - pivot.x);
                float dialLength = lenPx * 4f;
                baseSprite.setWidth(dialLength);
                // Math.abs keeps this argument non-negative even when the value passed to setWidth
                // was negative.
                baseSprite.setHeight(Math.abs(barLength /
                        barBaseLength *
                        baseSprite.getWidth()));
                baseSprite
                        .setPosition((-baseSprite.getWidth()) / 2f +
                                        baseSprite.getOriginX(),
                                (-baseSprite.getHeight()) / 2f +
                                        baseSprite.getOriginY());
            } else if (knobIndex == 2) {
                // The pivot moves only when its new spot lies within regionImage's x to x+width
                // and y to y+height ranges. Outside them it keeps its last position, but the base
                // sprite is still re-placed around it.
                if ((touchX + dragOffsetX) >= regionImage.getX() &&
                        (touchX + dragOffsetX) <= (regionImage
                                .getX() +
                                regionImage.getWidth())) {
                    if ((touchY + dragOffsetY) >= regionImage
                            .getY() &&
                            (touchY + dragOffsetY) <= (regionImage
                                    .getY() + regionImage.getHeight())) {
                        pivot.set(touchX + dragOffsetX,
                                touchY + dragOffsetY);
                    }
                }
                baseSprite
                        .setPosition((-baseSprite.getWidth()) / 2f + pivot.x,
                                (-baseSprite.getHeight()) / 2f +
                                        pivot.y);
                baseSprite.setOrigin(baseSprite.getX() +
                        baseSprite.getWidth() / 2f,
                        baseSprite.getY() + baseSprite.getHeight() / 2f);
            }

            // Every base-mode drag zeroes angle, discarding any adjustAngle rotation, and this
            // runs even when knobIndex is 0. The calls below are ordered: centerArm reads the base
            // sprite just changed, and rotatePoints needs the pivot that updateKnobPoints sets.
            angle = 0;
            centerArm();
            updateKnobPoints();
            updateGripPoints();
            rotatePoints();
        } else {
            // Indices 1 and 2 move their grip with no bounds check; only gripCenter (index 3) is
            // kept inside regionImage.
            if (gripIndex == 1) {
                gripRightMiddle.set(touchX + this.dragOffsetX,
                        touchY + dragOffsetY);
                // The first argument keeps its sign and the second takes the absolute value, so a
                // grip at x 80 with the centre at x 100 gives (-40, 40).
                armSprite.setSize((gripRightMiddle.x -
                                gripCenter.x) * 2,
                        Math.abs((gripRightMiddle.x -
                                gripCenter.x)) * 2);
                armSprite
                        .setPosition((-armSprite.getWidth()) / 2f +
                                        armSprite.getOriginX(),
                                (-armSprite.getHeight()) / 2f +
                                        armSprite.getOriginY());
            } else if (gripIndex == 2) {
                gripRightBottom
                        .set(touchX + dragOffsetX,
                                touchY + dragOffsetY);
                // The second argument is negated, so a bottom grip below the centre gives a
                // positive value: centre y 100 and grip y 70 give 60.
                armSprite
                        .setSize((gripRightBottom.x -
                                        gripCenter.x) * 2,
                                -(gripRightBottom.y -
                                        gripCenter.y) * 2);
                armSprite
                        .setPosition((-armSprite.getWidth()) / 2f +
                                        armSprite.getOriginX(),
                                (-armSprite.getHeight()) / 2f +
                                        armSprite.getOriginY());
            } else if (gripIndex == 3) {
                if ((touchX + this.dragOffsetX) >= regionImage.getX() &&
                        (touchX + this.dragOffsetX) <= (regionImage
                                .getX() +
                                regionImage.getWidth())) {
                    if ((touchY + this.dragOffsetY) >= regionImage
                            .getY() &&
                            (touchY + this.dragOffsetY) <= (regionImage
                                    .getY() + regionImage.getHeight())) {
                        gripCenter.set(touchX + dragOffsetX,
                                touchY + dragOffsetY);
                    }
                }
                armSprite.setPosition((-armSprite.getWidth()) / 2f +
                        gripCenter.x,
                        (-armSprite.getHeight()) / 2f +
                                gripCenter.y);
                armSprite
                        .setOrigin(armSprite.getX() +
                                        armSprite.getWidth() / 2f,
                                armSprite.getY() +
                                        armSprite.getHeight() / 2f);
            } else {
                // Reached when no grip was picked, as after resetTouch or a failed findGripIndex.
                // The grip points are still recomputed below.
                Gdx.app.debug("ko biet", "");
            }

            // Alternate mode refreshes only the grip points; knob, pivot and outline keep their
            // values.
            updateGripPoints();
        }
    }

    public void applyScale(float scale) {
        setScale(scale);
        origin.set(0, 0);
        localToParentCoordinates(origin);
    }
}
