package app.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import actions.ActionFactory;
import callback.ActionCallback;
import core.AppScreen;
import core.Assets;
import easing.Easing;
import viewport.FixedViewport;
import viewport.Viewport2;

import settings.ButtonIds;

/**
 * Subclasses supply onFinished, which runs when the fade sequence ends.
 */
public abstract class SplashScreen implements AppScreen {
    private d_2 stage;
    private Viewport2 viewport;
    private Texture background;

    public SplashScreen() {
        viewport = new FixedViewport(800, 800);
        stage = new d_2();
        stage.u0(viewport);

        background = new Texture(ButtonIds.splashImage);
        a_2 backgroundImg = new c_2(background);
        background.L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The offsets are minus half of each dimension, with 50 added to the second. For example,
        // 400 by 300 gives (-200, -100).
        backgroundImg.s0(-backgroundImg.K()/2, (-backgroundImg.y()/2)+50);
        backgroundImg.q0(backgroundImg.K()/2, backgroundImg.y()/2);

        // Timeline: fully transparent at first, then 0.5 s fade in and 3.5 s fade out. onFinished
        // runs about 4 s after updates begin.
        stage.R(ActionFactory.sequence(
                ActionFactory.alpha(0.0f),
                ActionFactory.fadeIn(0.5f),
                ActionFactory.fadeOut(3.5f),
                new ActionCallback() {
                    @Override
                    public boolean act(float dt) {
                        // Called when the images have finished animating in and out, and
                        // tells the state that we are done doing the splash.
                        onFinished();
                        return true;
                    }
                }));


        // Moves 40 up over 1 s, then 40 down over 1 s. The net movement per 2 s cycle is zero, so
        // the image does not drift.
        backgroundImg.k(ActionFactory.forever(ActionFactory.chain(
                ActionFactory.moveBy(0, 40, 1, Easing.upCurve),
                ActionFactory.moveBy(0, -40, 1, Easing.downCurve))));



        stage.S(backgroundImg);

        viewport.apply();

        // 4: back key
        Assets.input.setCatchKey(4, true);
    }

    public abstract void onFinished();

    @Override
    public void render(float deltaTime) {
        clearScreen();

        drawStage(deltaTime);
    }



    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    public void startCountdown(){
        Assets.app.postRunnable(new Runnable() {
            private final Runnable self = this;

            // The runnable posts itself again while frames counts down from 35. The else branch
            // runs on the 36th invocation.
            private int frames = 35;
            @Override
            public void run() {
                if(frames-- > 0){
                    Assets.app.postRunnable(self);
                } else {
                    stage.a();
                    background.a();
                }
            }
        });
    }

    private void drawStage(float deltaTime) {
        stage.Q(deltaTime);
        stage.c0();
    }

    private void clearScreen() {
        Assets.gl.glClearColor(0.1f, 0.6f, 0.2f, 1f);
        // 16384: color buffer bit
        Assets.gl.glClear(16384);
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }
}
