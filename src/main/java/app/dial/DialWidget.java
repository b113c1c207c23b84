package app.dial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.g_2;
import com.badlogic.gdx.graphics.g2d.h_2;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.actor.RegionActor;
import app.eyes.EyeView;
import effects2.ShaderEffects;
import core.Assets;
import render.Batch;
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
    private e_2 texRegion;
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
        texRegion.f()
                .L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        h_2 white =
                (h_2)(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).Q("white"));
        backdrop = new RegionActor(new e_2(white));
        backdrop.x0(4000, 4000);
        backdrop.s0((-backdrop.K()) / 2f, (-backdrop.y()) / 2f);
        backdrop.q0((backdrop.K()) / 2f, (backdrop.y()) / 2f);

        regionImage = new RegionActor(texRegion);
        regionImage.s0((-regionImage.K()) / 2f,
                (-regionImage.y()) / 2f);
        regionImage.q0((regionImage.K()) / 2f,
                (regionImage.y()) / 2f);

        // Add actors to group and set up interactive elements
        I0(backdrop);
        I0(regionImage);

        // createChildren computes grip and knob points from the new sprites before findKnobIndex
        // or findGripIndex can read them.
        createChildren();

        Y(origin);

        shapeRenderer = new ShapeRenderer();
        l0(-texRegion.w() / 2f,
                -texRegion.s() / 2f, texRegion.w(), texRegion.s());
    }

    /**
     * Compute the positions of the dial's outline points based on
     * current base sprite transform. These are used for drawing.
     */
    private void updateShapePoints() {
        // These fractions use K() and y() without the F() and G() factors that updateKnobPoints
        // and updateGripPoints apply.
        topPoint
                .k(baseSprite.L() + baseSprite.K() *
                        0.51f, baseSprite.N() + baseSprite.y() * 0.925f);
        bottomPoint.k(baseSprite.L() + baseSprite.K() *
                0.50f, baseSprite.N() + baseSprite.y() * 0.13f);
        upperRight
                .k(baseSprite.L() + baseSprite.K() *
                        0.98f, baseSprite.N() + baseSprite.y() * 0.746f);
        lowerRight
                .k(baseSprite.L() + baseSprite.K() *
                        0.96f, baseSprite.N() + baseSprite.y() * 0.300f);
        lowerLeft
                .k(baseSprite.L() + baseSprite.K() *
                        0.04f, baseSprite.N() + baseSprite.y() * 0.300f);
        upperLeft
                .k(baseSprite.L() + baseSprite.K() *
                        0.02f, baseSprite.N() + baseSprite.y() * 0.746f);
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
        shapeRenderer.O(batch.k());
        shapeRenderer.B(batch.x());
        shapeRenderer.V(origin.x, origin.y, 0);
        shapeRenderer.S(F(),
                G(), 0);
        Assets.gl.U(3);
        // The outline is drawn in both modes. Base mode adds the w() shape, the knob and a centre
        // square. Alternate mode adds the arm's rectangle and rings on gripRightMiddle and
        // gripRightBottom, while gripCenter gets no marker.
        if (!alternateMode) {
            shapeRenderer.m(ShapeRenderer.ShapeType.Line);
            shapeRenderer.v(Color.E);
            shapeRenderer
                    .z(topPoint.x, topPoint.y,
                            upperRight.x, upperRight.y,
                            lowerRight.x, lowerRight.y,
                            bottomPoint.x, bottomPoint.y, 300);
            shapeRenderer
                    .z(bottomPoint.x, bottomPoint.y,
                            lowerLeft.x, lowerLeft.y,
                            upperLeft.x, upperLeft.y,
                            topPoint.x, topPoint.y, 300);

            shapeRenderer
                    .w((baseSprite.L() +
                            baseSprite.K() *
                                    baseSprite.F() /
                                    2f), (baseSprite.N() +
                            baseSprite.y() *
                                    baseSprite.G() /
                                    2f), (baseSprite.K() *
                            baseSprite.F()) / 4f, 300);
            shapeRenderer.j();
            shapeRenderer.m(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.v(Color.x);
            // A filled circle of radius 10/G() with a smaller 8/G() circle in a second colour
            // drawn over it forms a ring around the handle.
            shapeRenderer
                    .q(knobPoint.x, knobPoint.y, 10.0F / G());
            shapeRenderer.v(Color.E);
            // This square's sides are one tenth of K()*F() and y()*G(), shifted back by half a
            // side so it is centred on the point used for w() above. With K()*F() of 200 the side
            // is 20 and it starts 10 before that point.
            shapeRenderer
                    .A((baseSprite.L() +
                                    baseSprite.K() *
                                            baseSprite
                                                    .F() /
                                            2) -
                                    baseSprite.K() *
                                            baseSprite.F() /
                                            10 / 2,
                            (baseSprite.N() +
                                    baseSprite.y() *
                                            baseSprite.G() /
                                            2) -
                                    baseSprite.y() *
                                            baseSprite.G() /
                                            10 / 2,
                            (baseSprite.K() *
                                    baseSprite.F()) / 10,
                            (baseSprite.y() *
                                    baseSprite.G()) / 10);
            shapeRenderer
                    .q(knobPoint.x, knobPoint.y, 8.0F / G());
        } else {
            shapeRenderer.m(ShapeRenderer.ShapeType.Line);
            shapeRenderer.v(Color.E);
            shapeRenderer
                    .z(topPoint.x, topPoint.y,
                            upperRight.x, upperRight.y,
                            lowerRight.x, lowerRight.y,
                            bottomPoint.x, bottomPoint.y, 300);
            shapeRenderer
                    .z(bottomPoint.x, bottomPoint.y,
                            lowerLeft.x, lowerLeft.y,
                            upperLeft.x, upperLeft.y,
                            topPoint.x, topPoint.y, 300);
            shapeRenderer.v(Color.s);

            // The rectangle is anchored at the opposite corner with negated sizes only when both
            // K() and y() of the arm are negative. If just one is negative, the values are passed
            // through unchanged.
            if (!(armSprite.K() >= 0) && !(armSprite.y() >= 0)) {
                shapeRenderer
                        .A((armSprite.L() +
                                        armSprite.K()),
                                (armSprite.N() +
                                        armSprite.y()),
                                (-armSprite.K()),
                                (-armSprite.y()));
            } else {
                shapeRenderer
                        .A(armSprite.L(),
                                armSprite.N(),
                                armSprite.K(),
                                armSprite.y());
            }

            shapeRenderer.j();
            shapeRenderer.m(ShapeRenderer.ShapeType.Filled);
            shapeRenderer
                    .A((armSprite.L() +
                                    armSprite.K() *
                                            armSprite
                                                    .F() /
                                            2) -
                                    armSprite.K() *
                                            armSprite.F() /
                                            10 / 2,
                            (armSprite.N() +
                                    armSprite.y() *
                                            armSprite.G() /
                                            2) -
                                    armSprite.y() *
                                            armSprite.G() /
                                            10 / 2,
                            (armSprite.K() *
                                    armSprite.F()) / 10,
                            (armSprite.y() *
                                    armSprite.G()) / 10);
            shapeRenderer.v(Color.x);
            shapeRenderer
                    .q(gripRightMiddle.x, gripRightMiddle.y,
                            10.0F / G());
            shapeRenderer
                    .q(gripRightBottom.x, gripRightBottom.y,
                            10.0F / G());
            shapeRenderer.v(Color.E);
            shapeRenderer
                    .q(gripRightMiddle.x, gripRightMiddle.y,
                            8.0F / G());
            shapeRenderer
                    .q(gripRightBottom.x, gripRightBottom.y,
                            8.0F / G());
        }
        shapeRenderer.j();
    }

    /**
     * Create the internal child sprite actors used by the dial: base and arm.
     */
    private void createChildren() {
        armSprite = new RegionActor(new e_2
                (ShaderEffects.getInstance().assets.manager
                        .A(ShaderEffects.getInstance().assets.armPath, Texture
                                .class)));
        armSprite.getRegion()
                .f()
                .L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        armSprite.q0(armSprite.L() +
                armSprite.K() / 2f,
                armSprite.N() + armSprite.y() / 2f);
        armSprite.A0(false);

        baseSprite = new RegionActor(new e_2
                (ShaderEffects.getInstance().assets.manager
                        .A(ShaderEffects.getInstance().assets.basePath, g_2.class)
                        .o("trong")));
        baseSprite.getRegion()
                .f()
                .L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        baseSprite.q0(baseSprite.L() +
                baseSprite.K() / 2f,
                baseSprite.N() + baseSprite.y() / 2f);
        baseSprite.A0(false);
        I0(baseSprite);
        I0(armSprite);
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
        armSprite.x0((baseSprite.K()) / 2f,
                (baseSprite.K()) / 2f);
        armSprite.s0((-armSprite.K()) / 2f +
                coord.x *
                        EyeView.baseScale,
                (-armSprite.y()) / 2f +
                        coord.y *
                                EyeView.baseScale);
        armSprite.q0(armSprite.L() +
                armSprite.K() / 2f,
                armSprite.N() + armSprite.y() / 2f);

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

        baseSprite.x0(baseSprite.getRegion()
                        .w() / 2f,
                baseSprite.getRegion().s() /
                        2f);
        // Both sprites get the same coord * EyeView.baseScale term, less half of their own K() and
        // y(). With coord.x 10 and baseScale 2 that term is 20.
        baseSprite.s0((-baseSprite.K()) / 2f +
                coord.x *
                        EyeView.baseScale,
                (-baseSprite.y()) / 2f +
                        coord.y *
                                EyeView.baseScale);
        baseSprite.q0(baseSprite.L() +
                        baseSprite.K() / 2f,
                baseSprite.N() +
                        baseSprite.y() / 2f);
        baseSprite.u0(angle);

        // Here, in placeArm and in centerArm, x0 receives half the base's K() for both arguments.
        armSprite.x0((baseSprite.K()) / 2f,
                (baseSprite.K()) / 2f);
        armSprite.s0((-armSprite.K()) / 2f +
                coord.x *
                        EyeView.baseScale,
                (-armSprite.y()) / 2f +
                        coord.y *
                                EyeView.baseScale);
        armSprite.q0(armSprite.L() +
                armSprite.K() / 2f,
                armSprite.N() + armSprite.y() / 2f);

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
        topPoint.m(pivot).h(angle).c(pivot);
        bottomPoint.m(pivot).h(angle).c(pivot);
        upperRight.m(pivot).h(angle).c(pivot);
        lowerRight.m(pivot).h(angle).c(pivot);
        upperLeft.m(pivot).h(angle).c(pivot);
        lowerLeft.m(pivot).h(angle).c(pivot);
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
                .p0(baseSprite.K() *
                        scaleFactor);
        baseSprite.q0(pivot.x, pivot.y);
        baseSprite
                .s0((-baseSprite.K()) / 2f +
                                baseSprite.A(),
                        (-baseSprite.y()) / 2f +
                                baseSprite.B());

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
        armSprite.x0((baseSprite.K()) / 2f,
                (baseSprite.K()) / 2f);
        armSprite.s0((baseSprite.L() +
                                baseSprite.K() /
                                        2f) -
                                armSprite.K() / 2f,
                (baseSprite.N() +
                        baseSprite.y() / 2f) -
                        armSprite.y() / 2f);
        armSprite.q0(armSprite.L() +
                armSprite.K() / 2f,
                armSprite.N() + armSprite.y() / 2f);
    }

    /**
     * Recompute knob and pivot positions based on current sprite transforms.
     */
    private void updateKnobPoints() {
        // The knob sits three quarters of K()*F() along from L() and the pivot half of it; both
        // use half of y()*G() vertically. The pivot found here is the point rotatePoints turns the
        // outline around.
        knobPoint
                .k(baseSprite.L() +
                        baseSprite.K() *
                                baseSprite.F() *
                                3F / 4F, baseSprite.N() +
                        baseSprite.y() *
                                baseSprite.G() /
                                2F);
        pivot.k(baseSprite.L() +
                baseSprite.K() /
                        2F *
                        baseSprite.F(), baseSprite
                .N() +
                baseSprite.y() /
                        2F *
                        baseSprite.G());
    }

    /**
     * Recompute grip points for the arm based on the current arm transform.
     */
    private void updateGripPoints() {
        // dragTo's index 1 and 2 branches derive the arm's sizes from these grips' distance to
        // gripCenter, so all three must come from the same arm state.
        gripRightMiddle.k(armSprite.L() +
                armSprite.K() *
                        armSprite.F(), armSprite
                .N() +
                armSprite.y() *
                        armSprite.G() /
                        2f);
        gripRightBottom
                .k(armSprite.L() +
                        armSprite.K() *
                                armSprite.F(), armSprite
                        .N());
        gripCenter
                .k(armSprite.L() +
                        armSprite.K() /
                                2f *
                                armSprite.F(), armSprite
                        .N() +
                        armSprite.y() /
                                2f *
                                armSprite.G());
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
            coord.k(pivot.x /
                            EyeView.baseScale,
                    pivot.y /
                            EyeView.baseScale);
            // Multiplying back by baseScale makes these arguments halfWidth - pivot.x and
            // halfHeight - pivot.y.
            s0(-coord.x *
                            EyeView.baseScale +
                            halfWidth,
                    -coord.y *
                            EyeView.baseScale +
                            halfHeight);
            q0(coord.x *
                            EyeView.baseScale,
                    coord.y *
                            EyeView.baseScale);
            origin.k(0, 0);
            Y(origin);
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
    public void placeAt(Vector2 coord, float view2Px,
                               float view2Py, boolean alternate) {
        s0(view2Px, view2Py);
        q0(coord.x *
                        EyeView.baseScale,
                coord.y *
                        EyeView.baseScale);

        if (alternate) {
            // savedScale is 4 until setAlternateMode enables the mode with another value; base
            // mode always passes 4.
            v0(savedScale);
            origin.k(0, 0);
            Y(origin);
            placeArm(coord);
        } else {
            v0(4);
            origin.k(0, 0);
            Y(origin);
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
            gripIndex = HitMath.nearestOfThree(dist1, dist2, dist3);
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
    public void setRegion(e_2 region) {
        // regionImage's bounds limit where dragTo may move the pivot and gripCenter, so resizing
        // it here changes where those handles can go.
        texRegion.A(region);
        regionImage.x0(region.f().a0(),
                region.f().X());
        regionImage
                .s0((-regionImage.K()) / 2f,
                        (-regionImage.y()) / 2f);
        regionImage.q0((regionImage.K()) /
                2f, (regionImage.y()) / 2f);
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
    public void s(Batch batch, float parentAlpha) {
        super.s(batch, parentAlpha);
        drawOverlay(batch);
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
                knobPoint.k(touchX + dragOffsetX,
                        touchY + dragOffsetY);
                // Only the horizontal distance from the pivot counts. A knob 30 units right of the
                // pivot gives 120, and one left of it gives a negative value.
                float lenPx = (knobPoint.x - pivot.x);
                float dialLength = lenPx * 4f;
                baseSprite.B0(dialLength);
                // Math.abs keeps this argument non-negative even when the value passed to B0 was
                // negative.
                baseSprite.p0(Math.abs(barLength /
                        barBaseLength *
                        baseSprite.K()));
                baseSprite
                        .s0((-baseSprite.K()) / 2f +
                                        baseSprite.A(),
                                (-baseSprite.y()) / 2f +
                                        baseSprite.B());
            } else if (knobIndex == 2) {
                // The pivot moves only when its new spot lies within regionImage's L() to L()+K()
                // and N() to N()+y() ranges. Outside them it keeps its last position, but the base
                // sprite is still re-placed around it.
                if ((touchX + dragOffsetX) >= regionImage.L() &&
                        (touchX + dragOffsetX) <= (regionImage
                                .L() +
                                regionImage.K())) {
                    if ((touchY + dragOffsetY) >= regionImage
                            .N() &&
                            (touchY + dragOffsetY) <= (regionImage
                                    .N() + regionImage.y())) {
                        pivot.k(touchX + dragOffsetX,
                                touchY + dragOffsetY);
                    }
                }
                baseSprite
                        .s0((-baseSprite.K()) / 2f + pivot.x,
                                (-baseSprite.y()) / 2f +
                                        pivot.y);
                baseSprite.q0(baseSprite.L() +
                        baseSprite.K() / 2f,
                        baseSprite.N() + baseSprite.y() / 2f);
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
                gripRightMiddle.k(touchX + this.dragOffsetX,
                        touchY + dragOffsetY);
                // The first argument keeps its sign and the second takes the absolute value, so a
                // grip at x 80 with the centre at x 100 gives (-40, 40).
                armSprite.x0((gripRightMiddle.x -
                                gripCenter.x) * 2,
                        Math.abs((gripRightMiddle.x -
                                gripCenter.x)) * 2);
                armSprite
                        .s0((-armSprite.K()) / 2f +
                                        armSprite.A(),
                                (-armSprite.y()) / 2f +
                                        armSprite.B());
            } else if (gripIndex == 2) {
                gripRightBottom
                        .k(touchX + dragOffsetX,
                                touchY + dragOffsetY);
                // The second argument is negated, so a bottom grip below the centre gives a
                // positive value: centre y 100 and grip y 70 give 60.
                armSprite
                        .x0((gripRightBottom.x -
                                        gripCenter.x) * 2,
                                -(gripRightBottom.y -
                                        gripCenter.y) * 2);
                armSprite
                        .s0((-armSprite.K()) / 2f +
                                        armSprite.A(),
                                (-armSprite.y()) / 2f +
                                        armSprite.B());
            } else if (gripIndex == 3) {
                if ((touchX + this.dragOffsetX) >= regionImage.L() &&
                        (touchX + this.dragOffsetX) <= (regionImage
                                .L() +
                                regionImage.K())) {
                    if ((touchY + this.dragOffsetY) >= regionImage
                            .N() &&
                            (touchY + this.dragOffsetY) <= (regionImage
                                    .N() + regionImage.y())) {
                        gripCenter.k(touchX + dragOffsetX,
                                touchY + dragOffsetY);
                    }
                }
                armSprite.s0((-armSprite.K()) / 2f +
                        gripCenter.x,
                        (-armSprite.y()) / 2f +
                                gripCenter.y);
                armSprite
                        .q0(armSprite.L() +
                                        armSprite.K() / 2f,
                                armSprite.N() +
                                        armSprite.y() / 2f);
            } else {
                // Reached when no grip was picked, as after resetTouch or a failed findGripIndex.
                // The grip points are still recomputed below.
                Assets.logger.d("ko biet", "");
            }

            // Alternate mode refreshes only the grip points; knob, pivot and outline keep their
            // values.
            updateGripPoints();
        }
    }

    public void applyScale(float scale) {
        v0(scale);
        origin.k(0, 0);
        Y(origin);
    }
}
