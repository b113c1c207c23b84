package app.screen;

import com.badlogic.gdx.math.Vector2;

import actions.ActionFactory;
import callback.ActionCallback;
import core.AppScreen;
import core.Assets;
import core.InputGroup;
import core.InputHandler;

import photo.smile.red.eyes.changer.color.RedEyes;
import settings.EffectSettings;
import settings.Exporter;
import settings.Settings;
import effects2.AssetBank;
import effects2.ShaderEffects;
import app.actor.RegionActor;
import app.board.MenuPanel;
import render.EditorConfig;

public class MainScreen implements AppScreen, InputHandler, EffectSettings {

	private EditorScreen menu;

	private MenuPanel ads;
	private ViewListener activeView;
	private InputGroup inputMultiplexer;
	private ShaderEffects controller;
	private EditorConfig renderer;

	private RedEyes redEyes;
	private AssetBank model;
	private boolean firstFrame = true;
	private Exporter settings;

	public MainScreen(RedEyes redEyes, Exporter settings, AssetBank model){
		this.redEyes = redEyes;
		this.model = model;
		this.settings = settings;
		// ShaderEffects is initialized before the renderer and EditorScreen are built.
		ShaderEffects.getInstance().initialize(settings, redEyes, this, model);
		initRenderer();
		// The renderer must exist before this point, because EditorScreen receives it.
		menu = new EditorScreen(this, renderer, redEyes, controller);

		ads = new MenuPanel(settings, redEyes);

		activeView = menu;

		// Runs last because it needs both ads and the menu's panel and board.
		setupInput();
	}

	private void initRenderer() {
		// Tries up to three times. The third failure is not caught, so IllegalStateException
		// propagates. fullQuality is set to false only when the third attempt succeeds.
		try {
			renderer = new EditorConfig(Settings.frameSize, Settings.frameSize, true);
		} catch(IllegalStateException ex) {
			try {
				renderer = new EditorConfig(Settings.frameSize, Settings.frameSize, true);
			} catch(IllegalStateException ex1) {
				renderer = new EditorConfig(Settings.frameSize, Settings.frameSize, true);
				Settings.fullQuality = false;
			}
		}
	}

	private void setupInput() {
		inputMultiplexer = new InputGroup();
		inputMultiplexer.addProcessor(ads);
		inputMultiplexer.addProcessor(menu.getPanel());
		inputMultiplexer.addProcessor(menu.getBoard());;
		// 4: back key
		Assets.input.setCatchKey(4, true);
	}

	public EditorScreen getMenu(){
		return menu;
	}

	public void fadeOutAndShowMenu() {
		ads.R(ActionFactory.chain(ActionFactory.fadeOut(0.3f), new ActionCallback() {
			@Override
			public boolean act(float delta) {
				settings.setMenuVisible(true);
				return true;
			}
		}));
		// The input processor is swapped at once. The menu becomes visible only after the 0.3 s
		// fade.
		Assets.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float deltaTime) {
		clearScreen();

		ads.P();

		// The active view updates between the two ads calls, so ads work happens on both sides of
		// it every frame.
		activeView.update(deltaTime);

		ads.c0();
	}

	private void clearScreen() {
		Assets.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
		// 16384: color buffer bit
		Assets.gl.glClear(16384);
	}


	@Override
	public void resize(int width, int height) {
		activeView.resize(width, height);
		ads.resize(width, height);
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
	public void animatePanels(boolean didWeStay) {

		ads.animatePanels(didWeStay);
	}

	@Override
	public void refreshPages() {
		menu.getBoard().getPager().refreshPages(true);
	}

	@Override
	public void setPortrait(boolean isPortrait) {
		menu.getBoard().setPortrait(isPortrait);


	}

	@Override
	public boolean mouseMoved(int x, int y) {
		// Returns true to mark mouse movement as handled.
		return true;
	}

	@Override
	public void deactivateCurrentPage() {
		// Assumes the pager has a current page; a null one would throw here.
		menu.getBoard().getPager().getCurrentPage().setActive(false);
	}

	@Override
	public void resetLayout() {
		menu.resetLayout();
	}

	@Override
	public void setPortraitMode(Boolean isPortrait) {
		menu.getBoard().setPortraitMode(isPortrait);
	}

	@Override
	public void animateImages(RegionActor beforeImage, RegionActor afterImage, Vector2 beforePos1, Vector2 afterPos1, Vector2 beforePos2, Vector2 afterPos2, Vector2 beforePos3, Vector2 afterPos3, float animTime) {
		menu.getBoard().animateImages(beforeImage, afterImage, beforePos1, afterPos1, beforePos2, afterPos2, beforePos3, afterPos3, animTime);
	}

	@Override
	public void updateSplitter(float beforeSplitter, float afterSplitter, float splitterY, boolean inBeforeCanvas, boolean inAfterCanvas) {
		menu.getBoard().updateSplitter(beforeSplitter, afterSplitter, splitterY, inBeforeCanvas, inAfterCanvas);
	}

	@Override
	public void setWaitVisible(boolean isVisible) {
		ads.setWaitVisible(isVisible);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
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
		Assets.app.log("java", Assets.app.getJavaHeap()+"");
		Assets.app.log("native", Assets.app.getNativeHeap()+"");
		settings.onTouch();
		return false;
	}

	@Override
	public void transitionPanels(boolean visible, boolean animate) {
		ads.transitionTo(visible, animate);
	}

	@Override
	public void refreshEffects(boolean shaderChanged, boolean shaderChanged2) {
		// The two shader flags are passed in the middle, between a fixed true and a fixed false.
		menu.getBoard().refreshEffects(true, shaderChanged,shaderChanged2,
					false);
	}

	@Override
	public void setShowAfter(boolean showAfter) {

		// Settings.hideAfter is always set to the opposite of showAfter before the board is
		// updated.
		if(showAfter){
			Settings.hideAfter = false;
			menu.getBoard().showAfterImage(true);
		} else {
			Settings.hideAfter = true;
			menu.getBoard().showBeforeImage(true);
		}
	}
}
