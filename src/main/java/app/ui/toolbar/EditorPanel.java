package app.ui.toolbar;

import app.eyes.EyeView;
import settings.Settings;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class EditorPanel extends Table {
	private Group owner;
	private Vector2 touchPoint = new Vector2();
	private boolean quadMode = false;
	private CurveEditor editor;

	/**
	 * quadMode here must match the editor's quadMode. setMode sets both together.
	 */
	public EditorPanel(Group owner) {
		this.owner = owner;
		editor = new CurveEditor(this);
		addActor(editor);

		addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touchPoint.set(x, y);
				// Hit tests and dragTo take points converted into the editor's coordinates, so both
				// paths must convert the same way.
				EditorPanel.this.localToDescendantCoordinates(editor, touchPoint);
				if (!quadMode) {
					editor.hitTestTriangle(touchPoint.x, touchPoint.y);
				} else {
					editor.hitTestQuad(touchPoint.x, touchPoint.y);
				}
				return super.touchDown(event, x, y, pointer, button);

			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// Drags that reach the panel's edge margin are ignored.
				if (x > Settings.edgeMargin && x < EditorPanel.this.getWidth() - Settings.edgeMargin
						&& y > Settings.edgeMargin && y < EditorPanel.this.getHeight() - Settings.edgeMargin
						&& !Settings.pinchActive) {
					// Reached only away from the margin and while Settings.pinchActive is false.
					touchPoint.set(x, y);
					EditorPanel.this.localToDescendantCoordinates(editor, touchPoint);
					editor.dragTo(touchPoint.x, touchPoint.y);
				}

			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Clears both hit indices, so later drags move nothing until a new touchDown.
				endDrag();
			}
		});
		clip();
	}

	public void setPoint(Vector2 p, boolean isFit) {
		// Example: p (10,5), baseScale 2, getWidth()=300, getHeight()=200 gives x 130 and y 90.
		editor.placeImage(p, -p.x * EyeView.baseScale + getWidth() / 2,
				-(p.y * EyeView.baseScale - getHeight() / 2), isFit);

	}

	public void setPointNoFit(Vector2 p) {
		editor.placeImageNoFit(p, -p.x * EyeView.baseScale + getWidth() / 2,
				-(p.y * EyeView.baseScale - getHeight() / 2));

	}

	public void setMode(boolean quadMode, Vector2 pos, float zoom) {
		this.quadMode = quadMode;
		editor.beginDrag(zoom, quadMode, pos, getWidth() / 2, getHeight() / 2);
	}

	public void setBounds(float x, float y, float w, float h) {
		setPosition(x, y);
		setSize(w, h);
		setClip(true);
	}

	public void endDrag() {
		editor.reset();
	}


	public CurveEditor getEditor() {
		return editor;
	}

	public void setZoom(float zoom) {
		this.editor.resetScale(zoom);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
