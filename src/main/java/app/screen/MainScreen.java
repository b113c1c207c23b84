package app.screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import photo.smile.red.eyes.changer.color.RedEyes;
import settings.EffectSettings;
import settings.Exporter;
import settings.Settings;
import effects2.AssetBank;
import effects2.ShaderEffects;
import app.actor.RegionActor;
import app.board.MenuPanel;

public class MainScreen implements Screen, InputProcessor, EffectSettings {

	private EditorScreen menu;

	private MenuPanel menuPanel;
	private ViewListener activeView;
	private InputMultiplexer inputMultiplexer;
	private ShaderEffects effects;
	private FrameBuffer frameBuffer;

	private RedEyes redEyes;
	private AssetBank assets;
	private boolean firstFrame = true;
	private Exporter exporter;

	public MainScreen(RedEyes redEyes, Exporter exporter, AssetBank assets){
		this.redEyes = redEyes;
		this.assets = assets;
		this.exporter = exporter;
		// ShaderEffects is initialized before the frame buffer and EditorScreen are built.
		effects = ShaderEffects.getInstance();
		effects.initialize(exporter, redEyes, this, assets);
		initRenderer();
		// The frame buffer must exist before this point, because EditorScreen receives it.
		menu = new EditorScreen(this, frameBuffer, redEyes, effects);

		menuPanel = new MenuPanel(exporter, redEyes);

		activeView = menu;

		// Runs last because it needs both menuPanel and the menu's panel and board.
		setupInput();
	}

	private void initRenderer() {
		// Tries up to three times, the third without alpha and depth. The third failure is not
		// caught, so IllegalStateException propagates. fullQuality is set to false only when the
		// third attempt succeeds.
		try {
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Settings.frameSize, Settings.frameSize, true);
		} catch(IllegalStateException ex) {
			try {
				frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Settings.frameSize, Settings.frameSize, true);
			} catch(IllegalStateException ex1) {
				frameBuffer = new FrameBuffer(Pixmap.Format.RGB565, Settings.frameSize, Settings.frameSize, false);
				Settings.fullQuality = false;
			}
		}
	}

	private void setupInput() {
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(menuPanel);
		inputMultiplexer.addProcessor(menu.getPanel());
		inputMultiplexer.addProcessor(menu.getBoard());
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	public EditorScreen getMenu(){
		return menu;
	}

	public void fadeInMenu() {
		menuPanel.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
			@Override
			public boolean act(float delta) {
				exporter.sendBottomAdMessage(true);
				return true;
			}
		}));
		// The input processor is swapped at once. The menu becomes visible only after the 0.3 s
		// fade.
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float deltaTime) {
		clearScreen();

		menuPanel.act();

		// The active view updates between the two menuPanel calls, so menuPanel work happens on both
		// sides of it every frame.
		activeView.update(deltaTime);

		menuPanel.draw();
	}

	private void clearScreen() {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}


	@Override
	public void resize(int width, int height) {
		activeView.resize(width, height);
		menuPanel.resize(width, height);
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

	}

	@Override
	public void animatePanels(boolean hide) {

		menuPanel.animatePanels(hide);
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		// Returns true to mark mouse movement as handled.
		return true;
	}

	@Override
	public void resetLayout() {
		menu.resetLayout();
	}

	@Override
	public void setEyes(RegionActor base, RegionActor arm, Vector2 top, Vector2 bottom, Vector2 upperRight, Vector2 lowerRight, Vector2 upperLeft, Vector2 lowerLeft, float angle) {
		menu.getBoard().showOverlay(base, arm, top, bottom, upperRight, lowerRight, upperLeft, lowerLeft, angle);
	}

	@Override
	public void applyTone(float contrast, float brightness, float saturation, boolean toImage, boolean toEyes) {
		menu.getBoard().applyTransform(contrast, brightness, saturation, toImage, toEyes);
	}

	@Override
	public void setWaitVisible(boolean visible) {
		menuPanel.setWaitVisible(visible);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Logs both heap sizes on every touch. Returning false marks the touch as not handled.
		Gdx.app.log("java", Gdx.app.getJavaHeap()+"");
		Gdx.app.log("native", Gdx.app.getNativeHeap()+"");
		exporter.onResumeAction();
		return false;
	}

	@Override
	public void saveImage(boolean mirrorX, boolean mirrorY) {
		menuPanel.transitionTo(mirrorX, mirrorY);
	}

	@Override
	public void startExport(boolean mirrorX, boolean mirrorY) {
		// The two mirror flags are passed in the middle, between a fixed true and a fixed false.
		menu.getBoard().startCapture(true, mirrorX,mirrorY,
					false);
	}

	@Override
	public void setShowAfter(boolean showAfter) {

		// Settings.hideAfter is always set to the opposite of showAfter before the board is
		// updated. true (compare held) shows the original photo, false the edited capture again.
		if(showAfter){
			Settings.hideAfter = false;
			menu.getBoard().setPreview(true);
		} else {
			Settings.hideAfter = true;
			menu.getBoard().setPreview(false);
		}
	}
}
