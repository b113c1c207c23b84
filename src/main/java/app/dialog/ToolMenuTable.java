package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import actions.Action;
import actions.Actions;
import app.widget.StyledTextWidget;
import callback.ActionCallback;
import easing.Easing;
import effects2.ShaderEffects;
import settings.ButtonIds;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.SpriteDrawable;

/**
 * Abstract bar of five tool buttons. Subclasses implement what each button opens or does.
 */
public abstract class ToolMenuTable extends Table {
	// Input blocker.
	protected InputListener inputBlocker = new InputListener() {
		// Returning false drops this listener from the rest of the touch, so it only acts on
		// touch-down.
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			event.a();
			return false;
		};
	};

	// Interactive.
	private boolean interactive = false;
    
	// Layout vars.
	private com.badlogic.gdx.scenes.scene2d.d_2 parentScreen;
	private StyledTextWidget backButton, listButton, adjustButton, showButton, colorButton;
	
	// Constructor.
	public ToolMenuTable(com.badlogic.gdx.scenes.scene2d.d_2 parentScreen) {
		super(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		this.parentScreen = parentScreen;
		
		D1(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("den"));
		x0(Settings.width, 90);
		s0(-K() / 2.0f, -500);
		
		// Create buttons.
		backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("back"))));
		listButton = new StyledTextWidget(ButtonIds.LIST, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("elist"))));
		adjustButton = new StyledTextWidget(ButtonIds.ADJUST, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("adjust"))));
		showButton = new StyledTextWidget(ButtonIds.SHOW, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("show"))));
		colorButton = new StyledTextWidget(ButtonIds.COLOR, new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("color"))));
		
		backButton.B1(Settings.spacing * 2, 0, 0, 0);
		listButton.B1(Settings.spacing * 2, 0, 0, 0);
		adjustButton.B1(Settings.spacing * 2, 0, 0, 0);
		showButton.B1(Settings.spacing * 2, 0, 0, 0);
		colorButton.B1(Settings.spacing * 2, 0, 0, 0);
		
		// Back button.
		backButton.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicks are ignored while interactive is false. That covers construction until a
				// transition(..., false) sequence finishes, and again from the start of each
				// transition(..., true).
				if(interactive)
					goBack();
			}
		});
		
		// Open list.
		listButton.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(interactive)
					openList();
			}
		});
		
		// Open adjust.
		adjustButton.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(interactive)
					openAdjust();
			}
		});
		
		// Open show menu.
		showButton.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The show menu opens only in stereo mode; otherwise a message is shown instead.
				if(interactive) {
					// Not necessary for 3rd eye.
					if(Settings.stereoMode)
						openShow();
					else
						ShaderEffects.getInstance().storage.showMessage("Not necessary for 3rd eye");
				}
			}
		});
		
		// Open color menu.
		colorButton.m(new ButtonClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(interactive)
					openColor();
			}
		});
		
		// Add buttons.
		h1(backButton).p(Settings.width / 5, 90);
		h1(listButton).p(Settings.width / 5, 90);
		h1(colorButton).p(Settings.width / 5, 90);
		h1(adjustButton).p(Settings.width / 5, 90);
		h1(showButton).p(Settings.width / 5, 90);
		
		// The constructor passes itself to parentScreen.S, the same call hideToScreen ends with.
		// The list button's label is then colored to mark it as the starting tool.
		parentScreen.S(this);
		
		// Set start tool.
		listButton.getLabel().n0(Color.s);
	}
	
    public void hideToScreen(com.badlogic.gdx.scenes.scene2d.d_2 screen) {
		o();
		f0(inputBlocker);
    	screen.S(this);
    }
    
    public abstract void openList();
    
    public abstract void openColor();
    
    public void onHideComplete(com.badlogic.gdx.scenes.scene2d.d_2 screen) {
    	e0();
    }
    
    public abstract void goBack();

	/**
	 * Both branches move to moveY over the full Settings.animDuration, twice the dialogs' fade
	 * time. The show branch clears interactive first and ends with onHideComplete. The other calls
	 * hideToScreen at once and re-enables clicks only when the move ends.
	 */
	public void transition(float moveY, boolean show) {
    	Action action;
    	if(show) {
    		interactive = false;
    		action = Actions.sequence(Actions.moveYTo(L(), moveY, Settings.animDuration, Easing.SMOOTH), Actions.blockInput(inputBlocker, true), new ActionCallback() {
    			@Override
    			public boolean call(float delta) {
    				onHideComplete(parentScreen); 
    				return true; 
    			}
    		});
    	}
    	else {
    		hideToScreen(parentScreen);
    		action = Actions.sequence(Actions.moveYTo(L(), moveY, Settings.animDuration, Easing.SMOOTH), new ActionCallback() { 
    			@Override
    			public boolean call(float delta) { 
    				// The assignment yields true, so this callback returns true like the other
    				// sequence callbacks.
    				return interactive = true; 
    			}
    		} );
    	}
    	k(action);
    }

	public abstract void openAdjust();
	
	public abstract void openShow();
}
