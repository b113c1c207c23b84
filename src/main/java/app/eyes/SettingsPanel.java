/*
 * Padded bar of five image buttons that slides on and off a stage and maps each tap to an abstract
 * hook for a subclass: back to onEdit, reset to onMore, exchange to onEyeSettings, image effects
 * to onImageFx and go to onDone. Taps pass only while active is true. slide sets active when a
 * move in finishes and clears it when a move out begins. A move out ends by detaching the panel
 * and, when asked, calling onFinish. The panel is not added to the stage when built; the first
 * slide in attaches it.
 */
package app.eyes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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

public abstract class SettingsPanel extends Table {

	protected InputListener touchBlocker;
	/**
	 * Tap gate for all five buttons; false until a slide in completes.
	 */
	private boolean active = false;
	private StyledTextWidget backButton;
	private StyledTextWidget resetButton;
	private StyledTextWidget exchangeButton;
	private StyledTextWidget goButton;
	private StyledTextWidget imageFxButton;
	private Stage stage;

	public SettingsPanel(Stage s) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

		// Cancels each touch-down and returns false; attach and the hide sequence remove it as a
		// capture listener, which lets touches reach the buttons.
		touchBlocker = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.cancel();
				return false;
			}
		};

		stage = s;

		setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("default-pane"));

		pad(10, 10, 10, 10);
		// Width scaled to the screen's aspect ratio at a height of 800
		setSize(Gdx.graphics.getWidth() * 800 / Gdx.graphics.getHeight(), 90);
		// Centred on x = 0 and parked at y = -500; slide changes only y.
		setPosition(-getWidth() / 2, -500);

		addListener(new InputListener());

		backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("back"))));
		resetButton = new StyledTextWidget(ButtonIds.RESET, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("reset"))));
		exchangeButton = new StyledTextWidget(ButtonIds.EXCHANGE, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("echange"))));
		imageFxButton = new StyledTextWidget(ButtonIds.IMAGE_FX, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("imagefx"))));
		goButton = new StyledTextWidget(ButtonIds.SETTINGS_GO, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("go"))));

		backButton.pad(Settings.margin * 3, 0, 0, 0);
		resetButton.pad(Settings.margin * 3, 0, 0, 0);
		exchangeButton.pad(Settings.margin * 3, 0, 0, 0);
		imageFxButton.pad(Settings.margin * 3, 0, 0, 0);
		goButton.pad(Settings.margin * 3, 0, 0, 0);

		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onEdit();
				}
			}
		});

		resetButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onMore();
				}
			}
		});

		exchangeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onEyeSettings();
				}
			}
		});

		imageFxButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onImageFx();
				}
			}
		});

		goButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onDone();
				}
			}
		});

		// Five equal cells, each a fifth of Settings.width and 90 high.
		add(backButton).size(Settings.width / 5, 90);
		add(resetButton).size(Settings.width / 5, 90);
		add(exchangeButton).size(Settings.width / 5, 90);
		add(imageFxButton).size(Settings.width / 5, 90);
		add(goButton).size(Settings.width / 5, 90);

		// Tints only the exchange button's image green; the other buttons are not tinted here.
		exchangeButton.getImage().setColor(Color.GREEN);
	}

	public void attach(Stage s) {
		// Stops any slide in progress so an earlier hide cannot detach the panel once it is back
		// on the stage.
		clearActions();
		removeCaptureListener(touchBlocker);
		s.addActor(this);
	}

	public abstract void onEdit();

	public abstract void onEyeSettings();

	public abstract void onDone();

	public abstract void onFinish();

	public abstract void onImageFx();

	public abstract void onMore();

	/**
	 * Ignores s and removes the panel from its current parent.
	 */
	public void detach(Stage s) {
		remove();
	}

	/**
	 * y is the target height; finish matters only when hide is true.
	 */
	public void slide(float y, final boolean hide, final boolean finish) {
		Action action;
		if (hide) {
			// Closed before the move so no tap fires while the panel slides away.
			active = false;
			action = Actions.sequence(
					Actions.moveTo(getX(), y, Settings.animDuration, Interpolation.fade),
					Actions.removeListener(touchBlocker, true), new Action() {

						// Runs only after the move and the removal of touchBlocker. When finish is
						// false the panel is detached without onFinish.
						@Override
						public boolean act(float delta) {
							detach(stage);
							if (finish) {
								onFinish();
							}
							return true;
						}
					});
		} else {
			// Attached first so the panel is drawn during the slide in; taps stay blocked until
			// the move completes.
			attach(stage);
			action = Actions.sequence(
					Actions.moveTo(getX(), y, Settings.animDuration, Interpolation.fade),
					new Action() {

						@Override
						public boolean act(float delta) {
							// Opens the gate only once the panel has reached y.
							active = true;
							return true;
						}
					});
		}

		addAction(action);
	}

}
