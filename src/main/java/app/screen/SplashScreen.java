/*
 * Subclasses supply onFinished, which this screen calls after its stage has faded in over 0.5 s
 * and out over 3.5 s, about 4 s of rendered frames after the stage's actions first run. Meanwhile
 * the splash image bobs 40 units up and down forever on a green background. The stage and texture
 * are freed by startCountdown after a chain of re-posted runnables, not by dispose.
 */
package app.screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import settings.ButtonIds;

public abstract class SplashScreen implements Screen {
    private Stage stage;
    private Viewport viewport;
    private Texture background;

    public SplashScreen() {
        viewport = new FitViewport(800, 800);
        stage = new Stage();
        stage.setViewport(viewport);

        background = new Texture(ButtonIds.splashImage);
        Actor backgroundImg = new Image(background);
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Centers the image on the world origin and lifts it 50 units, and the bobbing below moves
        // it between that spot and 40 units higher.
        backgroundImg.setPosition(-backgroundImg.getWidth()/2, (-backgroundImg.getHeight()/2)+50);
        backgroundImg.setOrigin(backgroundImg.getWidth()/2, backgroundImg.getHeight()/2);

        // alpha(0) hides the stage first so the fade in starts from fully transparent.
        stage.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(0.5f),
                Actions.fadeOut(3.5f),
                new Action() {
                    @Override
                    public boolean act(float dt) {
                        // Called when the images have finished animating in and out, and
                        // tells the state that we are done doing the splash.
                        onFinished();
                        return true;
                    }
                }));


        // Each half of the bob takes 1 s, so one full up-and-down cycle takes 2 s.
        backgroundImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 40, 1, Interpolation.fade),
                Actions.moveBy(0, -40, 1, Interpolation.fade))));



        stage.addActor(backgroundImg);

        viewport.apply();

        Gdx.input.setCatchKey(Input.Keys.BACK, true);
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
        Gdx.app.postRunnable(new Runnable() {
            // Count of re-posts left: starting from 35, the runnable runs 36 times and frees the
            // resources on the last run.
            private int frames = 35;
            @Override
            public void run() {
                // Post-decrement: the check sees 35 down to 1 and re-posts, then sees 0 and
                // disposes; render must not run after that, because drawStage uses the disposed
                // stage.
                if(frames-- > 0){
                    Gdx.app.postRunnable(this);
                } else {
                    stage.dispose();
                    background.dispose();
                }
            }
        });
    }

    private void drawStage(float deltaTime) {
        stage.act(deltaTime);
        stage.draw();
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(0.1f, 0.6f, 0.2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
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

    /**
     * Frees nothing; the stage and texture are released only through startCountdown.
     */
    @Override
    public void dispose() {

    }
}
