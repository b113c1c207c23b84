/*
 * Bottom bar of three image buttons that slides on and off a stage and passes taps to subclass
 * hooks or to the board. slide moves the panel to a target y with a fade interpolation. Hiding
 * disables taps first and detaches the panel when the move ends. Showing attaches it first and
 * re-enables taps only when the move ends, also raising a one-time help dialog if hints are on.
 * The enabled and introDone flags are static, so every IntroPanel instance shares them.
 */
package app.eyes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.widget.StyledTextWidget;
import effects2.ShaderEffects;
import settings.ButtonIds;
import settings.Settings;
import sprite.SpriteDrawable;

public abstract class IntroPanel extends Table {

	/**
	 * Cancels each touch-down and returns false; attach and the hide sequence remove it as a
	 * capture listener, which lets touches reach the buttons.
	 */
	protected InputListener touchBlocker;
	/**
	 * Static tap gate checked by every button handler. It is cleared as soon as a hide starts and
	 * set again only when a show's move finishes, so taps during either animation do nothing.
	 */
	private static boolean enabled = true;
	private static boolean introDone = false;

	private StyledTextWidget cutEyeButton;
	private StyledTextWidget nutButton;

	private StyledTextWidget goButton;

	private Stage stage;

	public IntroPanel(Stage s) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		touchBlocker = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.cancel();
				return false;
			}
		};

		stage = s;

		setSize(Settings.width, 90);
		// Centres the bar on x = 0 and parks it at y = -500; slide changes only y and keeps this
		// x.
		setPosition(-getWidth() / 2, -500);

		addListener(new InputListener());

		goButton = new StyledTextWidget(ButtonIds.INTRO_GO, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("go"))));
		nutButton = new StyledTextWidget(ButtonIds.NUT, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("nut"))));
		cutEyeButton = new StyledTextWidget(ButtonIds.CUT_EYE, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("cuteye"))));

		goButton.pad(Settings.margin * 2, 0, 0, 0);
		nutButton.pad(Settings.margin * 2, 0, 0, 0);
		cutEyeButton.pad(Settings.margin, 0, 0, 0);

		goButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onStart();
				}
			}
		});

		nutButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onExit();
				}
			}
		});

		cutEyeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					// Passes the current Settings.cutEye value to showBoard: true when set, false
					// otherwise.
					if (Settings.cutEye) {
						ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().showBoard(true);
					} else {
						ShaderEffects.getInstance().redEyes.getMainScreen().getMenu().getBoard().showBoard(false);
					}
				}
			}
		});

		add(nutButton).size(Settings.width / 3, 90);
		add(cutEyeButton).size(Settings.width / 3, 90);
		add(goButton).size(Settings.width / 3, 90);

		// The panel joins the stage here at construction, before any slide.
		s.addActor(this);
	}

	public void attach(Stage s) {
		// Cancels any slide still running, so a pending hide sequence cannot detach the panel
		// after it is shown again.
		clearActions();
		removeCaptureListener(touchBlocker);
		s.addActor(this);
	}

	/**
	 * Ignores s and removes the panel from whatever parent holds it.
	 */
	public void detach(Stage s) {
		remove();
	}

	public void slide(float y, final boolean hide) {
		Action action;
		if (hide) {
			// Cleared before the move starts, so taps during the slide out are ignored.
			enabled = false;
			action = Actions.sequence(
					Actions.moveTo(getX(), y, Settings.animDuration, Interpolation.fade),
					Actions.removeListener(touchBlocker, true), new Action() {

						@Override
						public boolean act(float delta) {
							detach(stage);
							return true;
						}
					});
		} else {
			// Attached before the move so the panel is visible while it slides in.
			attach(stage);
			action = Actions.sequence(
					Actions.moveTo(getX(), y, Settings.animDuration, Interpolation.fade),
					new Action() {

						@Override
						public boolean act(float delta) {
							enabled = true;
							// Triggered only the first time the panel is shown
							if (Settings.hintsOn && !introDone) {
								// Set before showHelpDialog(1), and static, so the hint fires at most
								// once while the class stays loaded, even across new instances. It
								// never fires while Settings.hintsOn is false.
								introDone = true;
								ShaderEffects.getInstance().exporter.showHelpDialog(1);
							}
							return true;
						}
					});
		}

		addAction(action);
	}

	public abstract void onStart();

	public abstract void onExit();
}
