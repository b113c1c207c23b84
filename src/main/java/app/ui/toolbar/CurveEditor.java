package app.ui.toolbar;

import app.actor.RegionActor;
import curve.Anchor;
import curve.Link;
import effects2.ShaderEffects;
import app.eyes.EyeView;
import g1.g_2;
import o1.a_2;
import settings.HitMath;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.h_2;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import util.LinkList;

/**
 * Edits an image through three anchors and, when triangleMode is set, a closed outline driven by
 * four draggable points. Anchor hits are 1..3 for anchorA, anchorB, anchorC. Curve hits are 1..4
 * for handleA, handleB, pointC, pointB. Hit tests, drag offsets and dragTo must keep these orders
 * in step. reset and a failed hit test store 0.
 */
public class CurveEditor extends Group {

	private RegionActor image;
	private Vector2 origin = new Vector2(0, 0);
	private Vector2 anchorA = new Vector2();
	private Vector2 anchorB = new Vector2();
	private Vector2 anchorC = new Vector2();
	private int triangleHit = 0;
	private int quadHit = 0;
	private float dragOffsetX;
	private float dragOffsetY;
	private Table table;
	private e_2 texture;
	private RegionActor selectionImage;

	private Vector2 midpoint = new Vector2(0, 0);
	private Vector2 pointA = new Vector2(0, 0);
	private Vector2 pointB = new Vector2(0, 0);
	private Vector2 pointC = new Vector2(0, 0);
	private Vector2 handleA = new Vector2(0, 0);

	private Vector2 handleB = new Vector2(0, 0);
	private Vector2 reflectB = new Vector2(0, 0);
	private Vector2 reflectA = new Vector2(0, 0);

	private Vector2 pointD = new Vector2(0, 0);
	private Vector2 handleC = new Vector2(0, 0);
	private Vector2 handleD = new Vector2(0, 0);
	private Vector2 reflectD = new Vector2(0, 0);
	private Vector2 reflectC = new Vector2(0, 0);

	private LinkList<Anchor<Vector2>> links = new LinkList<>();
	private ShapeRenderer shapes;
	// True while the four curve points are edited instead of the image anchors.
	private boolean triangleMode = false;
	private float zoom = 4.0f;
	private RegionActor previewImage;

	/**
	 * Order matters: initLinks runs before anything reads the links, and initImage runs before
	 * initPoints because initPoints reads the image.
	 */
	public CurveEditor(Table table) {
		this.table = table;
		initLinks();
		texture = ShaderEffects.getInstance().previewSprite;
		texture.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		selectionImage = new RegionActor(
				new com.badlogic.gdx.graphics.g2d.e_2((h_2) ShaderEffects.getInstance().assets.manager
						.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).Q("selection")));
		selectionImage.x0(4000, 4000);
		selectionImage.s0(-selectionImage.K() / 2, -selectionImage.y() / 2);
		selectionImage.q0(selectionImage.K() / 2, selectionImage.y() / 2);

		previewImage = new RegionActor(texture);
		previewImage.s0(-previewImage.K() / 2, -previewImage.y() / 2);
		previewImage.q0(previewImage.K() / 2, previewImage.y() / 2);
		I0(selectionImage);
		I0(previewImage);

		initImage();

		Y(origin);
		shapes = new ShapeRenderer();
		initPoints();
		l0(-texture.w() / 2, -texture.s() / 2, texture.w(), texture.s());
	}

	private void drawOverlay(a_2 batch) {
		shapes.O(batch.k());
		shapes.B(batch.x());
		shapes.V(origin.x, origin.y, 0);
		shapes.S(F(), G(), 0);
		shapes.m(ShapeRenderer.ShapeType.Line);

		g_2.h.U(3);
		shapes.v(com.badlogic.gdx.graphics.Color.s);

		if (image.K() >= 0 || image.y() >= 0) {
			shapes.A(image.L(), image.N(), image.K(), image.y());
		} else {
			shapes.A(image.L() + image.K(), image.N() + image.y(), -image.K(), -image.y());
		}
		shapes.j();
		if (!triangleMode) {
			shapes.m(ShapeRenderer.ShapeType.Filled);
			shapes.A(image.L() + image.K() * image.F() / 2 - image.K() * image.F() / 10 / 2,
					image.N() + image.y() * image.G() / 2 - image.y() * image.G() / 10 / 2,
					image.K() * image.F() / 10, image.y() * image.G() / 10);

			shapes.v(com.badlogic.gdx.graphics.Color.x);
			shapes.q(anchorA.x, anchorA.y, 10 / G());
			shapes.q(anchorB.x, anchorB.y, 10 / G());
			shapes.v(com.badlogic.gdx.graphics.Color.E);
			shapes.q(anchorA.x, anchorA.y, 8 / G());
			shapes.q(anchorB.x, anchorB.y, 8 / G());

		} else {
			shapes.m(ShapeRenderer.ShapeType.Line);
			shapes.v(com.badlogic.gdx.graphics.Color.E);
			// The first call runs handleA, pointA, pointD, handleB and the second runs handleB,
			// handleD, handleC, handleA, so the two share both ends and close on handleA.
			shapes.z(handleA.x, handleA.y, pointA.x, pointA.y, pointD.x, pointD.y, handleB.x, handleB.y, 300);
			shapes.z(handleB.x, handleB.y, handleD.x, handleD.y, handleC.x, handleC.y, handleA.x, handleA.y, 300);
			shapes.j();
			shapes.m(ShapeRenderer.ShapeType.Filled);
			shapes.v(com.badlogic.gdx.graphics.Color.x);
			shapes.q(handleA.x, handleA.y, 10 / G());
			shapes.q(handleB.x, handleB.y, 10 / G());
			shapes.q(pointC.x, pointC.y, 10 / G());
			shapes.q(pointB.x, pointB.y, 10 / G());

			shapes.v(com.badlogic.gdx.graphics.Color.E);
			shapes.q(handleA.x, handleA.y, 8 / G());
			shapes.q(handleB.x, handleB.y, 8 / G());
			shapes.q(pointC.x, pointC.y, 8 / G());

			shapes.q(pointB.x, pointB.y, 8 / G());
		}
		shapes.j();

	}

	private void initImage() {
		image = new RegionActor(new com.badlogic.gdx.graphics.g2d.e_2(
				ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.texturePath,
						Texture.class)));
		image.getRegion().f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		image.A0(false);
		I0(image);
		updateAnchors();
	}

	/**
	 * updateMirrors samples by index: link 0 into pointA, 1 into pointD, 2 into handleC, 3 into
	 * handleD. Reordering these adds moves the outline's points.
	 */
	private void initLinks() {
		links.add(new Link<>(new Vector2[] { pointC, reflectA }));
		links.add(new Link<>(new Vector2[] { pointC, reflectB }));
		links.add(new Link<>(new Vector2[] { pointB, reflectC }));
		links.add(new Link<>(new Vector2[] { pointB, reflectD }));
	}

	/**
	 * Example with image.L()=0, K()=100, N()=0, y()=80: handleA (-25,40), pointC (50,80), pointB
	 * (50,0), handleB (125,40). Any earlier curve edits are replaced.
	 */
	private void initPoints() {
		setControlPoints(image.L() - image.K() * 1 / 4, image.N() + image.y() * 1 / 2,
				image.L() + image.K() * 1 / 2, image.N() + image.y() * 1, image.L() + image.K() * 1 / 2,
				image.N() + image.y() * 0, image.L() + image.K() * 5 / 4, image.N() + image.y() * 1 / 2);
		updateMirrors();
	}

	/**
	 * Example: region w()=400, s()=200, pos (10,20), baseScale 2 gives x0(100,50) and s0(-30,15),
	 * so the image centres on (20,40).
	 */
	private void fitImageTo(Vector2 point) {
		image.x0(image.getRegion().w() / 4, image.getRegion().s() / 4);
		image.s0(-image.K() / 2 + point.x * EyeView.baseScale, -image.y() / 2 + point.y * EyeView.baseScale);
		image.q0(image.L() + image.K() / 2, image.N() + image.y() / 2);
		updateAnchors();
	}

	private void updateAnchors() {
		anchorA.k(image.L() + image.K() * image.F(), (image.N() + image.y() * image.G() / 2));
		anchorB.k(image.L() + image.K() * image.F(), image.N());
		anchorC.k(image.L() + image.K() / 2 * image.F(), image.N() + image.y() / 2 * image.G());

	}

	/**
	 * The pairs do not map in name order: b goes to pointC, c to pointB, and the last pair d goes
	 * to handleB.
	 */
	private void setControlPoints(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
		handleA.k(ax, ay);
		handleB.k(dx, dy);
		pointC.k(bx, by);
		pointB.k(cx, cy);
	}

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
		// Example: handleA (0,0), handleB (10,0) and pointC (5,10) give midpoint (5,0), reflectA
		// (0,10) and reflectB (10,10).
		midpoint.k((handleA.x + handleB.x) / 2, (handleA.y + handleB.y) / 2);

		reflectA.k(pointC.x + (handleA.x - midpoint.x), pointC.y + (handleA.y - midpoint.y));
		reflectB.k(pointC.x + (handleB.x - midpoint.x), pointC.y + (handleB.y - midpoint.y));

		reflectC.k(pointB.x + (handleA.x - midpoint.x), pointB.y + (handleA.y - midpoint.y));
		reflectD.k(pointB.x + (handleB.x - midpoint.x), pointB.y + (handleB.y - midpoint.y));
		links.get(0).valueAt(pointA, 0.35f);
		links.get(1).valueAt(pointD, 0.35f);
		links.get(2).valueAt(handleC, 0.35f);
		links.get(3).valueAt(handleD, 0.35f);

	}

	public void reset() {
		triangleHit = 0;
		quadHit = 0;

	}

	/**
	 * The last eight values follow setControlPoints, so the d pair ends up in handleB.
	 */
	public void setLayout(float x, float y, float w, float h, float ax, float ay, float bx, float by, float cx,
			float cy, float dx, float dy) {
		image.x0(w, h);
		image.s0(x, y);
		image.q0(image.L() + image.K() / 2, image.N() + image.y() / 2);
		updateAnchors();

		setControlPoints(ax, ay, bx, by, cx, cy, dx, dy);
		updateMirrors();
	}

	/**
	 * Only when quad is true are zoom stored and the caller's pos overwritten with anchorC divided
	 * by EyeView.baseScale. Otherwise zoom keeps its last value, initially 4.0.
	 */
	public void beginDrag(float zoom, boolean quad, Vector2 pos, float x, float y) {
		this.triangleMode = quad;
		if (triangleMode) {
			this.zoom = zoom;
			pos.k(anchorC.x / EyeView.baseScale, anchorC.y / EyeView.baseScale);

			s0(-pos.x * EyeView.baseScale + x, -pos.y * EyeView.baseScale + y);
			q0(pos.x * EyeView.baseScale, pos.y * EyeView.baseScale);

			origin.k(0, 0);
			Y(origin);

		}
	}

	public void placeImage(Vector2 pos, float x, float y, boolean isFit) {
		s0(x, y);
		q0(pos.x * EyeView.baseScale, pos.y * EyeView.baseScale);
		// The fit branch reuses the zoom last stored by beginDrag. The other branch uses a fixed
		// 4.0 and refits the image around pos. Both branches reset the curve points.
		if (isFit) {
			v0(zoom);
			origin.k(0, 0);
			Y(origin);
		} else {
			v0(4.0f);
			origin.k(0, 0);
			Y(origin);
			fitImageTo(pos);
		}
		initPoints();
	}

	public void placeImageNoFit(Vector2 pos, float x, float y) {
		s0(x, y);
		q0(pos.x * EyeView.baseScale, pos.y * EyeView.baseScale);
		origin.k(0, 0);
		Y(origin);
	}

	public int hitTestTriangle(float x, float y) {

		try {
			// Any failure in the lookup, including one from HitMath, leaves triangleHit at 0, so
			// the next dragTo takes its default branch.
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

	public void setTexture(e_2 atlasRegion) {
		texture.A(atlasRegion);
		previewImage.x0(atlasRegion.f().a0(), atlasRegion.f().X());
		previewImage.s0(-previewImage.K() / 2, -previewImage.y() / 2);
		previewImage.q0(previewImage.K() / 2, previewImage.y() / 2);
	}

	public RegionActor getImage() {
		return image;
	}

	/**
	 * Getter names differ from fields: getPointA/B return the draggable handleA/handleB, and
	 * getHandleA/B return the sampled pointA/pointD.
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
	public void s(a_2 batch, float parentAlpha) {
		super.s(batch, parentAlpha);
		drawOverlay(batch);
	}

	public void dragTo(float x, float y) {
		if (!triangleMode) {
			// Only the two size anchors re-centre the image on its origin afterwards.
			switch (triangleHit) {
			case 1:
				anchorA.k(x + dragOffsetX, y + dragOffsetY);
				// Both sizes come from the x distance to anchorC. Only the first keeps its sign.
				image.x0((anchorA.x - anchorC.x) * 2, Math.abs(anchorA.x - anchorC.x) * 2);
				image.s0(-image.K() / 2 + image.A(), -image.y() / 2 + image.B());
				break;
			case 2:
				anchorB.k(x + dragOffsetX, y + dragOffsetY);
				// Negated because anchorB sits at N(), below anchorC. For example, anchorC.y=40
				// and anchorB.y=0 give 80.
				image.x0((anchorB.x - anchorC.x) * 2, -(anchorB.y - anchorC.y) * 2);
				image.s0(-image.K() / 2 + image.A(), -image.y() / 2 + image.B());
				break;
			case 3:
				// anchorC moves only while the target stays inside previewImage's box. Outside it,
				// the image is still re-placed around the unchanged anchorC.
				if (x + dragOffsetX >= previewImage.L()
						&& x + dragOffsetX <= previewImage.L() + previewImage.K()
						&& y + dragOffsetY >= previewImage.N()
						&& y + dragOffsetY <= previewImage.N() + previewImage.y()) {
					anchorC.k(x + dragOffsetX, y + dragOffsetY);
				}
				image.s0(-image.K() / 2 + anchorC.x, -image.y() / 2 + anchorC.y);
				image.q0(image.L() + image.K() / 2, image.N() + image.y() / 2);
				break;
			default:
				g_2.a.d("ko biet", "");

			}
			// Recomputes all three anchors from the image, overwriting the dragged value.
			// initPoints then discards curve edits.
			updateAnchors();
			initPoints();

		} else {
			switch (quadHit) {
			case 1:
				handleA.k(x + dragOffsetX, y + dragOffsetY);
				break;
			case 2:
				handleB.k(x + dragOffsetX, y + dragOffsetY);
				break;
			case 3:
				pointC.k(x + dragOffsetX, y + dragOffsetY);
				break;
			case 4:
				pointB.k(x + dragOffsetX, y + dragOffsetY);
				break;
			default:
				g_2.a.d("ko biet", "");

			}
			// Only the four draggable points move. The reflections and the sampled points are
			// always derived here.
			updateMirrors();

		}

	}

	public void resetScale(float zoom) {
		v0(zoom);
		origin.k(0, 0);
		Y(origin);
	}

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
	 * Keeps the grab point under the finger. For example, anchorA (100,50) touched at (96,52)
	 * stores (4,-2), and a drag to (120,60) puts anchorA at (124,58).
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
