/*
 * Builds a stage that holds a top button table, a bottom bar, a header banner shown during export
 * and a spinning wait image, all from the shared asset manager. Taps on the top table share the
 * canInteract flag, and the rate and second-label taps also respect Settings.busy. Each tap plays
 * a short color flash or delay as actions and then calls the Exporter. animatePanels slides both
 * bars out or in and detaches or reattaches the button table. transitionTo shows the header,
 * starts the export after a second, then fades the header away and clears Settings.busy.
 */
package app.board;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FitViewport;

import effects2.ShaderEffects;
import effects2.SoundSettings;
import settings.ButtonIds;
import settings.Exporter;
import settings.Settings;

import photo.smile.red.eyes.changer.color.RedEyes;

public class MenuPanel extends Stage {
	/**
	 * White image one third of the width; while hints are on it lies over firstLabel inside
	 * toggleStack.
	 */
	private Image toggleButton;
	private Stack toggleStack;

	/**
	 * Added to and removed from the stage by setWaitVisible; it spins only while it is attached.
	 */
	private Image waitIndicator;

	private SoundSettings soundSettings;

	private Exporter exporter;
	
	private FitViewport viewport;
	
	/**
	 * Shared gate for every tap handler; it is cleared while the panels slide out and restored
	 * when they finish sliding in.
	 */
	private boolean canInteract = true;
	/**
	 * Only its state is read, to pick which help dialog number to show.
	 */
	private RedEyes redEyes;
	private Table buttonTable;  
	private Table bottomBar;
	private Table headerTable;
	/**
	 * The button table and bottom bar are added to the stage here, so the header and wait image,
	 * which are added later, draw above them.
	 */
	public MenuPanel (Exporter exporter, RedEyes redEyes) {
		super();
		this.redEyes = redEyes;
		// Function to call when options are pressed
		this.exporter = exporter;
		
		// Setup viewport
		this.viewport = new FitViewport(Settings.width, 800f);
		
		setViewport(viewport);
				
		// Create the button table
		buildMenu();

		// create the bottom bar table
		buildBottomBar();
		
		// create the header
		headerTable = new Table(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		headerTable.setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("den"));
		// Half the stage width and 100 high; x = -width/2 centers it on x = 0, with its bottom
		// edge at y = 250.
		headerTable.setSize(Settings.width / 2, 100f);
		headerTable.setPosition(-headerTable.getWidth() / 2f, 250f);
		
		headerTable.addListener(new ClickListener());
		
		headerTable.add(new Label(ButtonIds.HEADER_LABEL, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class)));
		
		// Starts fully transparent; transitionTo restores alpha to 1 each time it shows the
		// header.
		headerTable.setColor(1f, 1f, 1f, 0f);
		
		// Add wait
		waitIndicator = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("wait"));
		waitIndicator.setSize(100f, 100f);
		waitIndicator.setPosition(-waitIndicator.getWidth() / 2f, -waitIndicator.getHeight() / 2f);
		// Setting the origin to the center makes rotateBy spin the image in place rather than
		// around its corner.
		waitIndicator.setOrigin(waitIndicator.getWidth() / 2f, waitIndicator.getHeight() / 2f);
		
		// Make it spin
		waitIndicator.addAction(Actions.forever(Actions.rotateBy(360f, 0.5f)));
					
		// Apply the viewport
		viewport.apply();
	}
	
	public void setToggleVisible(boolean visible) {
		if (visible) {
			// Being added after firstLabel, the button sits on top in the stack and covers the
			// label; removing it exposes the label again.
			toggleStack.add(toggleButton);
		}else {
			toggleButton.remove();
		}
	}
	
	public void setWaitVisible(boolean visible) {
		if (visible) {
			addActor(waitIndicator);
		}else {
			waitIndicator.remove();
		}
	}
	
	public void transitionTo(boolean mirrorX, boolean mirrorY) {
		// Rate and second-label taps are ignored while busy is true, from here until the fade
		// ends, about 1.4 s later.
		Settings.busy = true;
	
		// Clearing old actions and restoring full alpha lets a repeated call restart the sequence
		// cleanly instead of running two sequences at once.
		headerTable.clearActions();
		headerTable.getColor().a = 1f;
		addActor(headerTable);
		
		// Post after a second
		headerTable.addAction(Actions.sequence(Actions.delay(1f), new Action() {
			@Override public boolean act(float delta) {
				// startExport runs after the header has been visible for 1 s, before the fade starts.
				ShaderEffects.getInstance().settings.startExport(mirrorX, mirrorY);
				return true;
			}
		}, Actions.fadeOut(0.4f, Interpolation.fade), new Action() {
			@Override public boolean act(float delta) {
				headerTable.remove();
				Settings.busy = false;
				return true;
			}
		}));
	}
	
	/** Builds the top button table **/
	public void buildMenu() {
		buttonTable = new Table(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		buttonTable.setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("default-pane"));
		buttonTable.setSize(Settings.width, Settings.panelHeight);
		// Full width and panelHeight tall, with its top edge at y = 400; for example, with
		// panelHeight 100 the table spans y = 300 to 400.
		buttonTable.setPosition(-buttonTable.getWidth() / 2f, 400f - Settings.panelHeight);
	
		// --- Add buttons for actions ---
		
		// toggle button sound
		toggleButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("white"));
		toggleButton.setSize(Settings.width / 3, Settings.panelHeight);
		
		// Pulse the toggle button
		toggleButton.addAction(Actions.forever(Actions.sequence(Actions.delay(0f), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.fade))));

		// first label
		Label firstLabel = new Label(ButtonIds.FIRST_LABEL, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
	
		// Rate button
		Image rateButton = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("rate"));
		
		// Second label
		Label secondLabel = new Label(ButtonIds.SECOND_LABEL, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		
		// build stack
		toggleStack = new Stack();
		
		// The label goes in first so that the toggle button, when it is added, overlays it.
		toggleStack.add(firstLabel);
		
		// Initial toggle state
		
		soundSettings = new SoundSettings();
		
		Settings.hintsOn = soundSettings.isEnabled();

		rateButton.setScaling(Scaling.fit);
		rateButton.setAlign(Align.center);
		
		secondLabel.setAlignment(Align.center);
		firstLabel.setAlignment(Align.center);
		
		setToggleVisible(Settings.hintsOn);
	
		firstLabel.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canInteract) {
					firstLabel.addAction(Actions.sequence(Actions.color(Color.RED, 0.1f),
							Actions.color(Color.WHITE, 0.1f), new Action() {
								@Override
								public boolean act(float delta) {

									// Maps redEyes.getState() to a choice: A or THOAICHON3 to 1, C1 to 2, C2
									// to 3, CBA1 or CBA2 to 6, anything else to 5. The toggle
									// listener repeats this mapping, so keep both in step.
									if (redEyes.getState() == RedEyes.Ty.A || redEyes.getState() == RedEyes.Ty.THOAICHON3) {
										exporter.showHelpDialog(1);
									} else if (redEyes.getState() == RedEyes.Ty.C1) {
										exporter.showHelpDialog(2);
									} else if (redEyes.getState() == RedEyes.Ty.C2) {
										exporter.showHelpDialog(3);
									} else if (redEyes.getState() == RedEyes.Ty.CBA1 || redEyes.getState() == RedEyes.Ty.CBA2) {
										exporter.showHelpDialog(6);
									} else {
										exporter.showHelpDialog(5);
									}
									
									canInteract = true;
									return true;
								}
							}));
				}
				// Passing the event to ClickListener lets it track the press; its return value
				// tells the stage whether touch-up and drag events come back here.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		
		// choose toggle on/off
		toggleButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canInteract) {
					// After 0.3 s the button hides itself to reveal firstLabel, stores hints as
					// off and opens the help dialog, using the same state mapping as firstLabel.
					toggleButton.addAction(Actions.sequence(Actions.delay(0.3f), new Action() {
						@Override
						public boolean act(float delta) {
							setToggleVisible(false);
							soundSettings.setEnabled(false);
							Settings.hintsOn = false;
							
							if (redEyes.getState() == RedEyes.Ty.A || redEyes.getState() == RedEyes.Ty.THOAICHON3) {
								exporter.showHelpDialog(1);
							} else if (redEyes.getState() == RedEyes.Ty.C1) {
								exporter.showHelpDialog(2);
							} else if (redEyes.getState() == RedEyes.Ty.C2) {
								exporter.showHelpDialog(3);
							} else if (redEyes.getState() == RedEyes.Ty.CBA1 || redEyes.getState() == RedEyes.Ty.CBA2) {
								exporter.showHelpDialog(6);
							}  else {
								exporter.showHelpDialog(5);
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
		rateButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Clearing canInteract blocks every other tap during the 0.2 s red-then-white
				// flash; the final action sets it back.
				if (canInteract && !Settings.busy) {
					canInteract = false;
					rateButton.addAction(Actions.sequence(Actions.color(Color.RED, 0.1f),
							Actions.color(Color.WHITE, 0.1f), new Action() {
								@Override
								public boolean act(float delta) {
									// true here and false for the second label pick the two
									// different openStoreOrRate paths.
									exporter.openStoreOrRate(true);
									canInteract = true;
									return true;
								}
							}));
				
					
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Second label
		secondLabel.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (canInteract && !Settings.busy) {
					canInteract = false;
					secondLabel.addAction(Actions.sequence(Actions.color(Color.RED, 0.1f),
							Actions.color(Color.WHITE, 0.1f), new Action() {
								@Override
								public boolean act(float delta) {
									exporter.openStoreOrRate(false);
									canInteract = true;
									return true;
								}
							}));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		
		// add items to the table
		buttonTable.add(toggleStack).size(Settings.width / 3, Settings.panelHeight);
		buttonTable.add(rateButton).size(Settings.width / 3, Settings.panelHeight);
		
		
		buttonTable.add(secondLabel).size(Settings.width / 3, Settings.panelHeight);
			
		// add to actor
		addActor(buttonTable);
	}
	
	/** Builds the bottom bar **/
	public void buildBottomBar() {
		bottomBar = new Table(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		bottomBar.setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("default-pane"));
		bottomBar.setSize(Settings.width, Settings.bottomInset);
		// Its bottom edge starts at y = -500, the same place animatePanels moves it to when
		// hiding.
		bottomBar.setPosition(-bottomBar.getWidth() / 2f, -500f);
		
		bottomBar.addListener(new InputListener(){
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Consume if other items try to trigger
				event.stop();
				
				// event.stop() above has already halted propagation, so touches on the bar go no
				// further than this listener.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		addActor(bottomBar);
	}
	
	/** Resizes the viewport for this stage
	 * @param width the width
	 * @param height the height **/
	public void resize (int width, int height) {
		// The viewport is updated without recentering the camera, so the camera keeps its
		// position.
		viewport.update(width, height);
	}

	public void attachTo(Stage panel) {
		
		// Dropping pending actions stops an unfinished slide-out from detaching the table again
		// after it has been reattached.
		buttonTable.clearActions();
		
		removeCaptureListener(inputBlocker);
		
		// addActor takes the table from any previous parent and places it in the given stage.
		panel.addActor(buttonTable);
	}

	public void detachFrom(Stage panel) {
		// The stage argument is not used; the table is removed from whatever parent it has.
		buttonTable.remove();
	}

	// Slides the panels out when hidePanel is true, otherwise slides them back in
	public void animatePanels(boolean hidePanel) {
		if (hidePanel) {
			canInteract = false;
			// When hiding, the bottom bar slides down to -500 and the button table rises to y =
			// 405, fully above y = 400; once the slide ends, the table is detached.
			bottomBar.addAction(Actions.sequence(
					Actions.moveTo(bottomBar.getX(), -500f, Settings.animDuration, Interpolation.fade),
					Actions.removeListener(inputBlocker, true)));
		
			buttonTable.addAction(Actions.sequence(
					Actions.moveTo(buttonTable.getX(), 405f, Settings.animDuration, Interpolation.fade),
					Actions.removeListener(inputBlocker, true), new Action() {
						@Override
						public boolean act (float delta) {
							detachFrom(MenuPanel.this);
							
							return true;
						}
					}));
		} else {
			// The table is reattached before the slide-in starts; canInteract turns back on only
			// after the button table is back at 400 - panelHeight.
			attachTo(MenuPanel.this);
			
			bottomBar.addAction(Actions.sequence(
					Actions.moveTo(bottomBar.getX(), -400f, Settings.animDuration, Interpolation.fade)));
		
			buttonTable.addAction(Actions.sequence(
					Actions.moveTo(buttonTable.getX(), 400 - Settings.panelHeight, Settings.animDuration, Interpolation.fade),
					new Action() {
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
			event.cancel();
			
			return false;
		}
	};
}
