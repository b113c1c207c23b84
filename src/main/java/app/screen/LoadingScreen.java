/*
 * Shows a centered loading label on its own stage. Once animateDots is called, the label steps
 * through one to five trailing dots at half-second intervals, and then redEyes is told that
 * loading has finished. The label only changes while render keeps calling stage.act, so
 * animateDots has an effect only while this screen is being rendered. The steps also reach the
 * ShaderEffects singleton: one hides the shared wait indicator and another runs the exporter's
 * maximum image size computation.
 */
package app.screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import photo.smile.red.eyes.changer.color.RedEyes;
import settings.ButtonIds;
import settings.Exporter;
import effects2.AssetBank;
import effects2.ShaderEffects;

public class LoadingScreen implements Screen {

    private Stage stage;
    private Viewport viewport;
    private Label dotsLabel;

    private AssetBank assets;
    private RedEyes redEyes;
    private Exporter exporter;

    /**
     * The skin at assets.skinPath must already be loaded in assets.manager, because it is fetched
     * right away.
     */
    public LoadingScreen(RedEyes redEyes, Exporter exporter, AssetBank assets){
        this.assets = assets;
        this.redEyes = redEyes;
        this.exporter = exporter;

        // The stage uses a fixed 800 by 800 world that is letterboxed to fit the window, and
        // resize keeps it in step with the window size.
        viewport = new FitViewport(800, 800);
        stage = new Stage();
        stage.setViewport(viewport);

        // The label starts with five dots, so the first step of animateDots visibly shortens it to
        // one.
        dotsLabel = new Label(ButtonIds.loadingText+".....", assets.manager.get(
                assets.skinPath, Skin.class));
        // Puts the label's center on the world origin, which the viewport's camera looks at from
        // its default position, so the text sits in the middle of the screen.
        dotsLabel.setPosition(-dotsLabel.getWidth()/2, -dotsLabel.getHeight()/2);
        dotsLabel.setOrigin(dotsLabel.getWidth()/2, dotsLabel.getHeight()/2);
        stage.addActor(dotsLabel);

        viewport.apply();

        // Keeps the back key from being handed to the system while loading.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float deltaTime) {
        clearScreen();
        drawStage(deltaTime);
    }


    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    public void animateDots() {
        // Each delay waits 0.5 s and then runs its action once, and every action returns true so
        // it finishes in that same frame, making the whole sequence 2.5 s long.
        SequenceAction steps = new SequenceAction(
                Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.setText(ButtonIds.loadingText +".");
                        ShaderEffects.getInstance().settings.setWaitVisible(false);
                        return true;
                    }
                }),
                Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.setText(ButtonIds.loadingText +"..");
                        return true;
                    }
                }),
                Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.setText(ButtonIds.loadingText +"...");
                        return true;
                    }
                }),
                Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        ShaderEffects.getInstance().exporter.computeMaxImageSize();
                        dotsLabel.setText(ButtonIds.loadingText +"....");
                        return true;
                    }
                }),
                Actions.delay(0.5f, new Action() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.setText(ButtonIds.loadingText +".....");
                        return true;
                    }
                })
        );

        // repeat(1, steps) plays the steps once, so onLoadingFinished runs only after the fifth
        // step, about 2.5 s after this call; calling animateDots again adds a second, independent
        // sequence with its own steps.
        dotsLabel.addAction(Actions.sequence(
                Actions.repeat(1, steps),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        redEyes.onLoadingFinished();
                        return true;
                    }
                }
        ));
    }

    private void drawStage(float deltaTime) {
        // Advances the label's actions before drawing, so the dot text shown is the one set in
        // this frame.
        stage.act(deltaTime);
        stage.draw();
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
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

    @Override
    public void dispose() {
        // Frees only the stage; the skin used by the label stays owned by assets.manager.
        stage.dispose();
    }
}
