/*
 * Builds a bar of five image buttons (back, plus, reset, minus, play) and turns each click into an
 * abstract hook that a subclass implements, chosen by the red-eye state held in ShaderEffects.
 * Play advances that state from CBA1 to CBA2 and then to E, and back returns from CBA2 to CBA1
 * through resetMode. transition slides the bar to a target y: showing attaches it to the stage
 * first, and hiding removes it once the slide ends. One static flag, switched only by transition,
 * gates every button.
 */
package app.dial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import photo.smile.red.eyes.changer.color.RedEyes;
import settings.ButtonIds;
import settings.Settings;
import sprite.SpriteDrawable;

public abstract class ToolBar extends Table {
    /**
     * Cancels any touch-down it receives and returns false, so it gets no later events of that
     * touch; showOn and the hide sequence take it off the capture listeners.
     */
    protected InputListener touchBlocker= new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    private StyledTextWidget playButton;
    private StyledTextWidget backButton;
    private StyledTextWidget plusButton;
    private StyledTextWidget resetButton;
    private StyledTextWidget minusButton;


    private Stage stage;
    /**
     * Static, so every ToolBar instance shares it: transition on any one bar enables or disables
     * the buttons of all bars. It starts false, so clicks do nothing until a bar has been shown.
     */
    private static boolean   enabled = false;


    public ToolBar(Stage stage) {
        // The skin comes from the shared asset manager and also supplies the "den" background
        // below; AssetManager.get throws if the skin has not been loaded yet.
        super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.stage = stage;

        setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("den"));
        setSize(Settings.width, 90);
        // Centres the bar on x = 0; with Settings.width 480 it spans -240 to 240. The y of -500 is
        // only where it starts, since transition moves it to targetY.
        setPosition(-getWidth() / 2, -500);
        playButton = new StyledTextWidget(ButtonIds.GO, new SpriteDrawable(new Sprite(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("go"))));
        backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new Sprite(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("back"))));
        plusButton = new StyledTextWidget("(+)", new SpriteDrawable(new Sprite(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("cong"))));
        resetButton = new StyledTextWidget(ButtonIds.RESET, new SpriteDrawable(new Sprite(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("reset"))));
        minusButton = new StyledTextWidget("(-)", new SpriteDrawable(new Sprite(
                ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("tru"))));

        // Each button gets top padding of 2 * Settings.margin and none on the other sides.
        playButton.pad(2 * Settings.margin,0,0,0);
        backButton.pad(2 * Settings.margin,0,0,0);
        minusButton.pad(2 * Settings.margin,0,0,0);
        resetButton.pad(2 * Settings.margin,0,0,0);
        plusButton.pad(2 * Settings.margin,0,0,0);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The state is set before each hook runs, so onModeChange and onFinish already
                // read the new state. Any state other than CBA1 or CBA2 only writes a debug log
                // and changes nothing.
                if (enabled) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA1) {
                       ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.CBA2);
                        onModeChange(true);
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA2) {
                        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.E);
                        onFinish();
                    } else
                        Gdx.app.debug("khong di dc",String.valueOf( ShaderEffects.getInstance().redEyes.getState()));
                }
                super.clicked(event, x, y);
            }
        });

        plusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // onPlus and onMinus run in any state, as long as the bars are enabled.
                if (enabled) {
                    onPlus();
                }
                super.clicked(event, x, y);
            }
        });
        minusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (enabled) {
                    onMinus();
                }
                super.clicked(event, x, y);
            }
        });
        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reset does not change the state type. It calls onReset(false) in CBA1 and
                // onReset(true) in CBA2.
                super.clicked(event, x, y);
                if (enabled) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA1) {
                        onReset(false);
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA2) {
                        onReset(true);
                    } else
                    {Gdx.app.debug("khong di dc","------------------------------------");}
                }

            }
        });
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (enabled) {
                    // In CBA1 the step back is left to the subclass; in CBA2 resetMode undoes the
                    // play step that led from CBA1 to CBA2. Other states only log.
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA1) {
                        onStepBack();
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.CBA2) {
                        resetMode();
                    } else
                    {Gdx.app.debug("khong di dc","------------------------------------");}
                }
            }
        });


        // Each of the five buttons gets width / 5 and 90, so together they span the
        // width at construction.
        add(backButton).size(Settings.width / 5, 90);
        add(plusButton).size(Settings.width / 5, 90);
        add(resetButton).size(Settings.width / 5, 90);
        add(minusButton).size(Settings.width / 5, 90);
        add(playButton).size(Settings.width / 5, 90);

    }

    public void showOn(Stage screen) {
        // clearActions drops a running hide sequence, so a bar shown again in the middle of
        // sliding out is not removed when that sequence would have ended.
        clearActions();
        removeCaptureListener(touchBlocker);
        screen.addActor(this);
    }

    public abstract void onPlus();
    public abstract void onStepBack();
    public abstract void onFinish();

    public void onHidden(Stage screen) {
        remove();
    }


    public abstract void onReset(boolean step2);

    /**
     * Slides the bar to targetY over Settings.animDuration and keeps its x. Hiding disables the
     * buttons at once, so clicks during the slide-out do nothing. Showing attaches the bar and
     * enables the buttons before the slide starts.
     */
    public void transition(float targetY, boolean hide, boolean reposition) {

        Action action;

        if (hide) {
            enabled = false;
            action = Actions.sequence(

                    Actions.moveTo(getX(), targetY,Settings.animDuration, Interpolation.fade),
                    Actions.removeListener(touchBlocker, true),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // Runs only after the move and the listener removal; returning true
                            // marks this step done, so onHidden runs once.
                            onHidden(stage);
                            return true;
                        }
                    }
            );

        } else {
            showOn(stage);
            enabled = true;
            action =
                    Actions.sequence(
                            Actions.moveTo(getX(), targetY,Settings.animDuration, Interpolation.fade)
                    );
        }
        addAction(action);
    }


    /**
     * Gets true after play moves CBA1 to CBA2, and false from resetMode after the state is back at
     * CBA1.
     */
    public abstract void onModeChange(boolean step2);

    public abstract void onMinus();

    /**
     * The back button calls this in CBA2.
     */
    public void resetMode() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.CBA1);
        onModeChange(false);
    }
}
