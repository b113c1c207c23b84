package app.screen;

import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import actions.ActionFactory;
import actions.ActionSequence;
import callback.ActionCallback;
import core.AppScreen;
import core.Assets;
import viewport.FixedViewport;
import viewport.Viewport2;

import photo.smile.red.eyes.changer.color.RedEyes;
import settings.ButtonIds;
import settings.Exporter;
import effects2.AssetBank;
import effects2.ShaderEffects;

public class LoadingScreen implements AppScreen {

    private d_2 stage;
    private Viewport2 viewport;
    private Label dotsLabel;

    private AssetBank model;
    private RedEyes redEyes;
    private Exporter settings;

    /**
     * The skin at model.skinPath must already be loaded in model.manager, because it is fetched
     * right away.
     */
    public LoadingScreen(RedEyes redEyes, Exporter settings, AssetBank model){
        this.model = model;
        this.redEyes = redEyes;
        this.settings = settings;

        viewport = new FixedViewport(800, 800);
        stage = new d_2();
        stage.u0(viewport);

        // Starts with five dots, the longest text, so the offsets below are computed from that
        // width.
        dotsLabel = new Label(ButtonIds.loadingText+".....", model.manager.get(
                model.skinPath, Skin.class));
        dotsLabel.s0(-dotsLabel.K()/2, -dotsLabel.y()/2);
        dotsLabel.q0(dotsLabel.K()/2, dotsLabel.y()/2);
        stage.S(dotsLabel);

        viewport.apply();

        // 4: back key
        Assets.input.setCatchKey(4, true);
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

    /**
     * Five steps 0.5 s apart, about 2.5 s in all, showing one to five dots. Loading work is spread
     * over separate steps so the label can change between them.
     */
    public void animateDots() {
        ActionSequence a = new ActionSequence(
                ActionFactory.delay(0.5f, new ActionCallback() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.S0(ButtonIds.loadingText +".");
                        // Settings preparation runs at the first step, about 0.5 s in.
                        ShaderEffects.getInstance().settings.prepare();
                        return true;
                    }
                }),
                ActionFactory.delay(0.5f, new ActionCallback() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.S0(ButtonIds.loadingText +"..");
                        return true;
                    }
                }),
                ActionFactory.delay(0.5f, new ActionCallback() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.S0(ButtonIds.loadingText +"...");
                        return true;
                    }
                }),
                ActionFactory.delay(0.5f, new ActionCallback() {
                    @Override
                    public boolean act(float delta) {
                        // Storage loads at about 2.0 s, after preparation. The four-dot label
                        // appears only once loading returns.
                        ShaderEffects.getInstance().storage.load();
                        dotsLabel.S0(ButtonIds.loadingText +"....");
                        return true;
                    }
                }),
                ActionFactory.delay(0.5f, new ActionCallback() {
                    @Override
                    public boolean act(float delta) {
                        dotsLabel.S0(ButtonIds.loadingText +".....");
                        return true;
                    }
                })
        );

        // onLoadingFinished runs only after the whole sequence, and so after storage has loaded.
        dotsLabel.k(ActionFactory.chain(
                ActionFactory.repeat(1, a),
                new ActionCallback() {
                    @Override
                    public boolean act(float delta) {
                        redEyes.onLoadingFinished();
                        return true;
                    }
                }
        ));
    }

    private void drawStage(float deltaTime) {
        stage.Q(deltaTime);
        stage.c0();
    }

    private void clearScreen() {
        Assets.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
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
