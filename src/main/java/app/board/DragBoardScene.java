package app.board;

import app.actor.RegionActor;
import app.actor.ShaderSpriteActor;
import app.eyes.EyeView;
import app.screen.MainScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import core.Assets;
import editor.EditorConfig;
import effects2.ShaderEffects;
import graphics.Batch;
import settings.Exporter;
import settings.Settings;
import sprite.ButtonClickListener;
import viewport.Viewport;

public class DragBoardScene extends Stage {
	private Image cornerHandleA;
	private Image cornerHandleB;
	private Image edgeHandle;
	private EyeView boardActor;
	private Sprite brushPixmap;
	private Image dragTarget;
	private ShaderSpriteActor cropBox;
	private Image frameImage;
	private boolean dragging;
	private Vector2 touchPoint;
	public static Vector2 dHandleOffset;
	public static Vector2 cHandleOffset;
	public static Vector2 eHandleOffset;
	private boolean rendered;
	private boolean capturePending;
	private boolean mirrorX;
	private boolean mirrorY;
	private boolean cropMode;
	private boolean wasHidden;
	private Exporter exporter;
	private EditorConfig renderHost;
	private Viewport viewportCamera;

	static {
		DragBoardScene.dHandleOffset = new Vector2();
		DragBoardScene.cHandleOffset = new Vector2();
		DragBoardScene.eHandleOffset = new Vector2();
	}

	public DragBoardScene(final Exporter exporter, final MainScreen screen, final EditorConfig editor_config) {
		super();
		this.dragging = false;
		this.touchPoint = new Vector2();
		// rendered starts true, so no off-screen pass happens until startCapture clears it.
		// mirrorY starts true, matching what showBoard passes.
		this.rendered = true;
		this.capturePending = false;
		this.mirrorX = false;
		this.mirrorY = true;
		this.cropMode = false;
		this.wasHidden = false;
		this.exporter = exporter;
		this.renderHost = editor_config;
		// Settings.width by 800 is the normal world size; renderFrame returns to it after each
		// capture pass.
		this.viewportCamera = new Viewport(Settings.width, 800.0f);
		this.u0(this.viewportCamera);
		this.viewportCamera.apply();
		this.boardActor = new EyeView(this);
		this.boardActor.m0(1.0f, 1.0f, 1.0f, 0.0f);
		this.createBrush(editor_config);
		this.initHandles();
		// Each static offset is a handle's L() plus half its K(), minus the board's L(), and the
		// same with N() and y(). A board L() of 100 and a handle L() of 130 with K() 40 give an x
		// of 50. The fields are shared by every instance, so the last scene to update them wins.
		DragBoardScene.dHandleOffset.k(-this.boardActor.L() + this.cornerHandleB.L() + this.cornerHandleB.K() / 2.0f, -this.boardActor.N() + this.cornerHandleB.N() + this.cornerHandleB.y() / 2.0f);
		DragBoardScene.cHandleOffset.k(-this.boardActor.L() + this.cornerHandleA.L() + this.cornerHandleA.K() / 2.0f, -this.boardActor.N() + this.cornerHandleA.N() + this.cornerHandleA.y() / 2.0f);
		DragBoardScene.eHandleOffset.k(-this.boardActor.L() + this.edgeHandle.L() + this.edgeHandle.K() / 2.0f, -this.boardActor.N() + this.edgeHandle.N() + this.edgeHandle.y() / 2.0f);
	}

	private void createBrush(final EditorConfig editorConfig) {
		this.brushPixmap = new Sprite(editorConfig.getTexture());
		this.brushPixmap.E(75.0f, 75.0f);
		this.brushPixmap.I(Settings.gridSize, Settings.gridSize);
	}

	/**
	 * Compares the raw touchPoint, not the handle, against the board bounds, and snaps only the
	 * dragged handle. The x bounds are the board's L() plus or minus half the background's K();
	 * the y range starts at the board's N() plus the background's N() and extends by the
	 * background's y(). The offsets are recomputed afterwards because the handle may have moved.
	 */
	private void clampDragTarget() {
		if (this.touchPoint.x > this.boardActor.L() + this.boardActor.getBackground().K() / 2.0f) {
			this.dragTarget.C0(-this.dragTarget.K() / 2.0f + this.boardActor.L() + this.boardActor.getBackground().K() / 2.0f);
		}
		if (this.touchPoint.x < this.boardActor.L() - this.boardActor.getBackground().K() / 2.0f) {
			this.dragTarget.C0(-this.dragTarget.K() / 2.0f + this.boardActor.L() - this.boardActor.getBackground().K() / 2.0f);
		}
		if (this.touchPoint.y > this.boardActor.N() + this.boardActor.getBackground().N() + this.boardActor.getBackground().y()) {
			this.dragTarget.D0(-this.dragTarget.y() / 2.0f + this.boardActor.N() + this.boardActor.getBackground().N() + this.boardActor.getBackground().y());
		}
		if (this.touchPoint.y < this.boardActor.N() + this.boardActor.getBackground().N()) {
			this.dragTarget.D0(-this.dragTarget.y() / 2.0f + this.boardActor.N() + this.boardActor.getBackground().N());
		}
		DragBoardScene.dHandleOffset.k(-this.boardActor.L() + this.cornerHandleB.L() + this.cornerHandleB.K() / 2.0f, -this.boardActor.N() + this.cornerHandleB.N() + this.cornerHandleB.y() / 2.0f);
		DragBoardScene.cHandleOffset.k(-this.boardActor.L() + this.cornerHandleA.L() + this.cornerHandleA.K() / 2.0f, -this.boardActor.N() + this.cornerHandleA.N() + this.cornerHandleA.y() / 2.0f);
		DragBoardScene.eHandleOffset.k(-this.boardActor.L() + this.edgeHandle.L() + this.edgeHandle.K() / 2.0f, -this.boardActor.N() + this.edgeHandle.N() + this.edgeHandle.y() / 2.0f);
	}

	private void initHandles() {
		(this.cropBox = new ShaderSpriteActor(this.brushPixmap) {
			@Override
			public void draw(final Batch batch, final float n) {
				// The magnifier is drawn with the batch shader set to null, whatever shader was
				// active before it.
				batch.setShader(null);
				super.draw(batch, n);
			}
		}).x0(150.0f, 150.0f);
		this.cropBox.q0(this.cropBox.K() / 2.0f, this.cropBox.y() / 2.0f);
		this.cropBox.w0(1.0f, -1.0f);
		this.cornerHandleA = new Image(ShaderEffects.getInstance().assets.assetManager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("detect"));
		this.cornerHandleB = new Image(ShaderEffects.getInstance().assets.assetManager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("detect"));
		this.edgeHandle = new Image(ShaderEffects.getInstance().assets.assetManager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("detecth"));
		this.cornerHandleA.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
				// dragTarget must be set before clampDragTarget, which snaps whichever actor it
				// holds.
				DragBoardScene.this.dragTarget = DragBoardScene.this.cornerHandleA;
				// touchPoint holds the event coordinates before it is passed to Z(); every later
				// step reads it after that call.
				DragBoardScene.this.touchPoint.k(n, n2);
				DragBoardScene.this.cornerHandleA.Z(DragBoardScene.this.touchPoint);
				// Keeps renderFrame on the magnifier path until touchUp.
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.cornerHandleA.s0(-DragBoardScene.this.cornerHandleA.K() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.cornerHandleA.y() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
				return super.touchDown(inputEvent, n, n2, n3, n4);
			}

			@Override
			public void touchDragged(final InputEvent inputEvent, final float n, final float n2, final int n3) {
				super.touchDragged(inputEvent, n, n2, n3);
				DragBoardScene.this.dragTarget = DragBoardScene.this.cornerHandleA;
				DragBoardScene.this.touchPoint.k(n, n2);
				DragBoardScene.this.cornerHandleA.Z(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.cornerHandleA.s0(-DragBoardScene.this.cornerHandleA.K() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.cornerHandleA.K() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
			}

			@Override
			public void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
				super.touchUp(inputEvent, n, n2, n3, n4);
				DragBoardScene.this.dragging = false;
			}
		});
		this.cornerHandleB.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
				DragBoardScene.this.dragTarget = DragBoardScene.this.cornerHandleB;
				DragBoardScene.this.touchPoint.k(n, n2);
				DragBoardScene.this.cornerHandleB.Z(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.cornerHandleB.s0(-DragBoardScene.this.cornerHandleB.K() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.cornerHandleB.K() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
				return super.touchDown(inputEvent, n, n2, n3, n4);
			}

			@Override
			public void touchDragged(final InputEvent inputEvent, final float n, final float n2, final int n3) {
				super.touchDragged(inputEvent, n, n2, n3);
				DragBoardScene.this.dragTarget = DragBoardScene.this.cornerHandleB;
				DragBoardScene.this.touchPoint.k(n, n2);
				DragBoardScene.this.cornerHandleB.Z(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.cornerHandleB.s0(-DragBoardScene.this.cornerHandleB.K() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.cornerHandleB.K() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
			}

			@Override
			public void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
				super.touchUp(inputEvent, n, n2, n3, n4);
				DragBoardScene.this.dragging = false;
			}
		});
		this.edgeHandle.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
				DragBoardScene.this.dragTarget = DragBoardScene.this.edgeHandle;
				DragBoardScene.this.touchPoint.k(n, n2);
				DragBoardScene.this.edgeHandle.Z(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.edgeHandle.s0(-DragBoardScene.this.edgeHandle.K() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.edgeHandle.K() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
				return super.touchDown(inputEvent, n, n2, n3, n4);
			}

			@Override
			public void touchDragged(final InputEvent inputEvent, final float n, final float n2, final int n3) {
				super.touchDragged(inputEvent, n, n2, n3);
				DragBoardScene.this.dragTarget = DragBoardScene.this.edgeHandle;
				DragBoardScene.this.touchPoint.k(n, n2);
				DragBoardScene.this.edgeHandle.Z(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.edgeHandle.s0(-DragBoardScene.this.edgeHandle.K() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.edgeHandle.K() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
			}

			@Override
			public void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
				super.touchUp(inputEvent, n, n2, n3, n4);
				DragBoardScene.this.dragging = false;
			}
		});
		(this.frameImage = new Image(ShaderEffects.getInstance().assets.assetManager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("maf"))).x0(150.0f, 150.0f);
	}

	public void setCornerPoints(final RegionActor regionActor, final RegionActor regionActor2, final Vector2 vector2, final Vector2 vector3, final Vector2 vector4, final Vector2 vector5, final Vector2 vector6, final Vector2 vector7, final float n) {
		boardActor.setCornerPoints(regionActor, regionActor2, vector2, vector3, vector4, vector5, vector6, vector7, n);
	}

	public void showBoard(final boolean b) {
		boardActor.e0();
		this.S(this.boardActor);
		// Passes mirrorY true and uses the flag as cropMode, so the next pass crops when b is
		// true.
		this.startCapture(false, false, true, b);
	}

	public void setPreview(final boolean b) {
		if (b) {
			this.getBoardActor().getBaseRegion().A(ShaderEffects.getInstance().previewSprite);
			this.getBoardActor().getBackground().v0(1.0f);
		} else {
			this.getBoardActor().getBaseRegion().A(this.brushPixmap);
			this.getBoardActor().getBackground().w0(1.0f, -1.0f);
		}
		this.setImageLayout(false);
		this.getBoardActor().getBackground().setOverlayVisible(false);
	}

	public EyeView getBoardActor() {
		return this.boardActor;
	}

	public void setOverlayVisible(final boolean b) {
		this.boardActor.getBackground().setOverlayVisible(b);
		this.boardActor.getOverlay().setOverlayVisible(b);
		this.boardActor.getLeftEye().setOverlayVisible(b);
		this.boardActor.getRightEye().setOverlayVisible(b);
		this.boardActor.getThirdEye().setOverlayVisible(b);
	}

	public void enterEditMode(final boolean b) {
		if (b) {
			this.showBoard(b);
		} else {
			this.boardActor.e0();
			this.boardActor.setImage(ShaderEffects.getInstance().previewSprite);
			this.setImageLayout(true);
			this.boardActor.setEditMode(true);
			this.S(this.boardActor);
		}
	}

	/**
	 * The two flags are independent; when both are true, the background, the overlay and the board
	 * itself are all updated.
	 */
	public void applyTransform(final float n, final float n2, final float n3, final boolean imageTransform, final boolean n4) {
		if (imageTransform) {
			this.boardActor.getBackground().setTransformX(n);
			this.boardActor.getBackground().setTransformY(n2);
			this.boardActor.getBackground().setTransformZ(n3);
			this.boardActor.getOverlay().setTransformX(n);
			this.boardActor.getOverlay().setTransformY(n2);
			this.boardActor.getOverlay().setTransformZ(n3);
		}
		if (n4) {
			this.boardActor.applyTransform(n, n2, n3);
		}
	}

	public void setBrushParams(final int n, final float n2) {
		this.boardActor.getBackground().setBrushMode(n);
		this.boardActor.getBackground().setBrushStrength(n2);
		this.boardActor.getOverlay().setBrushMode(n);
		this.boardActor.getOverlay().setBrushStrength(n2);
	}

	public void applyPaint(final int n, final float n2, final boolean b, final boolean b2) {
		this.boardActor.applyPaint(n, n2, b, b2);
	}

	public void startCapture(final boolean capturePending, final boolean mirrorX, final boolean mirrorY, final boolean cropMode) {
		// mirrorY is stored at once; the other flags are stored only after the board and viewport
		// are set up.
		this.mirrorY = mirrorY;
		final EyeView boardActor = this.boardActor;
		if (capturePending) {
			// R() is read before e0() changes the board; after the export, renderFrame applies
			// e0() again only when this was false.
			this.wasHidden = boardActor.R();
			this.boardActor.e0();
			this.boardActor.setImage(ShaderEffects.getInstance().previewSprite);
			this.setImageLayout(true);
			this.setOverlayVisible(true);
			this.boardActor.setEditMode(false);
			this.S(this.boardActor);
		} else if (cropMode) {
			boardActor.setEditMode(false);
		} else {
			boardActor.refresh();
		}
		// The square world stays applied until the next renderFrame call with dragging false
		// restores Settings.width by 800.
		this.viewportCamera.setWorldSize(Settings.gridSize, Settings.gridSize);
		this.viewportCamera.apply();
		this.cropMode = cropMode;
		this.mirrorX = mirrorX;
		this.capturePending = capturePending;
		this.rendered = false;
	}

	public void setCornerHandles(final boolean b) {
		if (b) {
			this.S(this.cornerHandleA);
			this.S(this.cornerHandleB);
			// Only the false branch of setEdgeHandle is reached from here, so the two setters
			// never recurse into each other and never add corner and edge handles together.
			this.setEdgeHandle(false);
		} else {
			this.cornerHandleA.e0();
			this.cornerHandleB.e0();
		}
	}

	public void setEdgeHandle(final boolean b) {
		if (b) {
			this.S(this.edgeHandle);
			this.setCornerHandles(false);
		} else {
			this.edgeHandle.e0();
		}
	}

	/**
	 * true with splitView gives the split layout, true without it gives the single layout, and
	 * false clears both.
	 */
	public void setImageLayout(final boolean b) {
		if (b) {
			if (!Settings.splitView) {
				this.boardActor.setSplitLayout(false);
				this.boardActor.setSingleLayout(true);
				return;
			}
			this.boardActor.setSplitLayout(true);
		} else {
			this.boardActor.setSplitLayout(false);
		}
		this.boardActor.setSingleLayout(false);
	}

	public void setViewSize(final int n, final int n2) {
		this.viewportCamera.update(n, n2);
	}

	/**
	 * Runs every frame. While a handle is dragged only the magnifier path runs, so a pass queued
	 * by startCapture waits until touchUp clears dragging. Otherwise the queued pass runs once,
	 * because rendered is set true before any other work.
	 */
	public void renderFrame(final float n) {
		if (!this.dragging) {
			if (!this.rendered) {
				this.rendered = true;
				this.edgeHandle.e0();
				this.cornerHandleB.e0();
				this.cornerHandleA.e0();
				if (!this.capturePending) {
					this.renderHost.getFrameBuffer().g();
					// clear the color buffer (GL_COLOR_BUFFER_BIT)
					Assets.gl.e(0.0f, 0.0f, 0.0f, 1.0f);
					Assets.gl.p0(16384);
					this.Q(n);
					this.c0();
					this.renderHost.getFrameBuffer().L(this.viewportCamera.getScreenX(), this.viewportCamera.getScreenY(), this.viewportCamera.getScreenWidth(), this.viewportCamera.getScreenHeight());
					// Restores the world size the constructor set; startCapture switches it to
					// gridSize square for exactly one pass.
					this.viewportCamera.setWorldSize(Settings.width, 800.0f);
					this.viewportCamera.apply();
					if (this.cropMode) {
						this.setImageLayout(false);
						this.brushPixmap.l((int) (this.boardActor.getBackground().L() + Settings.gridSize / 2), (int) (this.boardActor.getBackground().N() + Settings.gridSize / 2), (int) this.boardActor.getBackground().K(), (int) this.boardActor.getBackground().y());
						this.boardActor.setCaptureImage(this.brushPixmap);
						this.setOverlayVisible(false);
						this.boardActor.getBackground().applyCrop();
					} else if (Settings.splitView) {
						this.setCornerHandles(true);
						this.setEdgeHandle(false);
					} else {
						this.setCornerHandles(false);
						this.setEdgeHandle(true);
					}
				} else {
					// capturePending and rendered are both cleared before exportRegion runs, so a
					// pass whose export throws is not retried on the next frame.
					this.capturePending = false;
					this.renderHost.getFrameBuffer().g();
					Assets.gl.e(0.0f, 0.0f, 0.0f, 1.0f);
					Assets.gl.p0(16384);
					this.Q(n);
					this.c0();
					// Same rectangle as the crop branch: the background's L() and N() shifted by
					// half of Settings.gridSize, then cast to int, which truncates toward zero.
					// With gridSize 600 and L() of -120.4 the x is 179. Keep both branches in
					// step.
					this.exporter.exportRegion((int) (this.boardActor.getBackground().L() + Settings.gridSize / 2), (int) (this.boardActor.getBackground().N() + Settings.gridSize / 2), (int) this.boardActor.getBackground().K(), (int) this.boardActor.getBackground().y(), this.mirrorX, this.mirrorY);
					this.renderHost.getFrameBuffer().L(this.viewportCamera.getScreenX(), this.viewportCamera.getScreenY(), this.viewportCamera.getScreenWidth(), this.viewportCamera.getScreenHeight());
					this.viewportCamera.setWorldSize(Settings.width, 800.0f);
					this.viewportCamera.apply();
					this.setImageLayout(true);
					this.boardActor.setCaptureImage(this.brushPixmap);
					this.setOverlayVisible(false);
					this.setImageLayout(false);
					if (!this.wasHidden) {
						this.boardActor.e0();
					}
				}
			}
			this.Q(n);
			this.c0();
			this.cropBox.e0();
			this.frameImage.e0();
		} else {
			this.Q(n);
			this.c0();
			this.S(this.cropBox);
			this.S(this.frameImage);
			// Samples a 50 by 50 patch around the middle of the drag target, shifted by half of
			// gridSize. With L() 100, K() 40 and gridSize 600, x is 100 + 20 - 25 + 300 = 395.
			this.brushPixmap.l((int) (this.dragTarget.L() + this.dragTarget.K() / 2.0f - 25.0f + Settings.gridSize / 2), (int) (this.dragTarget.N() + this.dragTarget.y() / 2.0f - 25.0f + Settings.gridSize / 2), 50, 50);
			// the magnified view goes below the touch point near the top, above it otherwise
			if (this.touchPoint.y > 175.0f) {
				// A touch at y 300 places the box at 75; a touch at y 100 places it at 175.
				this.cropBox.s0(this.touchPoint.x - this.cropBox.K() / 2.0f, this.touchPoint.y - 225.0f);
			} else {
				this.cropBox.s0(this.touchPoint.x - this.cropBox.K() / 2.0f, this.touchPoint.y + 75.0f);
			}
			this.frameImage.s0(this.cropBox.L(), this.cropBox.N());
		}
	}

	@Override
	public void a() {
		// The stage is disposed before the board's resources.
		super.a();
		this.boardActor.disposeResources();
	}

	public void setBackgroundImage(final Sprite imageTexture) {
		this.boardActor.setImage(imageTexture);
		// Places the corner handles a quarter of the background's K() on either side of zero and
		// the edge handle at zero. With a K() of 400, each handle's L() plus half its K() lands at
		// -100, 100 and 0. The offsets below must follow the move.
		this.cornerHandleA.s0(-this.boardActor.getBackground().K() / 4.0f - this.cornerHandleA.K() / 2.0f, this.boardActor.N() - this.cornerHandleA.y() / 2.0f);
		this.cornerHandleB.s0(this.boardActor.getBackground().K() / 4.0f - this.cornerHandleB.K() / 2.0f, this.boardActor.N() - this.cornerHandleB.y() / 2.0f);
		this.edgeHandle.s0(-this.edgeHandle.K() / 2.0f, this.boardActor.N() - this.edgeHandle.y() / 2.0f);
		DragBoardScene.dHandleOffset.k(-this.boardActor.L() + this.cornerHandleB.L() + this.cornerHandleB.K() / 2.0f, -this.boardActor.N() + this.cornerHandleB.N() + this.cornerHandleB.y() / 2.0f);
		DragBoardScene.cHandleOffset.k(-this.boardActor.L() + this.cornerHandleA.L() + this.cornerHandleA.K() / 2.0f, -this.boardActor.N() + this.cornerHandleA.N() + this.cornerHandleA.y() / 2.0f);
		DragBoardScene.eHandleOffset.k(-this.boardActor.L() + this.edgeHandle.L() + this.edgeHandle.K() / 2.0f, -this.boardActor.N() + this.edgeHandle.N() + this.edgeHandle.y() / 2.0f);
	}

	public void setBackgroundFlipped(final RegionActor regionActor, final Vector2 vector2, final Vector2 vector3, final Vector2 vector4, final Vector2 vector5, final Vector2 vector6, final Vector2 vector7, final RegionActor regionActor2, final Vector2 vector8, final Vector2 vector9, final Vector2 vector10, final Vector2 vector11, final Vector2 vector12, final Vector2 vector13) {
		this.boardActor.setBackgroundFlipped(regionActor, vector2, vector3, vector4, vector5, vector6, vector7, regionActor2, vector8, vector9, vector10, vector11, vector12, vector13);
	}
}
