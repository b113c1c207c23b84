/*
 * Builds a five-cell toolbar (back, change mode, mode icon, reset, go) that slides on and off a
 * stage and moves the shared redEyes state between C1, C2 and E. Each button's listener reads that
 * state from the ShaderEffects singleton, changes it through advanceToCurve or resetMode where
 * needed, and passes the rest to the subclass callbacks. animateSlide controls visibility: it sets
 * the static inputReady gate, swaps the mode icon, and after a slide-out calls onSlideOutFinished.
 * Every texture region and skin is fetched from the asset manager, so the atlas and skin must be
 * loaded before construction.
 */
package app.ui.toolbar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import effects2.ShaderEffects;

import app.widget.StyledTextWidget;

import settings.ButtonIds;
import settings.Settings;

import sprite.SpriteDrawable;

import photo.smile.red.eyes.changer.color.RedEyes;

/**
 * Subclasses supply the back, reset and mode callbacks. Every button acts only while
 * inputReady is set, and does nothing beyond its base click handling otherwise.
 */
public abstract class ActionBar extends Table {
    // Set once the bar has slid in; cleared as soon as it starts sliding out.
    private static boolean inputReady = false;

    /**
     * Cancels any touchDown it sees, which stops the event from propagating further. Returning
     * false means the bar never takes touch focus from it. show and the slide-out sequence both
     * remove it as a capture listener, not as a normal one.
     */
    protected InputListener blockTouch = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    private StyledTextWidget goButton ;
    private StyledTextWidget backButton ;
    private StyledTextWidget changeModeButton ;
    private StyledTextWidget resetButton ;
    private Sprite modeImage ;
    private Image modeIcon ;
    private Stage stage ;


    /**
     * The same skin serves as the table's base skin and as the source of the "den" background
     * drawable.
     */
    public ActionBar(Stage stage) {
        super(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.stage = stage;
        setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("den"));
        setSize(Settings.width, 90f);
        // The bar starts 500 units below the origin, and animateSlide later moves it vertically to
        // its target. moveTo keeps getX(), so this x position holds for the bar's whole life.
        setPosition(-getWidth() / 2f, -500f);

        goButton = new StyledTextWidget(ButtonIds.GO, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("go"))));

        backButton = new StyledTextWidget(ButtonIds.BACK, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("back"))));

        changeModeButton = new StyledTextWidget(ButtonIds.CHANGE_MODE, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("changemode"))));

        resetButton = new StyledTextWidget(ButtonIds.RESET, new SpriteDrawable(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("reset"))));

        modeImage = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bcmot"));

        // modeIcon wraps modeImage, so a later setRegion on that sprite changes what the icon
        // draws without building a new Image.
        modeIcon = new Image(modeImage);

        modeIcon.setScaling(Scaling.fit);

        // Each button gets the same top padding of twice Settings.margin and no padding on the
        // other sides.
        goButton.pad(Settings.margin * 2.0F,0,0,0);

        backButton.pad(Settings.margin * 2.0F,0,0,0);
        changeModeButton.pad(Settings.margin * 2.0F,0,0,0);
        resetButton.pad(Settings.margin * 2.0F,0,0,0);

        goButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Go moves the state forward: C1 goes to C2 with the "bchai" image, and C2 goes to
                // E and then calls onFinish. In any other state it only logs.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        advanceToCurve();
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {
                        // E is set before onFinish runs, so onFinish sees state E. Go clicks after
                        // that only reach the debug log.
                        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.E);
                        onFinish();
                    } else {
                        Gdx.app.debug("khong di dc", String.valueOf(ShaderEffects.getInstance().redEyes.getState()));
                    }
                }
                super.clicked(event, x, y);
            }
        });

        changeModeButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Change mode switches to the other step: C1 goes to C2 as go does, and C2 returns to
                // C1 as back does.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        advanceToCurve();
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {
                        resetMode();
                    }
                }
                super.clicked(event, x, y);
            }
        });

        resetButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                // Reset never calls onFinish. C1 passes false and C2 passes true to onReset.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        // onReset receives the current step as a flag. The listener itself leaves
                        // the state unchanged.
                        onReset(false);

                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {

                        onReset(true);

                    } else {
                        Gdx.app.debug("khong di dc", "------------------------------------");
                    }
                }
            }
        });

        backButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Unlike go and change mode, this listener calls the base handler before it checks
                // the gate.
                super.clicked(event, x, y);
                // In C2, back undoes go's C1-to-C2 step through resetMode. Only in C1 does it
                // reach onBack.
                if (inputReady) {
                    if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C1) {
                        onBack();
                    } else if (ShaderEffects.getInstance().redEyes.getState() == RedEyes.Ty.C2) {
                        resetMode();
                    } else {
                        Gdx.app.debug("khong di dc", "------------------------------------");
                    }
                }
            }
        });

        // The five cells sit left to right in one row, each a fifth of the screen wide and 90
        // high. With Settings.width = 720, each cell is 144 wide and the row is 720, matching the
        // bar's width.
        add(backButton).size(Settings.width / 5, 90f);
        add(changeModeButton).size(Settings.width / 5, 90f);
        add(modeIcon).size(Settings.width / 5, 90f);
        add(resetButton).size(Settings.width / 5, 90f);
        add(goButton).size(Settings.width / 5, 90f);
    }

    /**
     * clearActions drops any slide still running, including a slide-out whose last step would
     * remove the bar. addActor also moves the bar above the stage's other actors if it is already
     * there.
     */
    public void show(Stage stage) {
        clearActions();
        removeCaptureListener(blockTouch);
        stage.addActor(this);
    }

    // ====================== CALLBACK INTERFACE =========================
    public abstract void onBack();
    public abstract void onFinish();
    /**
     * By default the bar detaches itself from its parent. The stage argument goes unused here and
     * is available to overrides.
     */
    public void onSlideOutFinished(Stage stage) { remove();}
    public abstract void onReset(boolean step2);

    /**
     * Handles both directions: true slides the bar out, false slides it in, and step2 chooses the
     * mode image shown on slide-in.
     */
    public void animateSlide(float targetY, boolean hide, boolean step2) {
        Action action;
        if (hide) {
            // The gate closes before the move starts, so every click during the slide-out is
            // ignored.
            inputReady = false;
            // Steps run in order: move to targetY, remove blockTouch as a capture listener, then a
            // one-shot action. That action returns true, so onSlideOutFinished runs exactly once
            // and the sequence ends.
            action = Actions.sequence(Actions.moveTo(getX(), targetY, Settings.animDuration, Interpolation.fade), Actions.removeListener(blockTouch, true), new Action() {
                @Override
                public boolean act(float dt) {
                    onSlideOutFinished(stage);
                    return true;
                }
            });
        } else {
            if (step2) {
                // The icon is chosen before show runs, so the bar appears with the right image.
                modeImage.setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bchai"));
            } else {
                modeImage.setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bcmot"));
            }
            show(stage);
            // The gate opens when the slide-in starts rather than when it ends, so buttons already
            // respond while the bar is still moving.
            inputReady = true;
            action = Actions.sequence(Actions.moveTo(getX(), targetY, Settings.animDuration, Interpolation.fade));
        }
        addAction(action);
    }

    /**
     * Receives true after advanceToCurve moves C1 to C2, and false after resetMode returns to C1.
     */
    public abstract void onModeChange(boolean step2) ;

    /**
     * Go's first step: the state moves to C2, the icon flag becomes true and the image turns to
     * "bchai".
     */
    private void advanceToCurve() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.C2);
        onModeChange(true);
        modeImage.setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bchai"));
    }

    /**
     * Sets C1 whatever the current state is, tells the subclass, and restores the "bcmot" icon.
     * Back and change mode call it from C2. Because it is public, other callers reach it without
     * passing the inputReady gate.
     */
    public void resetMode() {
        ShaderEffects.getInstance().redEyes.setState(RedEyes.Ty.C1);
        onModeChange(false);
        modeImage.setRegion(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.atlasPath, TextureAtlas.class).findRegion("bcmot"));
    }
}
