/*
 * A bottom bar of five icon buttons, each forwarding a click to an abstract action (go back, list,
 * color, adjust, show) on a subclass. The bar adds itself to the given stage when built, starts
 * 500 units below the origin and ignores clicks until a show transition has finished its slide.
 * transition slides it vertically to a given y; hiding turns clicks off before the slide and then
 * removes the bar, while showing turns them on when the slide ends. The show button forwards only
 * when Settings.useToolbar is set and otherwise shows a toast through the exporter.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.widget.StyledTextWidget;
import com.badlogic.gdx.math.Interpolation;
import effects2.ShaderEffects;
import settings.ButtonIds;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import sprite.SpriteDrawable;

public abstract class ToolMenuTable extends Table {
	// Input blocker.
	protected InputListener inputBlocker = new InputListener() {
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			event.cancel();
			return false;
		};
	};

	// Interactive.
	private boolean interactive = false;
    
	// Layout vars.
	private com.badlogic.gdx.scenes.scene2d.Stage parentStage;
	private StyledTextWidget backButton, listButton, adjustButton, showButton, colorButton;
	
	// Constructor.
	public ToolMenuTable(com.badlogic.gdx.scenes.scene2d.Stage parentStage) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		this.parentStage = parentStage;
		
		setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("den"));
		setSize(Settings.width, 90);
		// The bar starts off screen at y -500 until transition moves it.
		setPosition(-getWidth() / 2.0f, -500);
		
		// Create buttons.
		backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("back"))));
		listButton = new StyledTextWidget(ButtonIds.LIST, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("elist"))));
		adjustButton = new StyledTextWidget(ButtonIds.ADJUST, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("adjust"))));
		showButton = new StyledTextWidget(ButtonIds.SHOW, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("show"))));
		colorButton = new StyledTextWidget(ButtonIds.COLOR, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("color"))));
		
		// Each button gets a top pad of two margins.
		backButton.pad(Settings.margin * 2, 0, 0, 0);
		listButton.pad(Settings.margin * 2, 0, 0, 0);
		adjustButton.pad(Settings.margin * 2, 0, 0, 0);
		showButton.pad(Settings.margin * 2, 0, 0, 0);
		colorButton.pad(Settings.margin * 2, 0, 0, 0);
		
		// Back button.
		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// super.clicked runs first; the action fires only when interactive, so clicks
				// during a slide or before the first show are ignored.
				super.clicked(event, x, y);
				if(interactive)
					goBack();
			}
		});
		
		// Open list.
		listButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(interactive)
					openList();
			}
		});
		
		// Open adjust.
		adjustButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(interactive)
					openAdjust();
			}
		});
		
		// Open show menu.
		showButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// With useToolbar false the click produces only a toast message and openShow is
				// not called.
				if(interactive) {
					// Not necessary for 3rd eye.
					if(Settings.useToolbar)
						openShow();
					else
						ShaderEffects.getInstance().exporter.showToast("Not necessary for 3rd eye");
				}
			}
		});
		
		// Open color menu.
		colorButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(interactive)
					openColor();
			}
		});
		
		// Add buttons.
		add(backButton).size(Settings.width / 5, 90);
		add(listButton).size(Settings.width / 5, 90);
		add(colorButton).size(Settings.width / 5, 90);
		add(adjustButton).size(Settings.width / 5, 90);
		add(showButton).size(Settings.width / 5, 90);
		
		// The constructor adds itself to parentStage, as displayOn ends with.
		// The list button's label is then colored to mark it as the starting tool.
		parentStage.addActor(this);
		
		// Set start tool.
		listButton.getLabel().setColor(Color.GREEN);
	}
	
    public void displayOn(com.badlogic.gdx.scenes.scene2d.Stage stage) {
		// Clears running actions so a pending slide cannot finish later, drops the blocker and
		// adds the bar to the stage, moving it out of any previous parent.
		clearActions();
		removeCaptureListener(inputBlocker);
    	stage.addActor(this);
    }
    
    public abstract void openList();
    
    public abstract void openColor();
    
    public void onHideComplete(com.badlogic.gdx.scenes.scene2d.Stage stage) {
    	// Detaches the bar from its parent; the stage argument is not read.
    	remove();
    }
    
    public abstract void goBack();

	/**
	 * Both branches move to moveY over the full Settings.animDuration, twice the dialogs' fade
	 * time. The hide branch clears interactive first and ends with onHideComplete. The other calls
	 * displayOn at once and re-enables clicks only when the move ends.
	 */
	public void transition(float moveY, boolean hide) {
    	Action action;
    	if(hide) {
    		// Turning clicks off before the slide keeps buttons from firing while the bar moves
    		// away.
    		interactive = false;
    		// moveTo keeps the current x, so only y changes; for example, hiding with moveY -500
    		// slides the bar back to where the constructor placed it.
    		action = Actions.sequence(Actions.moveTo(getX(), moveY, Settings.animDuration, Interpolation.fade), Actions.removeListener(inputBlocker, true), new Action() {
    			@Override
    			public boolean act(float delta) {
    				onHideComplete(parentStage); 
    				return true; 
    			}
    		});
    	}
    	else {
    		displayOn(parentStage);
    		action = Actions.sequence(Actions.moveTo(getX(), moveY, Settings.animDuration, Interpolation.fade), new Action() { 
    			@Override
    			public boolean act(float delta) { 
    				// The assignment evaluates to true, which both enables clicks and marks this
    				// action as done.
    				return interactive = true; 
    			}
    		} );
    	}
    	addAction(action);
    }

	public abstract void openAdjust();
	
	public abstract void openShow();
}
