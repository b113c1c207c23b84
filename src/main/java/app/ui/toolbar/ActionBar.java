package app.ui.toolbar;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.g_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.c_2;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import math.Easing;

import effects.ActionCallback;

import actions.Action;
import actions.Actions;

import core.Assets;

import utils.Align;

import effects2.ShaderEffects;

import app.widget.StyledTextWidget;

import settings.ButtonIds;
import settings.HitMath;
import settings.Settings;

import sprite.ButtonClickListener;
import sprite.SpriteDrawable;

import photo.smile.red.eyes.changer.color.RedEyes;

/**
 * Subclasses supply the step, back, reset and mode callbacks. Every button acts only while
 * inputReady is set, and does nothing beyond its base click handling otherwise.
 */
public abstract class ActionBar extends Table {
    // Set once the bar has slid in; cleared as soon as it starts sliding out.
    private static boolean inputReady = false;

    protected c_2 blockTouch = new c_2() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    private StyledTextWidget goButton ;
    private StyledTextWidget backButton ;
    private StyledTextWidget changeModeButton ;
    private StyledTextWidget resetButton ;
    private e_2 modeImage ;
    private com.badlogic.gdx.scenes.scene2d.ui.c_2 modeIcon ;
    private d_2 stage ;


    public ActionBar(d_2 stage) {
        super(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.stage = stage;
        D1(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("den"));
        x0(Settings.width, 90f);
        s0(-K() / 2f, -500f);

        goButton = new StyledTextWidget(ButtonIds.GO, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("go"))));

        backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("back"))));

        changeModeButton = new StyledTextWidget(ButtonIds.CHANGE_MODE, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("changemode"))));

        resetButton = new StyledTextWidget(ButtonIds.RESET, new SpriteDrawable(new e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("reset"))));

        modeImage = new e_2(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("bcmot"));

        modeIcon = new com.badlogic.gdx.scenes.scene2d.ui.c_2(modeImage);

        modeIcon.N0(Align.center);

        goButton.B1(Settings.padding * 2.0F,0,0,0);

        backButton.B1(Settings.padding * 2.0F,0,0,0);
        changeModeButton.B1(Settings.padding * 2.0F,0,0,0);
        resetButton.B1(Settings.padding * 2.0F,0,0,0);

        goButton.m(new ButtonClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Go moves the state forward: C1 goes to C2 with the "bchai" image, and C2 goes to
                // E and then calls onReset. In any other state it only logs.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.C2);
                        setModeIcon(true);
                        modeImage.n(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("bchai"));
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {
                        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.E);
                        onReset();
                    } else {
                        Assets.logger.debug("khong di dc", String.valueOf(ShaderEffects.getInstance().redEyes.getState()));
                    }
                }
                // Runs even when input is not ready, and here it runs after the state change,
                // while the reset and back handlers run it first.
                super.clicked(event, x, y);
            }
        });

        changeModeButton.m(new ButtonClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (inputReady) {
                    onStepSelected(HitMath.indexFor(3));
                }
                super.clicked(event, x, y);
            }
        });

        resetButton.m(new ButtonClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                // Reset never calls onReset. C1 passes false and C2 passes true to onChangeMode.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        onChangeMode(false);

                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {

                        onChangeMode(true);

                    } else {
                        Assets.logger.debug("khong di dc", "------------------------------------");
                    }
                }
            }
        });

        backButton.m(new ButtonClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                // In C2, back undoes go's C1-to-C2 step through revertToMotion. Only in C1 does it
                // reach onBack.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        onBack();
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {
                        revertToMotion();
                    } else {
                        Assets.logger.debug("khong di dc", "------------------------------------");
                    }
                }
            }
        });

        // Five cells of Settings.width / 5 span the bar's width, so a width of 720 gives cells 144
        // wide. The 90 matches the 90f used for the bar itself.
        h1(backButton).p(Settings.width / 5, 90f);
        h1(changeModeButton).p(Settings.width / 5, 90f);
        h1(modeIcon).p(Settings.width / 5, 90f);
        h1(resetButton).p(Settings.width / 5, 90f);
        h1(goButton).p(Settings.width / 5, 90f);
    }

    public void show(d_2 stage) {
        o();
        f0(blockTouch);
        stage.S(this);
    }

    // ====================== CALLBACK INTERFACE =========================
    public abstract void onStepSelected(int step);
    public abstract void onBack();
    public abstract void onReset();
    public void onSlideOutFinished(d_2 stage) { e0();}
    public abstract void onChangeMode(boolean boo);

    /**
     * Handles both directions: true slides the bar out, false slides it in, and boo chooses the
     * mode image shown on slide-in.
     */
    public void animateSlide(float duration, boolean outAction, boolean boo) {
        Action action;
        if (outAction) {
            // Cleared before the move starts, so taps during the slide-out are ignored.
            inputReady = false;
            // The steps run in this order: the move, then blockTouch is dropped, then
            // onSlideOutFinished, so the listener stays attached for the whole motion.
            action = Actions.sequence(Actions.moveTo(L(), duration, Settings.slideY, Easing.standard), Actions.removeListener(blockTouch, true), new ActionCallback() {
                @Override
                public boolean act(float dt) {
                    onSlideOutFinished(stage);
                    return true;
                }
            });
        } else {
            if (boo) {
                // True shows "bchai" and false shows "bcmot", the same images the go and back
                // handlers swap between.
                modeImage.n(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("bchai"));
            } else {
                modeImage.n(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("bcmot"));
            }
            show(stage);
            // Set as the slide-in starts rather than when it ends, so buttons already respond
            // while the bar is moving.
            inputReady = true;
            action = Actions.sequenceOf(Actions.moveTo(L(), duration, Settings.slideY, Easing.standard));
        }
        k(action);
    }

    public abstract void setModeIcon(boolean boo) ;

    /**
     * This is the reverse of go's first step: the state returns to C1, the icon flag becomes false
     * and the image returns to "bcmot".
     */
    public void revertToMotion() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.C1);
        setModeIcon(false);
        modeImage.n(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.atlasPath, g_2.class).o("bcmot"));
    }
}
