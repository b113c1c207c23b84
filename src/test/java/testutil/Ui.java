package testutil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import effects2.ShaderEffects;
import settings.Settings;

/** The app's stage (Settings.width × 800 centred on 0) and touches sent to it as the screen sends them. Call on the GL thread. */
public final class Ui {
    private Ui() {
    }

    /** A stage with ShaderEffects initialized and the icon atlas and iris texture loaded. */
    public static Stage stage() throws Exception {
        ShaderEffects fx = Effects.init();
        fx.assets.manager.load(fx.assets.atlasPath, TextureAtlas.class);
        fx.assets.manager.load(fx.assets.armPath, Texture.class);
        fx.assets.manager.finishLoading();
        Stage stage = new Stage(new FitViewport(Settings.width, 800));
        stage.getCamera().position.setZero();
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        return stage;
    }

    /** Runs the animations (up to three steps in sequence) to their end, then lays out and draws the stage. */
    public static void settle(Stage stage) {
        for (int i = 0; i < 3; i++) stage.act(1);
        stage.draw();
    }

    public static void tap(Actor actor) {
        down(actor, actor.getWidth() / 2, actor.getHeight() / 2, 0);
        up(actor, actor.getWidth() / 2, actor.getHeight() / 2, 0);
    }

    /** Touches the actor's point (x, y), drags it by (dx, dy) stage units and lifts. */
    public static void drag(Actor actor, float x, float y, float dx, float dy) {
        down(actor, x, y, 0);
        Vector2 to = actor.stageToLocalCoordinates(actor.localToStageCoordinates(new Vector2(x, y)).add(dx, dy));
        move(actor, to.x, to.y, 0);
        up(actor, to.x, to.y, 0);
    }

    /** Touches the panel at the point (x, y) of its inner actor (the editor it routes to), drags it by (dx, dy) and lifts. */
    public static void drag(Actor panel, Actor inner, float x, float y, float dx, float dy) {
        Vector2 p = panel.stageToLocalCoordinates(inner.localToStageCoordinates(new Vector2(x, y)));
        drag(panel, p.x, p.y, dx, dy);
    }

    public static void down(Actor actor, float x, float y, int pointer) {
        Vector2 p = screen(actor, x, y);
        actor.getStage().touchDown(Math.round(p.x), Math.round(p.y), pointer, 0);
    }

    public static void move(Actor actor, float x, float y, int pointer) {
        Vector2 p = screen(actor, x, y);
        actor.getStage().touchDragged(Math.round(p.x), Math.round(p.y), pointer);
    }

    public static void up(Actor actor, float x, float y, int pointer) {
        Vector2 p = screen(actor, x, y);
        actor.getStage().touchUp(Math.round(p.x), Math.round(p.y), pointer, 0);
    }

    private static Vector2 screen(Actor actor, float x, float y) {
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }
}
