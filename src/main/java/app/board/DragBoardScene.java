/*
 * Runs a scene2d stage that shows an EyeView board, lets the user drag three marker images over
 * it, and renders the board once into a shared frame buffer, either to crop a new background or to
 * export a region. startCapture arms one offscreen pass by clearing rendered and switching the
 * viewport to a frameSize square. renderFrame performs that pass on its next call made while no
 * marker is being dragged, then restores the viewport and re-adds markers. The marker listeners
 * set dragTarget, touchPoint and dragging, which renderFrame reads to place a magnifier that
 * samples the frame buffer. Marker centres relative to the board are published through three
 * static offsets that each placement or clamp refreshes.
 */
package app.board;

import com.badlogic.gdx.graphics.GL20;
import app.actor.RegionActor;
import app.actor.ShaderSpriteActor;
import app.eyes.EyeView;
import app.screen.MainScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import effects2.ShaderEffects;
import settings.Exporter;
import settings.Settings;

/**
 * One instance owns the board, markers and magnifier, but shares the frame buffer and exporter it
 * is given.
 */
public class DragBoardScene extends Stage {
	private Image leftMarker;
	private Image rightMarker;
	private Image eyeMarker;
	private EyeView boardActor;
	private Sprite frameSprite;
	/**
	 * The marker that last received a touch; renderFrame reads it while dragging, so it must be
	 * set before dragging becomes true.
	 */
	private Image dragTarget;
	/**
	 * Shows frameSprite, whose region renderFrame narrows to a small patch around the dragged
	 * marker.
	 */
	private ShaderSpriteActor magnifier;
	private Image magnifierFrame;
	/**
	 * Set by every marker touchDown and touchDragged and cleared by touchUp; while true,
	 * renderFrame defers any pending offscreen pass and shows the magnifier instead.
	 */
	private boolean dragging;
	/**
	 * Stage coordinates of the latest touch on a marker, reused across events; clampDragTarget and
	 * the magnifier placement both read it.
	 */
	private Vector2 touchPoint;
	/**
	 * Centre of the right marker relative to the board's position, written in place rather than
	 * replaced, so holders of the reference see updates.
	 */
	public static Vector2 rightMarkerOffset;
	public static Vector2 leftMarkerOffset;
	public static Vector2 eyeMarkerOffset;
	/**
	 * False means an offscreen pass is due; renderFrame sets it back to true before running that
	 * pass.
	 */
	private boolean rendered;
	/**
	 * Chooses the export branch of the pending pass instead of the preview or crop branch.
	 */
	private boolean capturePending;
	/**
	 * Passed to the exporter together with mirrorY when an export pass runs.
	 */
	private boolean mirrorX;
	private boolean mirrorY;
	/**
	 * When set, the preview pass ends by cropping the rendered background into frameSprite.
	 */
	private boolean cropMode;
	/**
	 * Holds whether the board had a parent before an export pass attached it.
	 */
	private boolean wasHidden;
	private Exporter exporter;
	/**
	 * Supplied by the caller; its colour texture backs frameSprite, so each offscreen pass changes
	 * what the magnifier and flipped background show.
	 */
	private FrameBuffer frameBuffer;
	/**
	 * A FitViewport keeps the world's aspect ratio inside the window; its screen rectangle is
	 * reused when the frame buffer ends.
	 */
	private FitViewport viewport;

	static {
		DragBoardScene.rightMarkerOffset = new Vector2();
		DragBoardScene.leftMarkerOffset = new Vector2();
		DragBoardScene.eyeMarkerOffset = new Vector2();
	}

	public DragBoardScene(final Exporter exporter, final MainScreen screen, final FrameBuffer frameBuffer) {
		super();
		this.dragging = false;
		this.touchPoint = new Vector2();
		// Starts true, so no offscreen pass runs until startCapture clears it.
		this.rendered = true;
		this.capturePending = false;
		this.mirrorX = false;
		this.mirrorY = true;
		this.cropMode = false;
		this.wasHidden = false;
		this.exporter = exporter;
		this.frameBuffer = frameBuffer;
		// Normal world is Settings.width by 800; startCapture swaps it for a frameSize square for
		// one pass, and renderFrame restores these values.
		this.viewport = new FitViewport(Settings.width, 800.0f);
		this.setViewport(this.viewport);
		this.viewport.apply();
		this.boardActor = new EyeView(this);
		// Alpha 0 makes the board transparent until code elsewhere changes its colour.
		this.boardActor.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		// frameSprite must exist before initHandles, because the magnifier is built around it.
		this.createFrameSprite(frameBuffer);
		this.initHandles();
		// Each static offset is a handle's x plus half its width, minus the board's x, and the
		// same with y and height. A board x of 100 and a handle x of 130 with width 40 give an x
		// of 50. The fields are shared by every instance, so the last scene to update them wins.
		DragBoardScene.rightMarkerOffset.set(-this.boardActor.getX() + this.rightMarker.getX() + this.rightMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.rightMarker.getY() + this.rightMarker.getHeight() / 2.0f);
		DragBoardScene.leftMarkerOffset.set(-this.boardActor.getX() + this.leftMarker.getX() + this.leftMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.leftMarker.getY() + this.leftMarker.getHeight() / 2.0f);
		DragBoardScene.eyeMarkerOffset.set(-this.boardActor.getX() + this.eyeMarker.getX() + this.eyeMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.eyeMarker.getY() + this.eyeMarker.getHeight() / 2.0f);
	}

	/**
	 * Wraps the frame buffer's colour texture, so the sprite shows whatever the latest pass drew
	 * into the buffer. The origin is fixed at 75,75 whatever frameSize is.
	 */
	private void createFrameSprite(final FrameBuffer frameBuffer) {
		this.frameSprite = new Sprite(frameBuffer.getColorBufferTexture());
		this.frameSprite.setOrigin(75.0f, 75.0f);
		this.frameSprite.setSize(Settings.frameSize, Settings.frameSize);
	}

	/**
	 * Compares the raw touchPoint, not the handle, against the board bounds, and snaps only the
	 * dragged handle. The x bounds are the board's x plus or minus half the background's width;
	 * the y range starts at the board's y plus the background's y and extends by the
	 * background's height. The offsets are recomputed afterwards because the handle may have moved.
	 */
	private void clampDragTarget() {
		if (this.touchPoint.x > this.boardActor.getX() + this.boardActor.getBackground().getWidth() / 2.0f) {
			this.dragTarget.setX(-this.dragTarget.getWidth() / 2.0f + this.boardActor.getX() + this.boardActor.getBackground().getWidth() / 2.0f);
		}
		if (this.touchPoint.x < this.boardActor.getX() - this.boardActor.getBackground().getWidth() / 2.0f) {
			this.dragTarget.setX(-this.dragTarget.getWidth() / 2.0f + this.boardActor.getX() - this.boardActor.getBackground().getWidth() / 2.0f);
		}
		if (this.touchPoint.y > this.boardActor.getY() + this.boardActor.getBackground().getY() + this.boardActor.getBackground().getHeight()) {
			this.dragTarget.setY(-this.dragTarget.getHeight() / 2.0f + this.boardActor.getY() + this.boardActor.getBackground().getY() + this.boardActor.getBackground().getHeight());
		}
		if (this.touchPoint.y < this.boardActor.getY() + this.boardActor.getBackground().getY()) {
			this.dragTarget.setY(-this.dragTarget.getHeight() / 2.0f + this.boardActor.getY() + this.boardActor.getBackground().getY());
		}
		DragBoardScene.rightMarkerOffset.set(-this.boardActor.getX() + this.rightMarker.getX() + this.rightMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.rightMarker.getY() + this.rightMarker.getHeight() / 2.0f);
		DragBoardScene.leftMarkerOffset.set(-this.boardActor.getX() + this.leftMarker.getX() + this.leftMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.leftMarker.getY() + this.leftMarker.getHeight() / 2.0f);
		DragBoardScene.eyeMarkerOffset.set(-this.boardActor.getX() + this.eyeMarker.getX() + this.eyeMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.eyeMarker.getY() + this.eyeMarker.getHeight() / 2.0f);
	}

	/**
	 * Builds the magnifier, its frame and three atlas-based markers, and attaches a drag listener
	 * to each marker. Each listener centres its marker on the touch converted to stage
	 * coordinates, then clamps it to the board.
	 */
	private void initHandles() {
		(this.magnifier = new ShaderSpriteActor(this.frameSprite) {
			@Override
			public void draw(final Batch batch, final float parentAlpha) {
				// Clearing the batch shader makes the magnifier draw with the batch's default
				// shader, not a shader left set by another actor.
				batch.setShader(null);
				super.draw(batch, parentAlpha);
			}
		}).setSize(150.0f, 150.0f);
		this.magnifier.setOrigin(this.magnifier.getWidth() / 2.0f, this.magnifier.getHeight() / 2.0f);
		// Negative y scale flips the magnifier vertically about its centre, in the same way
		// setPreview flips the background when it shows frameSprite.
		this.magnifier.setScale(1.0f, -1.0f);
		this.leftMarker = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("detect"));
		this.rightMarker = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("detect"));
		this.eyeMarker = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("detecth"));
		this.leftMarker.addListener(new ClickListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				DragBoardScene.this.dragTarget = DragBoardScene.this.leftMarker;
				// touchPoint holds the event coordinates before it is converted to stage coordinates;
				// every later step reads it after that call.
				DragBoardScene.this.touchPoint.set(x, y);
				DragBoardScene.this.leftMarker.localToStageCoordinates(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.leftMarker.setPosition(-DragBoardScene.this.leftMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.leftMarker.getHeight() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
				// ClickListener.touchDown returns true when it accepts the press, and only then
				// does this listener receive the drag and up events for that pointer.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
				super.touchDragged(event, x, y, pointer);
				DragBoardScene.this.dragTarget = DragBoardScene.this.leftMarker;
				DragBoardScene.this.touchPoint.set(x, y);
				DragBoardScene.this.leftMarker.localToStageCoordinates(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.leftMarker.setPosition(-DragBoardScene.this.leftMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.leftMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
			}

			@Override
			public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				super.touchUp(event, x, y, pointer, button);
				// Clearing this lets the next renderFrame run any deferred pass and remove the
				// magnifier.
				DragBoardScene.this.dragging = false;
			}
		});
		this.rightMarker.addListener(new ClickListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				DragBoardScene.this.dragTarget = DragBoardScene.this.rightMarker;
				DragBoardScene.this.touchPoint.set(x, y);
				DragBoardScene.this.rightMarker.localToStageCoordinates(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.rightMarker.setPosition(-DragBoardScene.this.rightMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.rightMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
				super.touchDragged(event, x, y, pointer);
				DragBoardScene.this.dragTarget = DragBoardScene.this.rightMarker;
				DragBoardScene.this.touchPoint.set(x, y);
				DragBoardScene.this.rightMarker.localToStageCoordinates(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.rightMarker.setPosition(-DragBoardScene.this.rightMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.rightMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
			}

			@Override
			public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				super.touchUp(event, x, y, pointer, button);
				DragBoardScene.this.dragging = false;
			}
		});
		this.eyeMarker.addListener(new ClickListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				DragBoardScene.this.dragTarget = DragBoardScene.this.eyeMarker;
				DragBoardScene.this.touchPoint.set(x, y);
				DragBoardScene.this.eyeMarker.localToStageCoordinates(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.eyeMarker.setPosition(-DragBoardScene.this.eyeMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.eyeMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
				super.touchDragged(event, x, y, pointer);
				DragBoardScene.this.dragTarget = DragBoardScene.this.eyeMarker;
				DragBoardScene.this.touchPoint.set(x, y);
				DragBoardScene.this.eyeMarker.localToStageCoordinates(DragBoardScene.this.touchPoint);
				DragBoardScene.this.dragging = true;
				DragBoardScene.this.eyeMarker.setPosition(-DragBoardScene.this.eyeMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.x, -DragBoardScene.this.eyeMarker.getWidth() / 2.0f + DragBoardScene.this.touchPoint.y);
				DragBoardScene.this.clampDragTarget();
			}

			@Override
			public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
				super.touchUp(event, x, y, pointer, button);
				DragBoardScene.this.dragging = false;
			}
		});
		(this.magnifierFrame = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("maf"))).setSize(150.0f, 150.0f);
	}

	/**
	 * Forwards the overlay regions, their six points and the angle unchanged to the board.
	 */
	public void showOverlay(final RegionActor base, final RegionActor arm, final Vector2 top, final Vector2 bottom, final Vector2 upperRight, final Vector2 lowerRight, final Vector2 upperLeft, final Vector2 lowerLeft, final float angle) {
		boardActor.showOverlay(base, arm, top, bottom, upperRight, lowerRight, upperLeft, lowerLeft, angle);
	}

	public void showBoard(final boolean cropMode) {
		boardActor.remove();
		// Removing and re-adding puts the board last among the stage's actors, so it draws above
		// the others.
		this.addActor(this.boardActor);
		// Passes mirrorY true and uses the flag as cropMode, so the next pass crops when cropMode is
		// true.
		this.startCapture(false, false, true, cropMode);
	}

	/**
	 * true shows previewSprite at normal scale; false shows frameSprite with its y scale set to
	 * -1. Either way the layout is cleared and the background shader is switched off.
	 */
	public void setPreview(final boolean showOriginal) {
		if (showOriginal) {
			this.getBoardActor().getBaseRegion().set(ShaderEffects.getInstance().previewSprite);
			this.getBoardActor().getBackground().setScale(1.0f);
		} else {
			this.getBoardActor().getBaseRegion().set(this.frameSprite);
			this.getBoardActor().getBackground().setScale(1.0f, -1.0f);
		}
		this.setImageLayout(false);
		this.getBoardActor().getBackground().setShaderOn(false);
	}

	public EyeView getBoardActor() {
		return this.boardActor;
	}

	/**
	 * One flag drives the background and overlay shaders and all three eyes together; setPreview
	 * and the passes in renderFrame call this.
	 */
	public void setOverlayVisible(final boolean visible) {
		this.boardActor.getBackground().setShaderOn(visible);
		this.boardActor.getOverlay().setShaderOn(visible);
		this.boardActor.getLeftEye().setActive(visible);
		this.boardActor.getRightEye().setActive(visible);
		this.boardActor.getThirdEye().setActive(visible);
	}

	/**
	 * Crop mode schedules a crop pass through showBoard. Otherwise it sets previewSprite as the
	 * background, applies the image layout and re-adds the board, with no offscreen pass.
	 */
	public void enterEditMode(final boolean crop) {
		if (crop) {
			this.showBoard(crop);
		} else {
			this.boardActor.remove();
			this.boardActor.setBackground(ShaderEffects.getInstance().previewSprite);
			this.setImageLayout(true);
			this.boardActor.updateLayout(true);
			this.addActor(this.boardActor);
		}
	}

	/**
	 * Background and overlay always get the same three values; with both flags false nothing
	 * changes.
	 */
	public void applyTransform(final float contrast, final float brightness, final float saturation, final boolean toImage, final boolean toEyes) {
		if (toImage) {
			this.boardActor.getBackground().setContrast(contrast);
			this.boardActor.getBackground().setBrightness(brightness);
			this.boardActor.getBackground().setSaturation(saturation);
			this.boardActor.getOverlay().setContrast(contrast);
			this.boardActor.getOverlay().setBrightness(brightness);
			this.boardActor.getOverlay().setSaturation(saturation);
		}
		if (toEyes) {
			this.boardActor.setEyeTint(contrast, brightness, saturation);
		}
	}

	/**
	 * The same filter and strength go to both background and overlay, so they stay matched.
	 */
	public void setFilter(final int filter, final float strength) {
		this.boardActor.getBackground().setFilter(filter);
		this.boardActor.getBackground().setStrength(strength);
		this.boardActor.getOverlay().setFilter(filter);
		this.boardActor.getOverlay().setStrength(strength);
	}

	/**
	 * Chooses per eye, through the two flags, whether the board applies the filter and strength.
	 */
	public void setEyeStyle(final int filter, final float strength, final boolean left, final boolean right) {
		this.boardActor.setEyeStyle(filter, strength, left, right);
	}

	/**
	 * mirrorY is stored at once, while the other flags are stored after the layout work. The pass
	 * itself runs on the next renderFrame call with dragging false; if a drag is under way it
	 * waits until the drag ends.
	 */
	public void startCapture(final boolean capturePending, final boolean mirrorX, final boolean mirrorY, final boolean cropMode) {
		this.mirrorY = mirrorY;
		if (capturePending) {
			// hasParent() is read before remove() changes the board; after the export, renderFrame
			// removes the board again only when this was false.
			this.wasHidden = this.boardActor.hasParent();
			this.boardActor.remove();
			this.boardActor.setBackground(ShaderEffects.getInstance().previewSprite);
			this.setImageLayout(true);
			this.setOverlayVisible(true);
			this.boardActor.updateLayout(false);
			this.addActor(this.boardActor);
		} else if (cropMode) {
			this.boardActor.updateLayout(false);
		} else {
			this.boardActor.resetLayout();
		}
		// The offscreen pass renders a frameSize by frameSize world, which is why the crop and
		// export rectangles add frameSize / 2 to board coordinates.
		this.viewport.setWorldSize(Settings.frameSize, Settings.frameSize);
		this.viewport.apply();
		this.cropMode = cropMode;
		this.mirrorX = mirrorX;
		this.capturePending = capturePending;
		this.rendered = false;
	}

	public void setPairMarkers(final boolean visible) {
		if (visible) {
			this.addActor(this.leftMarker);
			this.addActor(this.rightMarker);
			// Only the false branch of setEyeMarker is reached from here, so the two setters
			// never recurse into each other and never add the pair and single markers together.
			this.setEyeMarker(false);
		} else {
			this.leftMarker.remove();
			this.rightMarker.remove();
		}
	}

	public void setEyeMarker(final boolean visible) {
		if (visible) {
			this.addActor(this.eyeMarker);
			// Hiding the pair keeps only the single eye marker on the stage.
			this.setPairMarkers(false);
		} else {
			this.eyeMarker.remove();
		}
	}

	/**
	 * true with useToolbar gives the split layout, true without it gives the single layout, and
	 * false clears both.
	 */
	public void setImageLayout(final boolean show) {
		if (show) {
			if (!Settings.useToolbar) {
				this.boardActor.setEyePairVisible(false);
				this.boardActor.setOverlayVisible(true);
				// The early return skips the last line, so this is the only path that leaves the
				// overlay visible.
				return;
			}
			this.boardActor.setEyePairVisible(true);
		} else {
			this.boardActor.setEyePairVisible(false);
		}
		this.boardActor.setOverlayVisible(false);
	}

	/**
	 * The two-argument update leaves the camera where it is and only refits the screen rectangle;
	 * call it on window resize.
	 */
	public void setViewSize(final int width, final int height) {
		this.viewport.update(width, height);
	}

	/**
	 * Call once per frame. While idle it runs at most one pending offscreen pass and then draws to
	 * the screen; while dragging it draws and positions the magnifier.
	 */
	public void renderFrame(final float delta) {
		if (!this.dragging) {
			if (!this.rendered) {
				// Cleared before the work so that the pass runs once for each startCapture.
				this.rendered = true;
				// Markers come off the stage before drawing into the buffer, so they never appear
				// in the capture.
				this.eyeMarker.remove();
				this.rightMarker.remove();
				this.leftMarker.remove();
				if (!this.capturePending) {
					// Clearing to opaque black fills every part of the buffer the board does not
					// cover.
					this.frameBuffer.begin();
					Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
					this.act(delta);
					this.draw();
					// Ending with the viewport's screen rectangle restores the on-screen GL
					// viewport for the draw that follows.
					this.frameBuffer.end(this.viewport.getScreenX(), this.viewport.getScreenY(), this.viewport.getScreenWidth(), this.viewport.getScreenHeight());
					// Restores the world size the constructor set; startCapture switches it to
					// frameSize square for exactly one pass.
					this.viewport.setWorldSize(Settings.width, 800.0f);
					this.viewport.apply();
					if (this.cropMode) {
						this.setImageLayout(false);
						// Crops frameSprite to the background's area in the buffer, then makes
						// that crop the board's background and turns the shaders off.
						this.frameSprite.setRegion((int) (this.boardActor.getBackground().getX() + Settings.frameSize / 2), (int) (this.boardActor.getBackground().getY() + Settings.frameSize / 2), (int) this.boardActor.getBackground().getWidth(), (int) this.boardActor.getBackground().getHeight());
						this.boardActor.setBackgroundFlipped(this.frameSprite);
						this.setOverlayVisible(false);
						this.boardActor.getBackground().applyDefaultTint();
					} else if (Settings.useToolbar) {
						this.setPairMarkers(true);
						this.setEyeMarker(false);
					} else {
						this.setPairMarkers(false);
						this.setEyeMarker(true);
					}
				} else {
					// Cleared first so that the export runs only once even if later steps fail.
					this.capturePending = false;
					this.frameBuffer.begin();
					Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
					this.act(delta);
					this.draw();
					// Same rectangle as the crop branch: the background's x and y shifted by
					// half of Settings.frameSize, then cast to int, which truncates toward zero.
					// With frameSize 600 and x of -120.4 the x is 179. Keep both branches in
					// step.
					this.exporter.exportRegion((int) (this.boardActor.getBackground().getX() + Settings.frameSize / 2), (int) (this.boardActor.getBackground().getY() + Settings.frameSize / 2), (int) this.boardActor.getBackground().getWidth(), (int) this.boardActor.getBackground().getHeight(), this.mirrorX, this.mirrorY);
					// exportRegion is called before end(), while this frame buffer is still bound.
					this.frameBuffer.end(this.viewport.getScreenX(), this.viewport.getScreenY(), this.viewport.getScreenWidth(), this.viewport.getScreenHeight());
					this.viewport.setWorldSize(Settings.width, 800.0f);
					this.viewport.apply();
					this.setImageLayout(true);
					// After the export the board shows frameSprite flipped, with shaders off and
					// the layout cleared.
					this.boardActor.setBackgroundFlipped(this.frameSprite);
					this.setOverlayVisible(false);
					this.setImageLayout(false);
					if (!this.wasHidden) {
						this.boardActor.remove();
					}
				}
			}
			// Every idle frame also draws to the screen, after any offscreen pass, so the result
			// is visible in the same call.
			this.act(delta);
			this.draw();
			// Outside a drag the magnifier and its frame are taken off the stage.
			this.magnifier.remove();
			this.magnifierFrame.remove();
		} else {
			// The stage is drawn before the magnifier is added and moved, so the position set here
			// appears on the next call. Adding an actor already on the stage only moves it, so
			// repeated calls add no duplicates.
			this.act(delta);
			this.draw();
			this.addActor(this.magnifier);
			this.addActor(this.magnifierFrame);
			// Samples a 50 by 50 patch around the middle of the drag target, shifted by half of
			// frameSize. With x 100, width 40 and frameSize 600, x is 100 + 20 - 25 + 300 = 395.
			this.frameSprite.setRegion((int) (this.dragTarget.getX() + this.dragTarget.getWidth() / 2.0f - 25.0f + Settings.frameSize / 2), (int) (this.dragTarget.getY() + this.dragTarget.getHeight() / 2.0f - 25.0f + Settings.frameSize / 2), 50, 50);
			// the magnified view goes below the touch point near the top, above it otherwise
			if (this.touchPoint.y > 175.0f) {
				// The magnifier spans touch y minus 225 to minus 75; at a touch y of 300 it covers
				// 75 to 225, under the finger.
				this.magnifier.setPosition(this.touchPoint.x - this.magnifier.getWidth() / 2.0f, this.touchPoint.y - 225.0f);
			} else {
				// At a touch y of 100 it covers 175 to 325, above the finger.
				this.magnifier.setPosition(this.touchPoint.x - this.magnifier.getWidth() / 2.0f, this.touchPoint.y + 75.0f);
			}
			// Keeps the frame exactly over the magnifier, which works because both are 150 by 150.
			this.magnifierFrame.setPosition(this.magnifier.getX(), this.magnifier.getY());
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		this.boardActor.disposeTextures();
	}

	public void setBackgroundImage(final Sprite imageTexture) {
		this.boardActor.setBackground(imageTexture);
		// Places the pair markers a quarter of the background's width on either side of zero and
		// the eye marker at zero. With a width of 400, each marker's x plus half its width lands at
		// -100, 100 and 0. The offsets below must follow the move.
		this.leftMarker.setPosition(-this.boardActor.getBackground().getWidth() / 4.0f - this.leftMarker.getWidth() / 2.0f, this.boardActor.getY() - this.leftMarker.getHeight() / 2.0f);
		this.rightMarker.setPosition(this.boardActor.getBackground().getWidth() / 4.0f - this.rightMarker.getWidth() / 2.0f, this.boardActor.getY() - this.rightMarker.getHeight() / 2.0f);
		this.eyeMarker.setPosition(-this.eyeMarker.getWidth() / 2.0f, this.boardActor.getY() - this.eyeMarker.getHeight() / 2.0f);
		DragBoardScene.rightMarkerOffset.set(-this.boardActor.getX() + this.rightMarker.getX() + this.rightMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.rightMarker.getY() + this.rightMarker.getHeight() / 2.0f);
		DragBoardScene.leftMarkerOffset.set(-this.boardActor.getX() + this.leftMarker.getX() + this.leftMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.leftMarker.getY() + this.leftMarker.getHeight() / 2.0f);
		DragBoardScene.eyeMarkerOffset.set(-this.boardActor.getX() + this.eyeMarker.getX() + this.eyeMarker.getWidth() / 2.0f, -this.boardActor.getY() + this.eyeMarker.getY() + this.eyeMarker.getHeight() / 2.0f);
	}

	/**
	 * Passes both eyes' regions and six points per eye straight through to the board.
	 */
	public void setEyePair(final RegionActor leftEyeRegion, final Vector2 leftP1, final Vector2 leftP2, final Vector2 leftP3, final Vector2 leftP4, final Vector2 leftP5, final Vector2 leftP6, final RegionActor rightEyeRegion, final Vector2 rightP1, final Vector2 rightP2, final Vector2 rightP3, final Vector2 rightP4, final Vector2 rightP5, final Vector2 rightP6) {
		this.boardActor.setEyePair(leftEyeRegion, leftP1, leftP2, leftP3, leftP4, leftP5, leftP6, rightEyeRegion, rightP1, rightP2, rightP3, rightP4, rightP5, rightP6);
	}
}
