package app.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import actions.Action;
import actions.Actions;
import callback.ActionCallback;
import easing.Easing;
import effects2.ShaderEffects;
import layout.Align;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.ChangeListener;

/**
 * Abstract window with the eye, B&W and hue controls. Every effect change is reported through
 * applySettings, which subclasses implement.
 */
public abstract class ImageAdjustDialog extends Window {
	
	// Input blocker.
	protected InputListener inputBlocker = new InputListener() {
		// Returning false drops this listener from the rest of the touch, so it only acts on
		// touch-down.
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			event.a();
			return false;
		};
	};

	// Finished.
	private boolean finished = false;
	
	// Layout vars.
	private com.badlogic.gdx.scenes.scene2d.d_2 parentScreen;
	private Table layoutTable;
	private CheckBox leftEyeBox, rightEyeBox;
	private Image resetButton, exitButton;
	private CheckBox bwBox, hueBox;
	private Image separator;
	private Slider bwSlider, hueSlider;
	private Table sliderTable;
	
	// Constructor.
	public ImageAdjustDialog(com.badlogic.gdx.scenes.scene2d.d_2 parentScreen) {
		super("", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		this.parentScreen = parentScreen;
		
		H1().O0(1);
		D1(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("dialogmoi"));
		x0(Settings.width, 220);
		s0(-K() / 2.0f, (Settings.top + 90) + Settings.spacing - 400);
		L1(false);
		k1(2);
		E1(true);
		
		// Table.
		layoutTable = new Table();

		// Create buttons.
		leftEyeBox = new CheckBox("Left Eye", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		rightEyeBox = new CheckBox("Right Eye", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		resetButton = new Image(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("reset"));
		exitButton = new Image(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("exit"));
		resetButton.N0(Align.center);
		exitButton.N0(Align.center);
		
		// Set button states.
		leftEyeBox.M1(true);
		rightEyeBox.M1(true);
		
		// Add buttons to table.
		layoutTable.h1(leftEyeBox).p(Settings.width / 3, Settings.unit * 2);
		layoutTable.h1(rightEyeBox).p(Settings.width / 3, Settings.unit * 2);
		layoutTable.h1(resetButton).p(Settings.width / 3, Settings.unit).i(10, 0, 10, 0);
		
		// Create buttons.
		bwBox = new CheckBox("B&W", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		hueBox = new CheckBox("HUE", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		// Set button pads.
		bwBox.k1(10);
		hueBox.k1(10);
		bwBox.B1(10, 0, 0, 0);
		hueBox.B1(10, 0, 0, 0);
		
		// Separator.
		separator = new Image(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("white"));
		separator.m0(0.6f, 0.6f, 0.6f, 1);
		
		// Sliders.
		bwSlider = new Slider(0, 80, 1, false, ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		hueSlider = new Slider(-100, 100, 1, false, ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		// Add listener to checkbox.
		bwBox.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// syncControls runs first, so the other effect box is already unchecked when the
				// new mode is applied. Only one effect mode is active at a time.
				syncControls(bwBox, hueBox, hueSlider, bwSlider);
				// Mode 4 while B&W is checked and 0 once it is unchecked. The value is the slider
				// over 100, so the 0..80 range gives 0.0..0.8 and the reset value 50 gives 0.5.
				applySettings(bwBox.I1() == true ? 4 : 0, bwSlider.S0() / 100.0f, leftEyeBox.I1(), rightEyeBox.I1());
				super.clicked(event, x, y);
			}
		});
		
		// Add listener to checkbox.
		hueBox.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				syncControls(hueBox, bwBox, bwSlider, hueSlider);
				// Mode 5 while HUE is checked and 0 otherwise. The -100..100 slider maps to
				// -1.0..1.0, and the reset value 0 gives 0.0.
				applySettings(hueBox.I1() == true ? 5 : 0, hueSlider.S0() / 100.0f, leftEyeBox.I1(), rightEyeBox.I1());
				super.clicked(event, x, y);
			}
		});
		
		// Add listener to slider.
		bwSlider.m(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				// Moving a slider reapplies only when its own box is checked, so an inactive
				// slider changes nothing until its box is clicked.
				if(bwBox.I1())
					applySettings(4, bwSlider.S0() / 100.0f, leftEyeBox.I1(), rightEyeBox.I1());
			}
		});
		
		// Add listener to slider.
		hueSlider.m(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				if(hueBox.I1())
					applySettings(5, hueSlider.S0() / 100.0f, leftEyeBox.I1(), rightEyeBox.I1());
			}
		});
		
		// At least one eye must be checked.
		leftEyeBox.m(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				// Unchecking either eye forces the other back on, which keeps at least one eye
				// selected. Eye changes alone do not call applySettings; the selection is passed
				// on at the next box click or slider move.
				if(!leftEyeBox.I1())
					rightEyeBox.M1(true);
			}
		});
		
		// At least one eye must be checked.
		rightEyeBox.m(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
				if(!rightEyeBox.I1())
					leftEyeBox.M1(true);
			}
		});
		
		// Add listener to reset button.
		resetButton.m(new ButtonClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				resetControls();
	        }
		});
		
		// Add listener to exit button.
		exitButton.m(new ButtonClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The exit button runs the show branch of transition, which clears finished.
				transition(true);
	        }
		});
		
		// Slider table.
		sliderTable = new Table();
		sliderTable.B1(10, 0, 0, 0);
		sliderTable.k1(2);
		
		// Slider table.
		Table controlTable = new Table();
		controlTable.B1(0, 10, 0, 10);
		controlTable.k1(2);
		
		// Add listener to scroller.
		bwSlider.m(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(!bwSlider.V0()) {
					event.n();
				}
				return false;
			}
		});
		
		// Add listener to scroller.
		hueSlider.m(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(!hueSlider.V0()) {
					event.n();
				}
				return false;
			}
		});
		
		// Add controls to table.
		controlTable.h1(hueBox).p(Settings.unit * 3, Settings.rowHeight);
		controlTable.h1(hueSlider).p(Settings.width - (5 * Settings.unit), Settings.rowHeight).k(Settings.unit / 3).l();
		controlTable.h1(bwBox).p(Settings.unit * 3, Settings.rowHeight);
		controlTable.h1(bwSlider).p(Settings.width - (5 * Settings.unit), Settings.rowHeight).k(Settings.unit / 3).l();
		sliderTable.h1(controlTable).c().e();
		
		// Add table.
		h1(sliderTable).p(Settings.width, y() - Settings.rowHeight * 2.0f).i(1, 0, 1, 0).l();
		h1(separator).p(Settings.width - Settings.unit, 1).i(Settings.unit / 5, 0, Settings.unit / 5, 1).l();
		h1(layoutTable).p(Settings.width, Settings.rowHeight);
		
		// Reset.
		resetControls();
		
		m(new ButtonClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.n();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Keeps the two effect boxes exclusive. The opposite box is unchecked and its slider gets
	 * X0(true), while the current slider gets X0(false) only when its box ended up checked.
	 */
	private void syncControls(CheckBox current, CheckBox opposite, Slider oppositeSlider, Slider currentSlider) {
		if(current.I1())
			currentSlider.X0(false);
		else
			currentSlider.X0(true);
		opposite.M1(false);
		oppositeSlider.X0(true);
	}
	
	/**
	 * Restores the defaults: both eyes on, both effects off, B&W slider at 50, hue at 0, then
	 * reports mode 0 with value 0.0. This also runs from the constructor, so a subclass's
	 * applySettings is called before that subclass's own field initializers have run.
	 */
	private void resetControls() {
		leftEyeBox.M1(true);
		rightEyeBox.M1(true);
		bwBox.M1(false);
		hueBox.M1(false);
		bwSlider.X0(false);
		hueSlider.X0(false);
		bwSlider.b1(50);
		hueSlider.b1(0);
		applySettings(0, 0.0f, leftEyeBox.I1(), rightEyeBox.I1());
	}
	
	/**
	 * mode is 0 (no effect), 4 (B&W) or 5 (hue). val is the matching slider value divided by 100,
	 * and left and right are the eye checkbox states.
	 */
	public abstract void applySettings(int mode, float val, boolean left, boolean right);
	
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
     * show clears finished and ends its sequence with onHideComplete(parentScreen). The other
     * branch calls hideToScreen at once and sets finished only after the half-length alphaTo step,
     * so isFinished turns true when that sequence completes.
     */
    public void transition(boolean show) {
    	Action action;
    	if(show) {
    		finished = false;
    		action = Actions.sequence(Actions.fadeIn(Settings.animDuration / 2.0f, Easing.SMOOTH), Actions.blockInput(inputBlocker, true), new ActionCallback() { @Override public boolean call(float delta) { onHideComplete(parentScreen); return true; } });
    	}
    	else {
    		hideToScreen(parentScreen);
    		action = Actions.sequence(Actions.alphaTo(1.0f, Settings.animDuration / 2.0f, Easing.SMOOTH), new ActionCallback() { public boolean call(float delta) { finished = true; return true; } } );
    	}
    	k(action);
    }
}
