package app.eyes;

import com.badlogic.gdx.graphics.Color;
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
 * Bottom bar of five action buttons. Clicks reach the abstract handlers only while active is true,
 * and it is true only between the end of a slide-in and the start of a slide-out.
 */
public abstract class SettingsPanel extends Table {

	protected InputListener touchBlocker;
	private boolean active = false;
	private StyledTextWidget backButton;
	private StyledTextWidget resetButton;
	private StyledTextWidget exchangeButton;
	private StyledTextWidget go;
	private StyledTextWidget imageFxButton;
	private d_2 stage;

	public SettingsPanel(d_2 s) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

		// Returns false, so in scene2d this listener never claims the touch and gets no touchUp or
		// drag for it.
		touchBlocker = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
				return false;
			}
		};

		stage = s;

		D1(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("default-pane"));

		// For example, a 1920x1080 screen gives 1920 * 800 / 1080, about 1422.
		B1(10, 10, 10, 10);
		// Width scaled to the screen's aspect ratio at a height of 800
		x0(Assets.graphics.getWidth() * 800 / Assets.graphics.getHeight(), 90);
		s0(-K() / 2, -500);

		m(new InputListener());

		backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("back"))));
		resetButton = new StyledTextWidget(ButtonIds.RESET, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("reset"))));
		exchangeButton = new StyledTextWidget(ButtonIds.EXCHANGE, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("echange"))));
		imageFxButton = new StyledTextWidget(ButtonIds.IMAGE_FX, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("imagefx"))));
		go = new StyledTextWidget(ButtonIds.SETTINGS_GO, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("go"))));

		backButton.B1(Settings.padding * 3, 0, 0, 0);
		resetButton.B1(Settings.padding * 3, 0, 0, 0);
		exchangeButton.B1(Settings.padding * 3, 0, 0, 0);
		imageFxButton.B1(Settings.padding * 3, 0, 0, 0);
		go.B1(Settings.padding * 3, 0, 0, 0);

		// super.clicked runs before the active check, so the base listener still reacts while the
		// panel is sliding or hidden.
		backButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onBack();
				}
			}
		});

		resetButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onReset();
				}
			}
		});

		exchangeButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onExchange();
				}
			}
		});

		imageFxButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onImageFx();
				}
			}
		});

		go.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (active) {
					onGo();
				}
			}
		});

		// The divisor matches the five buttons in this row; keep it in step if a button is added
		// or removed.
		h1(backButton).p(Settings.width / 5, 90);
		h1(resetButton).p(Settings.width / 5, 90);
		h1(exchangeButton).p(Settings.width / 5, 90);
		h1(imageFxButton).p(Settings.width / 5, 90);
		h1(go).p(Settings.width / 5, 90);

		exchangeButton.Q1().n0(Color.s);
	}

	public void attach(d_2 s) {
		o();
		f0(touchBlocker);
		s.S(this);
	}

	public abstract void onBack();

	public abstract void onExchange();

	public abstract void onGo();

	public abstract void onSlideComplete();

	public abstract void onImageFx();

	public abstract void onReset();

	public void detach(d_2 s) {
		e0();
	}

	public void slide(float time, final boolean hide, final boolean b) {
		Action action;
		if (hide) {
			// Cleared before the animation starts, so no button fires during the slide-out.
			active = false;
			action = Actions.sequence(
					Actions.moveTo(L(), time, Settings.slideDuration, Easing.slide),
					Actions.removeListener(touchBlocker, true), new ActionCallback() {

						// Runs only after the move and the removal of touchBlocker. When b is
						// false the panel is detached without onSlideComplete.
						@Override
						public boolean act(float delta) {
							detach(stage);
							if (b) {
								onSlideComplete();
							}
							return true;
						}
					});
		} else {
			// Attached before the move starts, so the panel is on the stage for the whole
			// slide-in.
			attach(stage);
			action = Actions.sequence(
					Actions.moveTo(L(), time, Settings.slideDuration, Easing.slide),
					new ActionCallback() {

						@Override
						public boolean act(float delta) {
							// Set only once the slide-in has finished, so taps during the
							// animation are ignored.
							active = true;
							return true;
						}
					});
		}

		k(action);
	}

}
