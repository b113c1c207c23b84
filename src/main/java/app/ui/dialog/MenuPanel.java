/*
 * Builds a bar of image buttons from the shared skin and texture atlas, and slides it on and off
 * the stage. Clicks on the back, fx and adjust buttons go to the abstract onBack, onFx and
 * onAdjust callbacks, but only while the interactive flag is true. slide clears that flag as soon
 * as a hide starts and sets it only after a show move finishes, so clicks during either animation
 * are ignored. A hide ends by detaching the panel through onHide. A show first re-attaches it
 * through show, then starts the move.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import effects2.ShaderEffects;

import settings.ButtonIds;
import settings.Settings;

import sprite.SpriteDrawable;

import app.widget.StyledTextWidget;

public abstract class MenuPanel extends Table {
    /**
     * Gates every click handler; it stays false until a show slide has completed.
     */
    private boolean interactive = false;

    private Stage stage;

    private StyledTextWidget backButton;
    private StyledTextWidget fxButton;
    private StyledTextWidget adjustButton;
    private StyledTextWidget showButton;

    /**
     * Capture listener that cancels any touch-down it sees and does not claim it. Both show and
     * the end of the hide sequence remove it from the capture listeners.
     */
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    public MenuPanel(Stage stage) {
        super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));

        this.stage = stage;

        setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("den"));
        // The width scales 800 by the screen's aspect ratio in integer arithmetic. For example, a
        // 1080×1920 screen gives 1080 * 800 / 1920 = 450. The height is fixed at 90, the same
        // height as the button cells.
        setSize(Gdx.graphics.getWidth() * 800 / Gdx.graphics.getHeight(), 90);
        // Centres the bar horizontally on x = 0 and parks it at y = -500 until slide moves it.
        setPosition(-getWidth() / 2, -500);
        addListener(new InputListener());

        backButton = new StyledTextWidget(ButtonIds.BACK,new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("back"))));
        fxButton = new StyledTextWidget(ButtonIds.FX,new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("fx"))));
        adjustButton = new StyledTextWidget(ButtonIds.ADJUST,new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("adjust"))));
        showButton = new StyledTextWidget(ButtonIds.SHOW,new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("show"))));

        // Each button gets top padding of 2 * Settings.margin.
        backButton.pad(2 * Settings.margin,0,0,0);
        fxButton.pad(2 * Settings.margin,0,0,0);
        adjustButton.pad(2 * Settings.margin,0,0,0);
        showButton.pad(2 * Settings.margin,0,0,0);

        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Before the first show slide completes, or once a hide has begun, the click is
                // swallowed and no callback runs.
                if (interactive) {
                    onBack();
                }
            }
        });

        fxButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (interactive) {
                    onFx();
                }
            }
        });

        adjustButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (interactive) {
                    onAdjust();
                }
            }
        });

        showButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (interactive) {

                }
            }
        });

        // The cell widths are one fifth, two fifths and two fifths of Settings.width, so the three
        // buttons together span the full width.
        add(backButton).size(Settings.width / 5,90);
        add(fxButton).size(Settings.width / 5 * 2,90);
        add(adjustButton).size(Settings.width / 5 * 2,90);
    }

    public void show(Stage stage) {
        // Clearing actions first stops a running hide sequence, so its onHide step cannot detach
        // the panel after it has been shown again.
        clearActions();
        removeCaptureListener(inputBlocker);
        // addActor detaches the panel from any current parent first, so calling show while the
        // panel is already visible just moves it to the top of the stage.
        stage.addActor(this);
    }

    public void onHide(Stage stage) {
        // The default hide step only detaches the panel. Subclasses may override it to add their
        // own cleanup, since it runs as the last step of a hide slide.
        remove();
    }

    /**
     * Animates the panel vertically to targetY over Settings.animDuration with fade interpolation,
     * keeping its current x. The hide flag chooses whether the panel ends detached or interactive.
     */
    public void slide(float targetY, boolean hide) {
        SequenceAction action;

        if (hide) {
            // Cleared before the move starts, so clicks stop at once rather than after the
            // animation.
            interactive = false;

            // The steps run in order: move, remove inputBlocker from the capture listeners (true
            // means capture), then detach via onHide.
            action = Actions.sequence(
                    Actions.moveTo(this.getX(), targetY, Settings.animDuration, Interpolation.fade),
                    Actions.removeListener(inputBlocker, true),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            onHide(stage);
                            return true;
                        }
                    }
            );
        } else {
            // Attaching and resetting first means the move and the later interactive flag apply to
            // a panel that is on the stage.
            show(stage);

            // interactive turns true only when this custom action runs, after moveTo finishes.
            // Returning true marks that one-shot action as complete.
            action = Actions.sequence(
                    Actions.moveTo(this.getX(), targetY, Settings.animDuration, Interpolation.fade),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            interactive = true;
                            return true;
                        }
                    }
            );
        }
        addAction(action);
    }

    public abstract void onAdjust();
    public abstract void onFx();
    public abstract void onBack();
}
