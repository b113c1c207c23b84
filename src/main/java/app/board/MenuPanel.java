package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.f_2;

import actions.Actions;
import easing.Easing;
import effects.ActionCallback;
import effects2.ShaderEffects;
import effects2.SoundSettings;
import layout.Align;
import settings.ButtonIds;
import settings.Exporter;
import settings.Settings;
import sprite.ButtonClickListener;
import viewport.Viewport;

import photo.smile.red.eyes.changer.color.RedEyes;

/**
 * Stage holding the top button table, bottom bar, transient header and wait spinner.
 */
public class MenuPanel extends Stage {
	private Image toggleButton;
	private f_2 toggleStack;

	private Image waitIndicator;

	private SoundSettings soundSettings;

	private Exporter listener;
	
	private Viewport viewport;
	
	/**
	 * Rate and second-label taps clear this until their flash finishes. Panel hiding clears it
	 * until the panels slide back in.
	 */
	private boolean canInteract = true;
	private RedEyes eyes;
	private Table buttonTable;  
	private Table bottomBar;
	private Table headerTable;
	public MenuPanel (Exporter listener, RedEyes eyes) {
		super();
		this.eyes = eyes;
		// Function to call when options are pressed
		this.listener = listener;
		
		// Setup viewport
		this.viewport = new Viewport(Settings.width, 800f);
		
		// The viewport is 800 units tall. The y values below (400, 405, 250, -500) are in its
		// units.
		u0(viewport);
				
		// Create the button table
		buildMenu();

		// create the bottom bar table
		buildBottomBar();
		
		// create the header
		headerTable = new Table(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		headerTable.D1(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("den"));
		headerTable.x0(Settings.width / 2, 100f);
		headerTable.s0(-headerTable.K() / 2f, 250f);
		
		headerTable.m(new ButtonClickListener());
		
		headerTable.h1(new Label(ButtonIds.HEADER_LABEL, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class)));
		
		headerTable.m0(1f, 1f, 1f, 0f);
		
		// Add wait
		waitIndicator = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("wait"));
		waitIndicator.x0(100f, 100f);
		waitIndicator.s0(-waitIndicator.K() / 2f, -waitIndicator.y() / 2f);
		waitIndicator.q0(waitIndicator.K() / 2f, waitIndicator.y() / 2f);
		
		// Make it spin
		waitIndicator.k(Actions.forever(Actions.rotateBy(360f, 0.5f)));
					
		// Apply the viewport
		viewport.apply();
	}
	
	/**
	 * toggleStack and toggleButton are created in buildMenu, so this must not run before
	 * buildMenu.
	 */
	public void setToggleVisible(boolean visible) {
		if (visible) {
			toggleStack.h1(toggleButton);
		}else {
			toggleButton.e0();
		}
	}
	
	public void setWaitVisible(boolean visible) {
		if (visible) {
			S(waitIndicator);
		}else {
			waitIndicator.e0();
		}
	}
	
	/**
	 * Settings.busy stays true for about 1.4 s: a 1 s delay, then a 0.4 s fade. Rate and
	 * second-label taps are ignored meanwhile.
	 */
	public void transitionTo(boolean a, boolean b) {
		Settings.busy = true;
	
		headerTable.o();
		S(headerTable);
		
		// Post after a second
		headerTable.k(Actions.sequenceWithCallbacks(Actions.delay(1f), new ActionCallback() {
			@Override public boolean act(float delta) {
				// setFlags runs after the header has been visible for 1 s, before the fade starts.
				ShaderEffects.getInstance().settings.setFlags(a, b);
				return true;
			}
		}, Actions.fadeOut(0.4f, Easing.FADE), new ActionCallback() {
			@Override public boolean act(float delta) {
				// The header leaves the stage and busy is cleared only after the fade ends.
				headerTable.e0();
				Settings.busy = false;
				return true;
			}
		}));
	}
	
	/** Builds the top button table **/
	public void buildMenu() {
		buttonTable = new Table(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		buttonTable.D1(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("default-pane"));
		buttonTable.x0(Settings.width, Settings.panelHeight);
		// The y value 400 - panelHeight must match the slide-in target in animatePanels. With
		// panelHeight 100 both are 300.
		buttonTable.s0(-buttonTable.K() / 2f, 400f - Settings.panelHeight);
	
		// --- Add buttons for actions ---
		
		// toggle button sound
		toggleButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("white"));
		toggleButton.x0(Settings.width / 3, Settings.panelHeight);
		
		// Pulse the toggle button
		toggleButton.k(Actions.forever(Actions.sequence(Actions.delay(0f), Actions.scaleTo(1f, 0.5f, Easing.SCALE))));

		// first label
		Label firstLabel = new Label(ButtonIds.FIRST_LABEL, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
	
		// Rate button
		Image rateButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("rate"));
		
		// Second label
		Label secondLabel = new Label(ButtonIds.SECOND_LABEL, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		// build stack
		toggleStack = new f_2();
		
		toggleStack.h1(firstLabel);
		
		// Initial toggle state
		
		soundSettings = new SoundSettings();
		
		// Read the stored sound state before setToggleVisible so the stack reflects it at startup.
		Settings.toggleOn = soundSettings.isEnabled();

		rateButton.N0(Align.CENTER);
		rateButton.L0(1);
		
		secondLabel.O0(1);
		firstLabel.O0(1);
		
		// firstLabel is always in the stack. Only toggleButton is added or removed.
		setToggleVisible(Settings.toggleOn);
	
		firstLabel.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Unlike rate and second label, this tap does not clear canInteract or check
				// Settings.busy.
				if (canInteract) {
					firstLabel.k(Actions.sequenceWithCallback(Actions.colorTo(Color.E, 0.1f),
							Actions.colorTo(Color.e, 0.1f), new ActionCallback() {
								@Override
								public boolean act(float delta) {

									// Maps eyes.n() to a choice: A or THOAICHON3 to 1, C1 to 2, C2
									// to 3, CBA1 or CBA2 to 6, anything else to 5. The toggle
									// listener repeats this mapping, so keep both in step.
									if (eyes.n() == RedEyes.Ty.A || eyes.n() == RedEyes.Ty.THOAICHON3) {
										listener.choose(1);
									} else if (eyes.n() == RedEyes.Ty.C1) {
										listener.choose(2);
									} else if (eyes.n() == RedEyes.Ty.C2) {
										listener.choose(3);
									} else if (eyes.n() == RedEyes.Ty.CBA1 || eyes.n() == RedEyes.Ty.CBA2) {
										listener.choose(6);
									} else {
										listener.choose(5);
									}
									
									canInteract = true;
									return true;
								}
							}));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		
		// choose toggle on/off
		toggleButton.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canInteract) {
					// After 0.3 s the sound is turned off, stored and hidden before the choice is
					// sent.
					toggleButton.k(Actions.sequence(Actions.wait(0.3f), new ActionCallback() {
						@Override
						public boolean act(float delta) {
							setToggleVisible(false);
							soundSettings.setEnabled(false);
							Settings.toggleOn = false;
							
							if (eyes.n() == RedEyes.Ty.A || eyes.n() == RedEyes.Ty.THOAICHON3) {
								listener.choose(1);
							} else if (eyes.n() == RedEyes.Ty.C1) {
								listener.choose(2);
							} else if (eyes.n() == RedEyes.Ty.C2) {
								listener.choose(3);
							} else if (eyes.n() == RedEyes.Ty.CBA1 || eyes.n() == RedEyes.Ty.CBA2) {
								listener.choose(6);
							}  else {
								listener.choose(5);
							}
							
							canInteract = true;
							return true;
						}
					}));

				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Choose rate
		rateButton.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canInteract && !Settings.busy) {
					// Cleared at once so repeated taps during the 0.2 s flash are ignored.
					canInteract = false;
					rateButton.k(Actions.sequenceWithCallback(Actions.colorTo(Color.E, 0.1f),
							Actions.colorTo(Color.e, 0.1f), new ActionCallback() {
								@Override
								public boolean act(float delta) {
									listener.setPanelVisible(true);
									canInteract = true;
									return true;
								}
							}));
				
					
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Second label
		secondLabel.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canInteract && !Settings.busy) {
					canInteract = false;
					secondLabel.k(Actions.sequenceWithCallback(Actions.colorTo(Color.E, 0.1f),
							Actions.colorTo(Color.e, 0.1f), new ActionCallback() {
								@Override
								public boolean act(float delta) {
									listener.setOverlayVisible(true);
									canInteract = true;
									return true;
								}
							}));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		
		// add items to the table
		buttonTable.h1(toggleStack).p(Settings.width / 3, Settings.panelHeight);
		// Each of the three cells gets Settings.width / 3, so together they span the table's full
		// width. For example, 480 gives 160 each.
		buttonTable.h1(rateButton).p(Settings.width / 3, Settings.panelHeight);
		
		
		buttonTable.h1(secondLabel).p(Settings.width / 3, Settings.panelHeight);
			
		// add to actor
		S(buttonTable);
	}
	
	/** Builds the bottom bar **/
	public void buildBottomBar() {
		bottomBar = new Table(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		bottomBar.D1(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("default-pane"));
		bottomBar.x0(Settings.width, Settings.bottomBarHeight);
		// Starts at y -500, the same position hiding moves it back to.
		bottomBar.s0(-bottomBar.K() / 2f, -500f);
		
		bottomBar.m(new InputListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Consume if other items try to trigger
				event.n();
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		S(bottomBar);
	}
	
	/** Resizes the viewport for this stage
	 * @param width the width
	 * @param height the height **/
	public void resize (int width, int height) {
		viewport.update(width, height);
	}

	/**
	 * The panel argument receives buttonTable. detachFrom ignores its argument.
	 */
	public void attachTo(Stage panel) {
		
		buttonTable.o();
		
		p0(inputBlocker);
		
		panel.S(buttonTable);
	}

	public void detachFrom(Stage panel) {
		buttonTable.e0();
	}

	// Slides the panels out when hidePanel is true, otherwise slides them back in
	public void animatePanels(boolean hidePanel) {
		// Hiding blocks taps at once. The button table slides to 405 and is detached only when the
		// slide ends.
		if (hidePanel) {
			canInteract = false;
			bottomBar.k(Actions.sequence(
					Actions.moveToY(bottomBar.L(), -500f, Settings.animationDuration, Easing.SMOOTH),
					Actions.toggleListener(inputBlocker, true)));
		
			buttonTable.k(Actions.sequenceWithCallback(
					Actions.moveToY(buttonTable.L(), 405f, Settings.animationDuration, Easing.SMOOTH),
					Actions.toggleListener(inputBlocker, true), new ActionCallback() {
						@Override
						public boolean act (float delta) {
							detachFrom(MenuPanel.this);
							
							return true;
						}
					}));
		} else {
			// The table is attached first so it is on a stage while it slides back in.
			attachTo(MenuPanel.this);
			
			bottomBar.k(Actions.reverse(
					Actions.moveToY(bottomBar.L(), -400f, Settings.animationDuration, Easing.SMOOTH)));
		
			// Taps are allowed again only after the slide-in completes.
			buttonTable.k(Actions.sequence(
					Actions.moveToY(buttonTable.L(), 400 - Settings.panelHeight, Settings.animationDuration, Easing.SMOOTH),
					new ActionCallback() {
						@Override
						public boolean act (float delta) {
							canInteract = true;
							return true;
						}
					}));
		}
	}
	
	/** Input blocker **/
	protected InputListener inputBlocker = new InputListener() {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			// Consume anything beneath us
			event.a();
			
			// Returning false from touchDown means this listener gets no touchUp or touchDragged
			// for that touch.
			return false;
		}
	};
}
