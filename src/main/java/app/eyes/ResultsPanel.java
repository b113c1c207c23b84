/*
 * Padded bar of four image buttons (back, compare, end, nut) that slides on and off a stage and
 * passes taps to abstract hooks for a subclass. The panel is not added to the stage when built.
 * slide with hide false attaches it and enables taps once the move ends. slide with hide true
 * disables taps at once and detaches the panel after the move. Compare reports press and release
 * separately rather than clicks, and setInteractive lets callers change the tap gate directly.
 */
package app.eyes;

import com.badlogic.gdx.Gdx;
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

public abstract class ResultsPanel extends Table {

	protected InputListener touchBlocker;
	private StyledTextWidget backButton;
	private StyledTextWidget compareButton;
	private StyledTextWidget endButton;
	private StyledTextWidget nutButton;
	/**
	 * Per-instance tap gate, false until the first slide in finishes; every button handler checks
	 * it.
	 */
	private boolean enabled = false;
	private Stage stage;

	public ResultsPanel(Stage s) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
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
		// Centred on x = 0 and parked at y = -500 until slide moves it; slide keeps this x.
		setPosition(-getWidth() / 2, -500);

		addListener(new InputListener());

		backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("back"))));
		compareButton = new StyledTextWidget(ButtonIds.COMPARE, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("compa"))));
		endButton = new StyledTextWidget(ButtonIds.END, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("end"))));
		nutButton = new StyledTextWidget(ButtonIds.NUT, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("nut"))));

		backButton.pad(Settings.margin * 3, 0, 0, 0);
		compareButton.pad(Settings.margin * 3, 0, 0, 0);
		endButton.pad(Settings.margin * 3, 0, 0, 0);
		nutButton.pad(Settings.margin * 3, 0, 0, 0);

		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onBack();
				}
			}
		});

		compareButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (enabled) {
					onCompareHeld(true);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The gate is checked again on release, so a release after the gate has closed
				// does not call onCompareHeld(false).
				if (enabled) {
					onCompareHeld(false);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		endButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onShare();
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

		// Each of the four cells takes a quarter of Settings.width at a height of 90.
		add(backButton).size(Settings.width / 4, 90);
		add(compareButton).size(Settings.width / 4, 90);
		add(endButton).size(Settings.width / 4, 90);
		add(nutButton).size(Settings.width / 4, 90);
	}

	private void attach(Stage s) {
		// Drops any running slide so an earlier hide sequence cannot detach the panel after it is
		// reattached.
		clearActions();
		removeCaptureListener(touchBlocker);
		s.addActor(this);
	}

        public abstract void onCompareHeld(boolean held);

	private void detach(Stage s) {
		remove();
	}

	public abstract void onBack();

	public abstract void onShare();

	public abstract void onExit();

	public void slide(float y, final boolean hide) {
		Action action;
		if (hide) {
			// Cleared before the move so taps during the slide out are ignored.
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
			attach(stage);
			action = Actions.sequence(
					Actions.moveTo(getX(), y, Settings.animDuration, Interpolation.fade),
					new Action() {

						@Override
						public boolean act(float delta) {
							// The assignment yields true, which both opens the gate and ends the
							// action.
							return enabled = true;
						}
					});
		}

		addAction(action);
	}

	/**
	 * Sets the gate directly; the next slide overrides it, with false at the start of a hide and
	 * true at the end of a show.
	 */
	public void setInteractive(boolean b) {
		enabled = b;
	}

}
