/*
 * Shows a preview sprite and draws an editing overlay over it: either a rectangle with anchors
 * that move and resize a hidden image, or a closed outline of two cubic curves shaped by four
 * draggable points. A touch first calls hitTestTriangle or hitTestQuad. That call stores the
 * nearest point and the offset from the touch to that point. dragTo then moves that point and
 * recomputes what depends on it: the anchors come from the image bounds, and the mirrored and
 * sampled curve points come from the four driver points through the Bezier links. The overlay is
 * drawn by a ShapeRenderer placed at origin, so calls that move or scale the group recompute
 * origin.
 */
package app.ui.toolbar;

import app.actor.RegionActor;
import effects2.ShaderEffects;
import app.eyes.EyeView;
import settings.HitMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Edits an image through three anchors and, when quadMode is set, a closed outline driven by
 * four draggable points. Anchor hits are 1..3 for anchorA, anchorB, anchorC. Curve hits are 1..4
 * for handleA, handleB, pointC, pointB. Hit tests, drag offsets and dragTo must keep these orders
 * in step. reset and a failed hit test store 0.
 */
public class CurveEditor extends Group {

	private RegionActor image;
	/**
	 * The editor's local point (0,0) in parent coordinates; drawOverlay translates the shapes to
	 * it. It is stale after a move or scale until localToParentCoordinates runs again.
	 */
	private Vector2 origin = new Vector2(0, 0);
	private Vector2 anchorA = new Vector2();
	private Vector2 anchorB = new Vector2();
	private Vector2 anchorC = new Vector2();
	/**
	 * Which anchor the current drag moves, set by hitTestTriangle; 0 matches no case, so dragTo
	 * only logs.
	 */
	private int triangleHit = 0;
	private int quadHit = 0;
	/**
	 * Grabbed point minus touch at hit time, added back in dragTo so the point keeps its distance
	 * from the finger instead of jumping under it.
	 */
	private float dragOffsetX;
	private float dragOffsetY;
	private Table table;
	private Sprite texture;
	private RegionActor selectionImage;

	/**
	 * Centre between handleA and handleB, recomputed by updateMirrors.
	 */
	private Vector2 midpoint = new Vector2(0, 0);
	/**
	 * pointA, pointD, handleC and handleD are outputs of updateMirrors and are never dragged; they
	 * are the control points of the two outline curves.
	 */
	private Vector2 pointA = new Vector2(0, 0);
	private Vector2 pointB = new Vector2(0, 0);
	private Vector2 pointC = new Vector2(0, 0);
	private Vector2 handleA = new Vector2(0, 0);

	private Vector2 handleB = new Vector2(0, 0);
	/**
	 * Handles shifted so their offset from midpoint starts at pointC (reflectA, reflectB) or
	 * pointB (reflectC, reflectD); the links hold these exact objects.
	 */
	private Vector2 reflectB = new Vector2(0, 0);
	private Vector2 reflectA = new Vector2(0, 0);

	private Vector2 pointD = new Vector2(0, 0);
	private Vector2 handleC = new Vector2(0, 0);
	private Vector2 handleD = new Vector2(0, 0);
	private Vector2 reflectD = new Vector2(0, 0);
	private Vector2 reflectC = new Vector2(0, 0);

	/**
	 * Four straight-line Beziers, each from a driver point to a reflected handle.
	 */
	private Array<Path<Vector2>> links = new Array<>();
	private ShapeRenderer shapes;
	// True while the four curve points are edited instead of the image anchors.
	private boolean quadMode = false;
	/**
	 * Scale used by placeImage when isFit is true; only beginDrag in quad mode replaces the
	 * starting value 4.
	 */
	private float zoom = 4.0f;
	private RegionActor previewImage;

	/**
	 * initImage must run before initPoints, since the curve starts from the image bounds; origin
	 * is taken from the group's position at this point and refreshed by later placement calls.
	 */
	public CurveEditor(Table table) {
		this.table = table;
		initLinks();
		texture = ShaderEffects.getInstance().previewSprite;
		texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		selectionImage = new RegionActor(
				new Sprite(ShaderEffects.getInstance().assets.manager
						.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getRegion("selection")));
		// Centred on the editor's local (0,0), like the preview added after it, so the preview
		// draws on top.
		selectionImage.setSize(4000, 4000);
		selectionImage.setPosition(-selectionImage.getWidth() / 2, -selectionImage.getHeight() / 2);
		selectionImage.setOrigin(selectionImage.getWidth() / 2, selectionImage.getHeight() / 2);

		previewImage = new RegionActor(texture);
		previewImage.setPosition(-previewImage.getWidth() / 2, -previewImage.getHeight() / 2);
		previewImage.setOrigin(previewImage.getWidth() / 2, previewImage.getHeight() / 2);
		addActor(selectionImage);
		addActor(previewImage);

		initImage();

		localToParentCoordinates(origin);
		shapes = new ShapeRenderer();
		initPoints();
		// Bounds centred on local (0,0) and sized to the preview sprite.
		setBounds(-texture.getWidth() / 2, -texture.getHeight() / 2, texture.getWidth(), texture.getHeight());
	}

	/**
	 * Draws in editor-local units: the batch matrices are copied, then translated to origin and
	 * scaled by the group's scale, so shapes line up with the children only while origin is
	 * current.
	 */
	private void drawOverlay(Batch batch) {
		shapes.setProjectionMatrix(batch.getProjectionMatrix());
		shapes.setTransformMatrix(batch.getTransformMatrix());
		shapes.translate(origin.x, origin.y, 0);
		shapes.scale(getScaleX(), getScaleY(), 0);
		shapes.begin(ShapeRenderer.ShapeType.Line);

		Gdx.gl20.glLineWidth(3);
		shapes.setColor(com.badlogic.gdx.graphics.Color.GREEN);

		if (image.getWidth() >= 0 || image.getHeight() >= 0) {
			shapes.rect(image.getX(), image.getY(), image.getWidth(), image.getHeight());
		} else {
			shapes.rect(image.getX() + image.getWidth(), image.getY() + image.getHeight(), -image.getWidth(), -image.getHeight());
		}
		shapes.end();
		// Anchor mode fills a marker a tenth of the image size at its centre, still green, then
		// rings anchorA and anchorB. Example: x 0, y 0, width 100, height 80, scale 1 gives a 10x8
		// rect at (45,36).
		if (!quadMode) {
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.rect(image.getX() + image.getWidth() * image.getScaleX() / 2 - image.getWidth() * image.getScaleX() / 10 / 2,
					image.getY() + image.getHeight() * image.getScaleY() / 2 - image.getHeight() * image.getScaleY() / 10 / 2,
					image.getWidth() * image.getScaleX() / 10, image.getHeight() * image.getScaleY() / 10);

			shapes.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
			// Radii divided by the group's scale keep the rings the same size on screen; the
			// yellow radius 10 under the red radius 8 leaves a yellow rim.
			shapes.circle(anchorA.x, anchorA.y, 10 / getScaleY());
			shapes.circle(anchorB.x, anchorB.y, 10 / getScaleY());
			shapes.setColor(com.badlogic.gdx.graphics.Color.RED);
			shapes.circle(anchorA.x, anchorA.y, 8 / getScaleY());
			shapes.circle(anchorB.x, anchorB.y, 8 / getScaleY());

		} else {
			shapes.begin(ShapeRenderer.ShapeType.Line);
			shapes.setColor(com.badlogic.gdx.graphics.Color.RED);
			// Two cubics close the outline: handleA to handleB through pointA and pointD, then
			// back through handleD and handleC, each drawn with 300 segments.
			shapes.curve(handleA.x, handleA.y, pointA.x, pointA.y, pointD.x, pointD.y, handleB.x, handleB.y, 300);
			shapes.curve(handleB.x, handleB.y, handleD.x, handleD.y, handleC.x, handleC.y, handleA.x, handleA.y, 300);
			shapes.end();
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
			// Only the four draggable points get rings, in hit order 1..4.
			shapes.circle(handleA.x, handleA.y, 10 / getScaleY());
			shapes.circle(handleB.x, handleB.y, 10 / getScaleY());
			shapes.circle(pointC.x, pointC.y, 10 / getScaleY());
			shapes.circle(pointB.x, pointB.y, 10 / getScaleY());

			shapes.setColor(com.badlogic.gdx.graphics.Color.RED);
			shapes.circle(handleA.x, handleA.y, 8 / getScaleY());
			shapes.circle(handleB.x, handleB.y, 8 / getScaleY());
			shapes.circle(pointC.x, pointC.y, 8 / getScaleY());

			shapes.circle(pointB.x, pointB.y, 8 / getScaleY());
		}
		shapes.end();

	}

	/**
	 * The image is not visible; its bounds drive the anchors, the curve start and the green
	 * rectangle. It keeps the full texture size until fitImageTo or setLayout resizes it.
	 */
	private void initImage() {
		image = new RegionActor(new Sprite(
				ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.texturePath,
						Texture.class)));
		image.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		image.setVisible(false);
		addActor(image);
		updateAnchors();
	}

	/**
	 * Bezier keeps the given Vector2 objects, so set calls on pointC, pointB and the reflect
	 * fields feed straight into valueAt. These fields must be changed in place and never
	 * reassigned.
	 */
	private void initLinks() {
		links.add(new Bezier<>(new Vector2[] { pointC, reflectA }));
		links.add(new Bezier<>(new Vector2[] { pointC, reflectB }));
		links.add(new Bezier<>(new Vector2[] { pointB, reflectC }));
		links.add(new Bezier<>(new Vector2[] { pointB, reflectD }));
	}

	/**
	 * Example with image x 0, width 100, y 0, height 80: handleA (-25,40), pointC (50,80), pointB
	 * (50,0), handleB (125,40). Any earlier curve edits are replaced.
	 */
	private void initPoints() {
		setControlPoints(image.getX() - image.getWidth() * 1 / 4, image.getY() + image.getHeight() * 1 / 2,
				image.getX() + image.getWidth() * 1 / 2, image.getY() + image.getHeight() * 1, image.getX() + image.getWidth() * 1 / 2,
				image.getY() + image.getHeight() * 0, image.getX() + image.getWidth() * 5 / 4, image.getY() + image.getHeight() * 1 / 2);
		updateMirrors();
	}

	/**
	 * Example: region 400x200, pos (10,20), baseScale 2 gives size (100,50) and position (-30,15),
	 * so the image centres on (20,40).
	 */
	private void fitImageTo(Vector2 point) {
		image.setSize(image.getRegion().getWidth() / 4, image.getRegion().getHeight() / 4);
		image.setPosition(-image.getWidth() / 2 + point.x * EyeView.baseScale, -image.getHeight() / 2 + point.y * EyeView.baseScale);
		image.setOrigin(image.getX() + image.getWidth() / 2, image.getY() + image.getHeight() / 2);
		updateAnchors();
	}

	/**
	 * anchorA is the middle of the right edge, anchorB the bottom-right corner and anchorC the
	 * centre, all using the image scale. Example: x 0, y 0, width 100, height 80, scale 1 gives
	 * (100,40), (100,0) and (50,40).
	 */
	private void updateAnchors() {
		anchorA.set(image.getX() + image.getWidth() * image.getScaleX(), (image.getY() + image.getHeight() * image.getScaleY() / 2));
		anchorB.set(image.getX() + image.getWidth() * image.getScaleX(), image.getY());
		anchorC.set(image.getX() + image.getWidth() / 2 * image.getScaleX(), image.getY() + image.getHeight() / 2 * image.getScaleY());

	}

	/**
	 * The pairs a, b, c, d go into handleA, pointC, pointB, handleB, so the d pair fills hit slot
	 * 2; setLayout callers must pass points in this order.
	 */
	private void setControlPoints(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
		handleA.set(ax, ay);
		handleB.set(dx, dy);
		pointC.set(bx, by);
		pointB.set(cx, cy);
	}

	/**
	 * Example: handleA (10,10) touched at (12,7) gives offset (-2,3), and a drag to (20,20) then
	 * puts handleA at (18,23).
	 */
	private void setQuadDragOffset(int hit, float touchX, float touchY) {
		if (hit == 1) {
			dragOffsetX = handleA.x - touchX;
			dragOffsetY = handleA.y - touchY;
		} else if (hit == 2) {
			dragOffsetX = handleB.x - touchX;
			dragOffsetY = handleB.y - touchY;
		} else if (hit == 3) {
			dragOffsetX = pointC.x - touchX;
			dragOffsetY = pointC.y - touchY;
		} else if (hit == 4) {
			dragOffsetX = pointB.x - touchX;
			dragOffsetY = pointB.y - touchY;
		} else {
			dragOffsetX = 0;
			dragOffsetY = 0;
		}
	}

	// Mirrors both handles around the two middle points and samples the four curves at 0.35.
	private void updateMirrors() {
		// Example: handleA (-25,40), handleB (125,40) and pointC (50,80) give midpoint (50,40),
		// reflectA (-25,80) and reflectB (125,80).
		midpoint.set((handleA.x + handleB.x) / 2, (handleA.y + handleB.y) / 2);

		reflectA.set(pointC.x + (handleA.x - midpoint.x), pointC.y + (handleA.y - midpoint.y));
		reflectB.set(pointC.x + (handleB.x - midpoint.x), pointC.y + (handleB.y - midpoint.y));

		reflectC.set(pointB.x + (handleA.x - midpoint.x), pointB.y + (handleA.y - midpoint.y));
		reflectD.set(pointB.x + (handleB.x - midpoint.x), pointB.y + (handleB.y - midpoint.y));
		// A two-point Bezier is a straight line, so 0.35 lands 35% of the way from the driver
		// point to its reflection: in the example, pointA = (50,80) + 0.35 * (-75,0) = (23.75,80).
		links.get(0).valueAt(pointA, 0.35f);
		links.get(1).valueAt(pointD, 0.35f);
		links.get(2).valueAt(handleC, 0.35f);
		links.get(3).valueAt(handleD, 0.35f);

	}

	/**
	 * Drag offsets are kept. With both hits at 0, dragTo only logs until the next hit test.
	 */
	public void reset() {
		triangleHit = 0;
		quadHit = 0;

	}

	/**
	 * Applies a full state: image bounds first so updateAnchors reads them, then the four curve
	 * drivers in setControlPoints order and their derived points. Values are used as given.
	 */
	public void setLayout(float x, float y, float w, float h, float ax, float ay, float bx, float by, float cx,
			float cy, float dx, float dy) {
		image.setSize(w, h);
		image.setPosition(x, y);
		image.setOrigin(image.getX() + image.getWidth() / 2, image.getY() + image.getHeight() / 2);
		updateAnchors();

		setControlPoints(ax, ay, bx, by, cx, cy, dx, dy);
		updateMirrors();
	}

	/**
	 * Outside quad mode only the flag changes. In quad mode the group moves so anchorC lands on
	 * (x,y) in the parent, with the scale origin there too, and pos receives anchorC divided by
	 * baseScale. Example: anchorC (50,40) and baseScale 2 give pos (25,20) and position (x-50,
	 * y-40). zoom is stored here, not applied.
	 */
	public void beginDrag(float zoom, boolean quad, Vector2 pos, float x, float y) {
		this.quadMode = quad;
		if (quadMode) {
			this.zoom = zoom;
			pos.set(anchorC.x / EyeView.baseScale, anchorC.y / EyeView.baseScale);

			setPosition(-pos.x * EyeView.baseScale + x, -pos.y * EyeView.baseScale + y);
			setOrigin(pos.x * EyeView.baseScale, pos.y * EyeView.baseScale);

			origin.set(0, 0);
			localToParentCoordinates(origin);

		}
	}

	/**
	 * With isFit the stored zoom is used and the image keeps its size; otherwise the scale is 4
	 * and fitImageTo resizes the image around pos. Either way initPoints then resets the curve,
	 * after fitImageTo so the curve follows the new bounds.
	 */
	public void placeImage(Vector2 pos, float x, float y, boolean isFit) {
		setPosition(x, y);
		setOrigin(pos.x * EyeView.baseScale, pos.y * EyeView.baseScale);
		if (isFit) {
			setScale(zoom);
			origin.set(0, 0);
			localToParentCoordinates(origin);
		} else {
			setScale(4.0f);
			origin.set(0, 0);
			localToParentCoordinates(origin);
			fitImageTo(pos);
		}
		initPoints();
	}

	/**
	 * Moves the group only; scale, image and curve stay as they are.
	 */
	public void placeImageNoFit(Vector2 pos, float x, float y) {
		setPosition(x, y);
		setOrigin(pos.x * EyeView.baseScale, pos.y * EyeView.baseScale);
		origin.set(0, 0);
		localToParentCoordinates(origin);
	}

	/**
	 * Passes the three Euclidean distances to HitMath.closestOfThree and stores its result. Any
	 * Throwable gives 0 and skips the offset update, which does no harm since dragTo ignores a hit
	 * of 0.
	 */
	public int hitTestTriangle(float x, float y) {

		try {
			triangleHit = HitMath.closestOfThree(
					Math.sqrt(Math.pow((x - anchorA.x), 2) + Math.pow((y - anchorA.y), 2)),
					Math.sqrt(Math.pow((x - anchorB.x), 2) + Math.pow((y - anchorB.y), 2)),
					Math.sqrt(Math.pow((x - anchorC.x), 2) + Math.pow((y - anchorC.y), 2)));
			setTriangleDragOffset(triangleHit, x, y);
			return triangleHit;
		} catch (Throwable e) {
			triangleHit = 0;

			return 0;
		}
	}

	/**
	 * Copies the region into the shared preview sprite, then sizes previewImage to the whole
	 * backing texture, not the region, and recentres it on local (0,0). dragTo case 3 uses these
	 * bounds to limit anchorC.
	 */
	public void setTexture(Sprite atlasRegion) {
		texture.set(atlasRegion);
		previewImage.setSize(atlasRegion.getTexture().getWidth(), atlasRegion.getTexture().getHeight());
		previewImage.setPosition(-previewImage.getWidth() / 2, -previewImage.getHeight() / 2);
		previewImage.setOrigin(previewImage.getWidth() / 2, previewImage.getHeight() / 2);
	}

	public RegionActor getImage() {
		return image;
	}

	/**
	 * Each getter returns a live vector, not a copy, so a caller's changes skip updateMirrors.
	 * getPointA and getPointB return handleA and handleB; getHandleA and getHandleB return the
	 * sampled pointA and pointD.
	 */
	public Vector2 getPointA() {
		return handleA;
	}

	public Vector2 getPointB() {
		return handleB;
	}

	public Vector2 getHandleA() {
		return pointA;
	}

	public Vector2 getHandleB() {
		return pointD;
	}

	public Vector2 getHandleC() {
		return handleC;
	}

	public Vector2 getHandleD() {
		return handleD;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The shapes draw with their own shader: the batch's sprites go first.
		batch.end();
		drawOverlay(batch);
		batch.begin();
	}

	/**
	 * In anchor mode updateAnchors then snaps all three anchors onto the new image bounds, and
	 * initPoints rebuilds the curve from them, dropping curve edits. In quad mode one driver moves
	 * and the derived points are recomputed.
	 */
	public void dragTo(float x, float y) {
		if (!quadMode) {
			// Only the two size anchors re-centre the image on its origin afterwards.
			switch (triangleHit) {
			case 1:
				anchorA.set(x + dragOffsetX, y + dragOffsetY);
				// The width is twice the horizontal distance to anchorC, so the centre stays put:
				// anchorC.x 50 and anchorA.x 120 give width 140.
				image.setSize((anchorA.x - anchorC.x) * 2, Math.abs(anchorA.x - anchorC.x) * 2);
				image.setPosition(-image.getWidth() / 2 + image.getOriginX(), -image.getHeight() / 2 + image.getOriginY());
				break;
			case 2:
				anchorB.set(x + dragOffsetX, y + dragOffsetY);
				// Negated because anchorB sits at getY(), below anchorC. For example, anchorC.y=40
				// and anchorB.y=0 give 80.
				image.setSize((anchorB.x - anchorC.x) * 2, -(anchorB.y - anchorC.y) * 2);
				image.setPosition(-image.getWidth() / 2 + image.getOriginX(), -image.getHeight() / 2 + image.getOriginY());
				break;
			case 3:
				// The centre moves only while the new point stays inside previewImage; otherwise
				// the image is re-placed at the old anchorC.
				if (x + dragOffsetX >= previewImage.getX()
						&& x + dragOffsetX <= previewImage.getX() + previewImage.getWidth()
						&& y + dragOffsetY >= previewImage.getY()
						&& y + dragOffsetY <= previewImage.getY() + previewImage.getHeight()) {
					anchorC.set(x + dragOffsetX, y + dragOffsetY);
				}
				image.setPosition(-image.getWidth() / 2 + anchorC.x, -image.getHeight() / 2 + anchorC.y);
				// The origin holds the centre in editor coordinates, which cases 1 and 2 use to
				// re-centre after resizing.
				image.setOrigin(image.getX() + image.getWidth() / 2, image.getY() + image.getHeight() / 2);
				break;
			default:
				Gdx.app.debug("ko biet", "");

			}
			updateAnchors();
			initPoints();

		} else {
			switch (quadHit) {
			case 1:
				handleA.set(x + dragOffsetX, y + dragOffsetY);
				break;
			case 2:
				handleB.set(x + dragOffsetX, y + dragOffsetY);
				break;
			case 3:
				pointC.set(x + dragOffsetX, y + dragOffsetY);
				break;
			case 4:
				pointB.set(x + dragOffsetX, y + dragOffsetY);
				break;
			default:
				Gdx.app.debug("ko biet", "");

			}
			updateMirrors();

		}

	}

	/**
	 * Scales around the current group origin and refreshes origin so drawOverlay follows; the
	 * stored zoom is not changed.
	 */
	public void resetScale(float zoom) {
		setScale(zoom);
		origin.set(0, 0);
		localToParentCoordinates(origin);
	}

	/**
	 * Same scheme as hitTestTriangle over handleA, handleB, pointC and pointB, the order that
	 * dragTo's quad cases expect.
	 */
	public int hitTestQuad(float x, float y) {
		try {
			quadHit = HitMath.closestOfFour(
					Math.sqrt(Math.pow((x - handleA.x), 2) + Math.pow((y - handleA.y), 2)),
					Math.sqrt(Math.pow((x - handleB.x), 2) + Math.pow((y - handleB.y), 2)),
					Math.sqrt(Math.pow((x - pointC.x), 2) + Math.pow((y - pointC.y), 2)),
					Math.sqrt(Math.pow((x - pointB.x), 2) + Math.pow((y - pointB.y), 2)));
			setQuadDragOffset(quadHit, x, y);
			return quadHit;
		} catch (Throwable e) {
			quadHit = 0;

			return 0;
		}
	}

	/**
	 * Same offset rule as setQuadDragOffset, applied to anchorA, anchorB and anchorC; any other
	 * hit zeroes the offset.
	 */
	public void setTriangleDragOffset(int hit, float touchX, float touchY) {
		if (hit == 1) {
			dragOffsetX = anchorA.x - touchX;
			dragOffsetY = anchorA.y - touchY;
		} else if (hit == 2) {
			dragOffsetX = anchorB.x - touchX;
			dragOffsetY = anchorB.y - touchY;
		} else if (hit == 3) {
			dragOffsetX = anchorC.x - touchX;
			dragOffsetY = anchorC.y - touchY;
		} else {
			dragOffsetX = 0;
			dragOffsetY = 0;
		}
	}
}
