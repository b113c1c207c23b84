package app.eyes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.widget.StyledTextWidget;
import effects.ActionCallback;
import effects2.ShaderEffects;
import actions.Action;
import actions.Actions;
import core.Assets;
import easing.Easing;
import settings.ButtonIds;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.SpriteDrawable;

/**
 * Results bar with four buttons. enabled starts false, so nothing fires until the first slide-in
 * completes or setInteractive(true) is called.
 */
public abstract class ResultsPanel extends Table {

	protected InputListener touchBlocker;
	private StyledTextWidget backButton;
	private StyledTextWidget compareButton;
	private StyledTextWidget endButton;
	private StyledTextWidget nutButton;
	private boolean enabled = false;
	private d_2 stage;

	public ResultsPanel(d_2 s) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		// Returns false, so in scene2d this listener never claims the touch.
		touchBlocker = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
				return false;
			}
		};

		stage = s;

		D1(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("default-pane"));

		// As in SettingsPanel, a 1280x720 screen gives a width of 1280 * 800 / 720, about 1422.
		B1(10, 10, 10, 10);
		// Width scaled to the screen's aspect ratio at a height of 800
		x0(Assets.graphics.getWidth() * 800 / Assets.graphics.getHeight(), 90);
		s0(-K() / 2, -500);

		m(new InputListener());

		backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("back"))));
		compareButton = new StyledTextWidget(ButtonIds.COMPARE, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("compa"))));
		endButton = new StyledTextWidget(ButtonIds.END, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("end"))));
		nutButton = new StyledTextWidget(ButtonIds.NUT, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("nut"))));

		backButton.B1(Settings.padding * 3, 0, 0, 0);
		compareButton.B1(Settings.padding * 3, 0, 0, 0);
		endButton.B1(Settings.padding * 3, 0, 0, 0);
		nutButton.B1(Settings.padding * 3, 0, 0, 0);

		backButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onBack();
				}
			}
		});

		// Reacts to press and release rather than to a click, so onCompareHeld(true) lasts exactly
		// while the button is held. Each edge checks enabled separately: if enabled changes
		// between press and release, only one of the two calls is made.
		compareButton.m(new ButtonClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (enabled) {
					onCompareHeld(true);
				}
				// In scene2d a listener receives touchUp only if its touchDown returned true, so
				// the base result is passed on unchanged.
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (enabled) {
					onCompareHeld(false);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		endButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onEnd();
				}
			}
		});

		nutButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					onNut();
				}
			}
		});

		// The divisor matches the four buttons in this row.
		h1(backButton).p(Settings.width / 4, 90);
		h1(compareButton).p(Settings.width / 4, 90);
		h1(endButton).p(Settings.width / 4, 90);
		h1(nutButton).p(Settings.width / 4, 90);
	}

	private void attach(d_2 s) {
		o();
		f0(touchBlocker);
		s.S(this);
	}

        public abstract void onCompareHeld(boolean held);

	private void detach(d_2 s) {
		e0();
	}

	public abstract void onBack();

	public abstract void onEnd();

	public abstract void onNut();

	public void slide(float time, final boolean hide) {
		Action action;
		if (hide) {
			// Cleared before the slide-out begins, so no button fires during the animation.
			enabled = false;
			action = Actions.sequence(
					Actions.moveTo(L(), time, Settings.slideDuration, Easing.slide),
					Actions.removeListener(touchBlocker, true), new ActionCallback() {

						@Override
						public boolean act(float delta) {
							detach(stage);
							return true;
						}
					});
		} else {
			attach(stage);
			action = Actions.sequence(
					Actions.moveTo(L(), time, Settings.slideDuration, Easing.slide),
					new ActionCallback() {

						@Override
						public boolean act(float delta) {
							// Sets the flag and returns true in one step. This overrides any
							// earlier setInteractive(false) once the slide-in ends.
							return enabled = true;
						}
					});
		}

		k(action);
	}

	/**
	 * Turns the buttons on or off without sliding. A later slide call overwrites this value.
	 */
	public void setInteractive(boolean b) {
		enabled = b;
	}

}
