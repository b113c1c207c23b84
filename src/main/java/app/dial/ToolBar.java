package app.dial;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import action.Action;
import action.Actions;
import anim.Easing;
import app.widget.StyledTextWidget;
import effects.ActionCallback;
import engine.Assets;
import game.App;
import photo.smile.red.eyes.changer.color.RedEyes;
import settings.ButtonIds;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.SpriteDrawable;

public abstract class ToolBar extends Table {
    /**
     * Returning false means this listener does not receive the rest of the touch.
     */
    protected InputListener touchBlocker= new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    private StyledTextWidget playButton;
    private StyledTextWidget backButton;
    private StyledTextWidget zoomInButton;
    private StyledTextWidget resetButton;
    private StyledTextWidget zoomOutButton;


    private Stage returnScreen;
    /**
     * Static, so it is shared by every ToolBar. One toolbar's transition enables or disables the
     * clicks of all of them.
     */
    private static boolean   enabled = false;


    public ToolBar(Stage screen) {
        super(App.getInstance().resources.manager.get(App.getInstance().resources.skinPath, Skin.class));
        this.returnScreen = screen;

        D1(App.getInstance().resources.manager.get(App.getInstance().resources.skinPath, Skin.class).A("den"));
        x0(Settings.screenWidth, 90);
        s0(-K() / 2, -500);
        playButton = new StyledTextWidget(ButtonIds.GO, new SpriteDrawable(new Sprite(
                App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("go"))));
        backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new Sprite(
                App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("back"))));
        zoomInButton = new StyledTextWidget("(+)", new SpriteDrawable(new Sprite(
                App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("cong"))));
        resetButton = new StyledTextWidget(ButtonIds.RESET, new SpriteDrawable(new Sprite(
                App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("reset"))));
        zoomOutButton = new StyledTextWidget("(-)", new SpriteDrawable(new Sprite(
                App.getInstance().resources.manager.get(App.getInstance().resources.atlasPath, TextureAtlas.class).o("tru"))));

        // All five buttons get the same padding value.
        playButton.B1(2 * Settings.padding,0,0,0);
        backButton.B1(2 * Settings.padding,0,0,0);
        zoomOutButton.B1(2 * Settings.padding,0,0,0);
        resetButton.B1(2 * Settings.padding,0,0,0);
        zoomInButton.B1(2 * Settings.padding,0,0,0);
        playButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play moves state CBA1 to CBA2, or CBA2 to E. The type is set before the
                // callback, so onModeChange and onFinish see the new type. Any other state is only
                // logged.
                if (enabled) {
                    if (App.getInstance().state.getType() == RedEyes.Ty.CBA1) {
                       App.getInstance().state.setType(RedEyes.Ty.CBA2);
                        onModeChange(true);
                    } else if (App.getInstance().state.getType() == RedEyes.Ty.CBA2) {
                        App.getInstance().state.setType(RedEyes.Ty.E);
                        onFinish();
                    } else
                        Assets.logger.debug("khong di dc",String.valueOf( App.getInstance().state.getType()));
                }
                // Here super.clicked runs after the state change. The reset and back listeners
                // call it first.
                super.clicked(event, x, y);
            }
        });

        zoomInButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (enabled) {
                    onZoomIn();
                }
                super.clicked(event, x, y);
            }
        });
        zoomOutButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (enabled) {
                    onZoomOut();
                }
                super.clicked(event, x, y);
            }
        });
        resetButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reset does not change the state type. It calls setEditing(false) in CBA1 and
                // setEditing(true) in CBA2.
                super.clicked(event, x, y);
                if (enabled) {
                    if (App.getInstance().state.getType() == RedEyes.Ty.CBA1) {
                        setEditing(false);
                    } else if (App.getInstance().state.getType() == RedEyes.Ty.CBA2) {
                        setEditing(true);
                    } else
                    {Assets.logger.debug("khong di dc","------------------------------------");}
                }

            }
        });
        backButton.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (enabled) {
                    // Back calls onStepBack in CBA1. In CBA2 it returns to CBA1 through resetMode.
                    if (App.getInstance().state.getType() == RedEyes.Ty.CBA1) {
                        onStepBack();
                    } else if (App.getInstance().state.getType() == RedEyes.Ty.CBA2) {
                        resetMode();
                    } else
                    {Assets.logger.debug("khong di dc","------------------------------------");}
                }
            }
        });


        // Each of the five buttons gets screenWidth / 5 and 90, so together they span the
        // screenWidth passed at construction.
        h1(backButton).p(Settings.screenWidth / 5, 90);
        h1(zoomInButton).p(Settings.screenWidth / 5, 90);
        h1(resetButton).p(Settings.screenWidth / 5, 90);
        h1(zoomOutButton).p(Settings.screenWidth / 5, 90);
        h1(playButton).p(Settings.screenWidth / 5, 90);

    }

    public void showOn(Stage screen) {
        o();
        f0(touchBlocker);
        screen.S(this);
    }

    public abstract void onZoomIn();
    public abstract void onStepBack();
    public abstract void onFinish();

    public void onHidden(Stage screen) {
        e0();
    }


    public abstract void setEditing(boolean b);

    public void transition(float durationEach, boolean isApearring, boolean direction) {

        Action action;

        if (isApearring) {
            // Clicks are disabled at once when hiding starts.
            enabled = false;
            action = Actions.sequence(

                    Actions.interpolate(L(), durationEach,Settings.animDuration, Easing.slide),
                    Actions.track(touchBlocker, true),
                    new ActionCallback() {
                        @Override
                        public boolean act(float delta) {
                            onHidden(returnScreen);
                            return true;
                        }
                    }
            );

        } else {
            showOn(returnScreen);
            // Clicks are enabled at once, before the show animation has run, unlike EditScreen,
            // which waits for its animation to end.
            enabled = true;
            action =
                    Actions.wrap(
                            Actions.interpolate(L(), durationEach,Settings.animDuration, Easing.slide)
                    );
        }
        k(action);
    }


    public abstract void onModeChange(boolean b);

    public abstract void onZoomOut();

    public void resetMode() {
        // The type is set before onModeChange(false), so the callback sees CBA1.
        App.getInstance().state.setType(RedEyes.Ty.CBA1);
        onModeChange(false);
    }
}
