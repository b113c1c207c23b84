/*
 * A non-modal adjustment window in which two effect checkboxes, each paired with a slider, and two
 * eye checkboxes drive the abstract applySettings(mode, val, left, right). Mode is 4 for the B&W
 * box, 5 for the HUE box and 0 when that box is cleared or the controls reset, and val is the
 * slider value divided by 100. syncControls keeps the effect boxes exclusive and the eye listeners
 * keep at least one eye checked; a reset image restores defaults and an exit image hides the
 * window. Showing and hiding use the same fade transition as the eye dialog, with finished set
 * once a show completes.
 */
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

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import effects2.ShaderEffects;
import com.badlogic.gdx.utils.Scaling;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public abstract class ImageAdjustDialog extends Window {
	
	// Input blocker.
	protected InputListener inputBlocker = new InputListener() {
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			event.cancel();
			// Cancels the touch and claims no focus; displayOn and the hide sequence remove it as
			// a capture listener.
			return false;
		};
	};

	// Finished.
	private boolean finished = false;
	
	// Layout vars.
	private com.badlogic.gdx.scenes.scene2d.Stage parentStage;
	private Table layoutTable;
	private CheckBox leftEyeBox, rightEyeBox;
	private Image resetButton, exitButton;
	private CheckBox bwBox, hueBox;
	private Image separator;
	private Slider bwSlider, hueSlider;
	private Table sliderTable;
	
	// Constructor.
	public ImageAdjustDialog(com.badlogic.gdx.scenes.scene2d.Stage parentStage) {
		super("", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		this.parentStage = parentStage;
		
		getTitleLabel().setAlignment(Align.center);
		setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("dialogmoi"));
		// Height 220 is also the base for the slider table's height below.
		setSize(Settings.width, 220);
		setPosition(-getWidth() / 2.0f, (Settings.bottomInset + 90) + Settings.margin - 400);
		setModal(false);
		align(Align.top);
		setClip(true);
		
		// Table.
		layoutTable = new Table();

		// Create buttons.
		leftEyeBox = new CheckBox("Left Eye", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		rightEyeBox = new CheckBox("Right Eye", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		resetButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("reset"));
		exitButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("exit"));
		// Scaling.fit keeps each icon's aspect ratio inside its cell.
		resetButton.setScaling(Scaling.fit);
		exitButton.setScaling(Scaling.fit);
		
		// Set button states.
		leftEyeBox.setChecked(true);
		rightEyeBox.setChecked(true);
		
		// Add buttons to table.
		layoutTable.add(leftEyeBox).size(Settings.width / 3, Settings.unit * 2);
		layoutTable.add(rightEyeBox).size(Settings.width / 3, Settings.unit * 2);
		// Eye boxes and reset each take a third of the width; this table is added last, so it
		// forms the bottom row.
		layoutTable.add(resetButton).size(Settings.width / 3, Settings.unit).pad(10, 0, 10, 0);
		
		// Create buttons.
		bwBox = new CheckBox("B&W", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		hueBox = new CheckBox("HUE", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		// Set button pads.
		bwBox.align(Align.topLeft);
		hueBox.align(Align.topLeft);
		bwBox.pad(10, 0, 0, 0);
		hueBox.pad(10, 0, 0, 0);
		
		// Separator.
		separator = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("white"));
		separator.setColor(0.6f, 0.6f, 0.6f, 1);
		
		// Sliders.
		bwSlider = new Slider(0, 80, 1, false, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		hueSlider = new Slider(-100, 100, 1, false, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		// Add listener to checkbox.
		bwBox.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The box's own click handling toggles it before this listener runs, so isChecked
				// already holds the new state when syncControls and applySettings read it.
				syncControls(bwBox, hueBox, hueSlider, bwSlider);
				// With the box checked and the slider at 50 this sends (4, 0.5, ...); clearing the
				// box sends mode 0 while still passing the slider's value.
				applySettings(bwBox.isChecked() == true ? 4 : 0, bwSlider.getValue() / 100.0f, leftEyeBox.isChecked(), rightEyeBox.isChecked());
				super.clicked(event, x, y);
			}
		});
		
		// Add listener to checkbox.
		hueBox.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				syncControls(hueBox, bwBox, bwSlider, hueSlider);
				applySettings(hueBox.isChecked() == true ? 5 : 0, hueSlider.getValue() / 100.0f, leftEyeBox.isChecked(), rightEyeBox.isChecked());
				super.clicked(event, x, y);
			}
		});
		
		// Add listener to slider.
		bwSlider.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				// Slider moves are applied only while their box is checked, so dragging an
				// unchecked effect's slider changes nothing.
				if(bwBox.isChecked())
					applySettings(4, bwSlider.getValue() / 100.0f, leftEyeBox.isChecked(), rightEyeBox.isChecked());
			}
		});
		
		// Add listener to slider.
		hueSlider.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				if(hueBox.isChecked())
					applySettings(5, hueSlider.getValue() / 100.0f, leftEyeBox.isChecked(), rightEyeBox.isChecked());
			}
		});
		
		// At least one eye must be checked.
		leftEyeBox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				// Unchecking one eye checks the other; that change reaches the other box's
				// listener, which sees it checked and stops there. Eye changes never call
				// applySettings, so a new eye choice only takes effect with the next effect or
				// slider change.
				if(!leftEyeBox.isChecked())
					rightEyeBox.setChecked(true);
			}
		});
		
		// At least one eye must be checked.
		rightEyeBox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				if(!rightEyeBox.isChecked())
					leftEyeBox.setChecked(true);
			}
		});
		
		// Add listener to reset button.
		resetButton.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				// Reset restores every control and sends mode 0.
				super.clicked(event, x, y);
				resetControls();
	        }
		});
		
		// Add listener to exit button.
		exitButton.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The exit button runs the hide branch of transition, which clears finished.
				transition(true);
	        }
		});
		
		// Slider table.
		sliderTable = new Table();
		// The 10-unit top pad spaces the slider rows from the window's top edge.
		sliderTable.pad(10, 0, 0, 0);
		sliderTable.align(Align.top);
		
		// Slider table.
		Table controlTable = new Table();
		controlTable.pad(0, 10, 0, 10);
		controlTable.align(Align.top);
		
		// Add listener to scroller.
		bwSlider.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// While the slider is enabled, stop() keeps the drag from propagating to the
				// dialog and its parents; returning false asks for no touch focus.
				if(!bwSlider.isDisabled()) {
					event.stop();
				}
				return false;
			}
		});
		
		// Add listener to scroller.
		hueSlider.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(!hueSlider.isDisabled()) {
					event.stop();
				}
				return false;
			}
		});
		
		// Add controls to table.
		controlTable.add(hueBox).size(Settings.unit * 3, Settings.rowHeight);
		controlTable.add(hueSlider).size(Settings.width - (5 * Settings.unit), Settings.rowHeight).padRight(Settings.unit / 3).row();
		controlTable.add(bwBox).size(Settings.unit * 3, Settings.rowHeight);
		controlTable.add(bwSlider).size(Settings.width - (5 * Settings.unit), Settings.rowHeight).padRight(Settings.unit / 3).row();
		sliderTable.add(controlTable).expand().fill();
		
		// Add table.
		add(sliderTable).size(Settings.width, getHeight() - Settings.rowHeight * 2.0f).pad(1, 0, 1, 0).row();
		// A one-pixel grey line, one unit narrower than the window, separates the sliders from the
		// eye row.
		add(separator).size(Settings.width - Settings.unit, 1).pad(Settings.unit / 5, 0, Settings.unit / 5, 1).row();
		add(layoutTable).size(Settings.width, Settings.rowHeight);
		
		// Reset.
		resetControls();
		
		// Stops touch-downs on the window from reaching its parents while ClickListener still
		// tracks the press.
		addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Keeps the two effect boxes exclusive. The opposite box is unchecked and its slider disabled,
	 * while the current slider is enabled only when its box ended up checked.
	 */
	private void syncControls(CheckBox current, CheckBox opposite, Slider oppositeSlider, Slider currentSlider) {
		if(current.isChecked())
			currentSlider.setDisabled(false);
		else
			currentSlider.setDisabled(true);
		// The opposite box has only a ClickListener, so unchecking it here does not trigger
		// applySettings a second time.
		opposite.setChecked(false);
		oppositeSlider.setDisabled(true);
	}
	
	private void resetControls() {
		// Effect boxes are cleared before the slider values are set, so the sliders' change
		// listeners see no checked box and skip applySettings. That leaves the single call at the
		// end, with mode 0 and val 0.
		leftEyeBox.setChecked(true);
		rightEyeBox.setChecked(true);
		bwBox.setChecked(false);
		hueBox.setChecked(false);
		bwSlider.setDisabled(false);
		hueSlider.setDisabled(false);
		bwSlider.setValue(50);
		hueSlider.setValue(0);
		applySettings(0, 0.0f, leftEyeBox.isChecked(), rightEyeBox.isChecked());
	}
	
	/**
	 * Mode is 0, 4 or 5 as sent by this class; val is the slider value over 100; left and right
	 * are the eye boxes' states at the moment of the call.
	 */
	public abstract void applySettings(int mode, float val, boolean left, boolean right);
	
    /**
     * Clears running actions, drops the blocker and adds the window to the given stage, moving it
     * out of any previous parent.
     */
    public void displayOn(com.badlogic.gdx.scenes.scene2d.Stage stage) {
		clearActions();
		removeCaptureListener(inputBlocker);
    	stage.addActor(this);
    }
    
    public boolean isFinished() {
    	return finished;
    }
    
    public void onHideComplete(com.badlogic.gdx.scenes.scene2d.Stage stage) {
    	// Detaches the window from its parent; the stage argument is not read.
    	remove();
    }
    
    /**
     * hide clears finished and ends its sequence with onHideComplete(parentStage). The other
     * branch calls displayOn at once and sets finished only after the half-length alpha step,
     * so isFinished turns true when that sequence completes.
     */
    public void transition(boolean hide) {
    	Action action;
    	if(hide) {
    		finished = false;
    		// The fade runs for half of animDuration before the blocker is removed and
    		// onHideComplete detaches the window.
    		action = Actions.sequence(Actions.fadeOut(Settings.animDuration / 2.0f, Interpolation.fade), Actions.removeListener(inputBlocker, true), new Action() { @Override public boolean act(float delta) { onHideComplete(parentStage); return true; } });
    	}
    	else {
    		displayOn(parentStage);
    		action = Actions.sequence(Actions.alpha(1.0f, Settings.animDuration / 2.0f, Interpolation.fade), new Action() { public boolean act(float delta) { finished = true; return true; } } );
    	}
    	addAction(action);
    }
}
