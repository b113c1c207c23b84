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
import easing.Easing;
import settings.ButtonIds;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.SpriteDrawable;

/**
 * Intro bar with three buttons. Unlike the other panels, enabled and introDone are static, so
 * every IntroPanel instance shares them and they outlive any single panel.
 */
public abstract class IntroPanel extends Table {

	protected InputListener touchBlocker;
	private static boolean enabled = true;
	private static boolean introDone = false;

	private StyledTextWidget cuteyeButton;
	private StyledTextWidget nutButton;

	private StyledTextWidget goButton;

	private d_2 stage;

	public IntroPanel(d_2 s) {
		super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
		// Returns false, so in scene2d this listener never claims the touch and receives no
		// touchUp for it.
		touchBlocker = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
				return false;
			}
		};

		stage = s;

		x0(Settings.width, 90);
		s0(-K() / 2, -500);

		m(new InputListener());

		goButton = new StyledTextWidget(ButtonIds.INTRO_GO, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("go"))));
		nutButton = new StyledTextWidget(ButtonIds.NUT, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("nut"))));
		cuteyeButton = new StyledTextWidget(ButtonIds.CUT_EYE, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).o("cuteye"))));

		goButton.B1(Settings.padding * 2, 0, 0, 0);
		nutButton.B1(Settings.padding * 2, 0, 0, 0);
		cuteyeButton.B1(Settings.padding, 0, 0, 0);

		goButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Because enabled is static, hiding any IntroPanel blocks clicks on all of them
				// until one finishes sliding in.
				if (enabled) {
					onGo();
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

		cuteyeButton.m(new ButtonClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled) {
					if (Settings.cutEye) {
						ShaderEffects.getInstance().settings.setCutEye(true);
					} else {
						ShaderEffects.getInstance().settings.setCutEye(false);
					}
				}
			}
		});

		// The divisor matches the three buttons in this row.
		h1(nutButton).p(Settings.width / 3, 90);
		h1(cuteyeButton).p(Settings.width / 3, 90);
		h1(goButton).p(Settings.width / 3, 90);

		s.S(this);
	}

	public void attach(d_2 s) {
		o();
		f0(touchBlocker);
		s.S(this);
	}

	public void detach(d_2 s) {
		e0();
	}

	public void slide(float time, final boolean hide) {
		Action action;
		if (hide) {
			// Cleared before the slide-out begins, so clicks are ignored during the animation.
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
							// Set only after the slide-in has finished.
							enabled = true;
							// Triggered only the first time the panel is shown
							if (Settings.introHint && !introDone) {
								// Set before trigger(1), and static, so the hint fires at most
								// once while the class stays loaded, even across new instances. It
								// never fires while Settings.introHint is false.
								introDone = true;
								ShaderEffects.getInstance().storage.trigger(1);
							}
							return true;
						}
					});
		}

		k(action);
	}

	public abstract void onGo();

	public abstract void onNut();
}
