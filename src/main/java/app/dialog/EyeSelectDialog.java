package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import actions.Action;
import actions.Actions;
import callback.ActionCallback;
import easing.Easing;
import effects2.ShaderEffects;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.ChangeListener;

/**
 * Abstract window with two eye checkboxes. Subclasses receive every change through onEyesChanged.
 */
public abstract class EyeSelectDialog extends Window {

	// Finished.
	private boolean finished = false;
	
	// Input blocker.
	protected InputListener inputBlocker = new InputListener() {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			event.a();
			return false;
		};
	};

	// Layout vars.
	private com.badlogic.gdx.scenes.scene2d.d_2 parentScreen;
	private Table layoutTable;
	private CheckBox leftEyeBox, rightEyeBox;

	// Constructor.
	public EyeSelectDialog(com.badlogic.gdx.scenes.scene2d.d_2 parentScreen) {
		super("", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));

		// Set reference.
		this.parentScreen = parentScreen;

		// Set vars.
		H1().O0(1);
		D1(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("dialogmoi"));
		x0(Settings.width, 90);
		s0(-K() / 2.0f, (Settings.top + 90) + Settings.spacing - 400);
		L1(false);
		k1(2);
		E1(true);

		// Set color.
		m0(1, 1, 1, 0.7f);
		
		// Click listener.
		m(new ButtonClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.n();
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// Table.
		layoutTable = new Table();

		// Create checkboxes.
		leftEyeBox = new CheckBox("Left Eye", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		rightEyeBox = new CheckBox("Right Eye", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));

		// Set to select both eyes by default.
		leftEyeBox.M1(true);
		// Both boxes are checked before the listeners are attached, so building the dialog does
		// not call onEyesChanged.
		rightEyeBox.M1(true);
		
		// Add eye change listeners.
		leftEyeBox.m(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				// Nothing here keeps an eye selected, so onEyesChanged can receive false for both
				// eyes.
				onEyesChanged(leftEyeBox.I1(), rightEyeBox.I1());
			}
		});
		rightEyeBox.m(new ChangeListener() {
			@Override
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				onEyesChanged(leftEyeBox.I1(), rightEyeBox.I1());
			}
		});

		// Add checkboxes to table.
		layoutTable.h1(leftEyeBox).p(Settings.width / 2, Settings.unit * 2);
		layoutTable.h1(rightEyeBox).p(Settings.width / 2, Settings.unit * 2);

		// Add table.
		h1(layoutTable).l();
	}

	// Called with the current checkbox states whenever either eye changes.
	public abstract void onEyesChanged(boolean leftEye, boolean rightEye);

	public void hideToScreen(com.badlogic.gdx.scenes.scene2d.d_2 screen) {
		o();
		f0(inputBlocker);
		screen.S(this);
	}

	public boolean isFinished() {
		return finished;
	}
	
	public void onHideComplete(com.badlogic.gdx.scenes.scene2d.d_2 screen) {
		e0();
	}

	/**
	 * show clears finished and ends with onHideComplete(parentScreen). Otherwise hideToScreen runs
	 * first, and finished turns true only after the half-length alphaTo step completes.
	 */
	public void transition(boolean show) {
		Action action;
		if (show) {
			finished = false;
			action = Actions.sequence(Actions.fadeIn(Settings.animDuration / 2.0f, Easing.SMOOTH), Actions.blockInput(inputBlocker, true), new ActionCallback() { @Override public boolean call(float delta) { onHideComplete(parentScreen); return true; } } );
		}
		else {
			hideToScreen(parentScreen);
			action = Actions.sequence(Actions.alphaTo(1.0f, Settings.animDuration / 2.0f, Easing.SMOOTH), new ActionCallback() { public boolean call(float delta) { finished = true; return true; } } );
		}
		k(action);
	}
}
