/*
 * A semi-transparent, non-modal window holding two checkboxes, both checked at start, that reports
 * the pair of states to a subclass through onEyesChanged whenever either one changes.
 * transition(false) adds it to the parent stage and raises its alpha to 1, then marks it finished.
 * transition(true) fades it out, drops inputBlocker and then removes it from its stage through
 * onHideComplete. The window's own click listener keeps touch-downs from reaching the actors that
 * contain it.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public abstract class EyeSelectDialog extends Window {

	// Finished.
	private boolean finished = false;
	
	// Input blocker.
	protected InputListener inputBlocker = new InputListener() {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			// cancel() stops propagation and marks the event handled, and returning false claims
			// no touch focus; displayOn and the hide sequence take this listener off as a capture
			// listener.
			event.cancel();
			return false;
		};
	};

	// Layout vars.
	private com.badlogic.gdx.scenes.scene2d.Stage parentStage;
	private Table layoutTable;
	private CheckBox leftEyeBox, rightEyeBox;

	// Constructor.
	public EyeSelectDialog(com.badlogic.gdx.scenes.scene2d.Stage parentStage) {
		// The skin is read from the shared asset manager, so it must already be loaded when a
		// dialog is built.
		super("", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

		// Set reference.
		this.parentStage = parentStage;

		// Set vars.
		getTitleLabel().setAlignment(Align.center);
		setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("dialogmoi"));
		setSize(Settings.width, 90);
		// x centres the window on 0 for its width; y is bottomInset + 90 + margin - 400, so with
		// bottomInset 0 and margin 10 it sits at -300.
		setPosition(-getWidth() / 2.0f, (Settings.bottomInset + 90) + Settings.margin - 400);
		setModal(false);
		align(Align.top);
		// Clipping keeps the checkbox table from drawing outside the window bounds.
		setClip(true);

		// Set color.
		setColor(1, 1, 1, 0.7f);
		
		// Click listener.
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// stop() halts propagation to parent actors, while super still lets ClickListener
				// track the press.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// Table.
		layoutTable = new Table();

		// Create checkboxes.
		leftEyeBox = new CheckBox("Left Eye", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		rightEyeBox = new CheckBox("Right Eye", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

		// Set to select both eyes by default.
		leftEyeBox.setChecked(true);
		// Both boxes are set before their listeners are added, so construction never calls
		// onEyesChanged.
		rightEyeBox.setChecked(true);
		
		// Add eye change listeners.
		leftEyeBox.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				// Both states are sent together each time, and nothing in this class keeps at
				// least one of them checked.
				onEyesChanged(leftEyeBox.isChecked(), rightEyeBox.isChecked());
			}
		});
		rightEyeBox.addListener(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				onEyesChanged(leftEyeBox.isChecked(), rightEyeBox.isChecked());
			}
		});

		// Add checkboxes to table.
		layoutTable.add(leftEyeBox).size(Settings.width / 2, Settings.unit * 2);
		layoutTable.add(rightEyeBox).size(Settings.width / 2, Settings.unit * 2);

		// Add table.
		add(layoutTable).row();
	}

	// Called with the current checkbox states whenever either eye changes.
	public abstract void onEyesChanged(boolean leftEye, boolean rightEye);

	/**
	 * Clearing actions stops any running fade from finishing after a new show; addActor takes the
	 * window out of any current parent before adding it to this stage.
	 */
	public void displayOn(com.badlogic.gdx.scenes.scene2d.Stage stage) {
		clearActions();
		removeCaptureListener(inputBlocker);
		stage.addActor(this);
	}

	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Removal goes through the window's current parent; the stage argument is not read.
	 */
	public void onHideComplete(com.badlogic.gdx.scenes.scene2d.Stage stage) {
		remove();
	}

	/**
	 * hide clears finished and ends with onHideComplete(parentStage). Otherwise displayOn runs
	 * first, and finished turns true only after the half-length alpha step completes.
	 */
	public void transition(boolean hide) {
		Action action;
		if (hide) {
			finished = false;
			// The blocker is taken off only after the fade, and onHideComplete runs last, so the
			// window stays on the stage for the whole fade.
			action = Actions.sequence(Actions.fadeOut(Settings.animDuration / 2.0f, Interpolation.fade), Actions.removeListener(inputBlocker, true), new Action() { @Override public boolean act(float delta) { onHideComplete(parentStage); return true; } } );
		}
		else {
			displayOn(parentStage);
			// Alpha rises from its current value, 0.7 after construction, to fully opaque.
			action = Actions.sequence(Actions.alpha(1.0f, Settings.animDuration / 2.0f, Interpolation.fade), new Action() { public boolean act(float delta) { finished = true; return true; } } );
		}
		addAction(action);
	}
}
