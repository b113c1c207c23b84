package app.ui.toolbar;

import app.eyes.EyeView;
import o1.a_2;
import settings.Settings;
import sprite.ButtonClickListener;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class EditorPanel extends Table {
	private Group owner;
	private Vector2 touchPoint = new Vector2();
	private boolean quadMode = false;
	private CurveEditor editor;

	/**
	 * quadMode here must match the editor's triangleMode. setMode sets both together.
	 */
	public EditorPanel(Group stage) {
		this.owner = stage;
		editor = new CurveEditor(this);
		I0(editor);

		m(new ButtonClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touchPoint.k(x, y);
				// Hit tests and dragTo take points passed through W0 with the editor, so both
				// paths must convert the same way.
				EditorPanel.this.W0(editor, touchPoint);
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
				if (x > Settings.edgeMargin && x < EditorPanel.this.K() - Settings.edgeMargin
						&& y > Settings.edgeMargin && y < EditorPanel.this.y() - Settings.edgeMargin
						&& !Settings.inputLocked) {
					boolean temp = quadMode;
					// Reached only away from the margin and while Settings.inputLocked is false.
					touchPoint.k(x, y);
					EditorPanel.this.W0(editor, touchPoint);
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
		p1();
	}

	public void setPoint(Vector2 p, boolean isFit) {
		// Example: p (10,5), baseScale 2, K()=300, y()=200 gives x 130 and y 90.
		editor.placeImage(p, -p.x * EyeView.baseScale + K() / 2,
				-(p.y * EyeView.baseScale - y() / 2), isFit);

	}

	public void setPointNoFit(Vector2 p) {
		editor.placeImageNoFit(p, -p.x * EyeView.baseScale + K() / 2,
				-(p.y * EyeView.baseScale - y() / 2));

	}

	public void setMode(boolean quadMode, Vector2 pos, float zoom) {
		this.quadMode = quadMode;
		editor.beginDrag(zoom, quadMode, pos, K() / 2, y() / 2);
	}

	public void setBounds(float x, float y, float w, float h) {
		s0(x, y);
		x0(w, h);
		E1(true);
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
	public void s(a_2 batch, float parentAlpha) {
		super.s(batch, parentAlpha);
	}
}
