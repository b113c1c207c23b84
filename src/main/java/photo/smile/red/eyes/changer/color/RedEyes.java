package photo.smile.red.eyes.changer.color;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.screen.LoadingScreen;
import app.screen.MainScreen;
import app.screen.MenuScreen;
import app.screen.SplashScreen;
import effects2.AssetBank;
import settings.Exporter;
import settings.Settings;

/** The libGDX application: its screens and the editor's state. */
public class RedEyes extends Game {

    public enum Ty {A, AB, B, C1, C2, CBA1, CBA2, E, F, FINAL, THOAI1, THOAI2, THOAIS, THOAICHON3}

    private final Exporter exporter;
    private Ty state = Ty.F;
    private AssetBank assets;
    private SplashScreen splash;
    private MainScreen mainScreen;
    private MenuScreen menuScreen;
    private LoadingScreen loadingScreen;

    public RedEyes(Exporter exporter) {
        this.exporter = exporter;
    }

    /**
     * Sets the screen-dependent layout values, loads the shared assets and eye set A (the
     * catalogue's first pane), then shows the splash; the editor, the menu and the loading
     * screen are built when the splash ends.
     */
    @Override
    public void create() {
        Settings.width = Gdx.graphics.getWidth() * 800f / Gdx.graphics.getHeight();
        Settings.bottomInset = exporter.getAdHeightPixels() * 800f / Gdx.graphics.getHeight();
        Settings.unlocked = exporter.getSdkVersion() > 22;
        Settings.maxImageSize = exporter.computeMaxImageSize();
        // The capture holds the photo at its own size, and photos are decoded up to maxImageSize.
        Settings.frameSize = Settings.maxImageSize;

        assets = new AssetBank();
        assets.manager.load(assets.skinPath, Skin.class);
        assets.manager.load(assets.atlasPath, TextureAtlas.class);
        assets.manager.load(assets.texturePath, Texture.class);
        assets.manager.load(assets.backgroundTexture, Texture.class);
        assets.manager.load(assets.placeholderPath, Texture.class);
        assets.manager.load(assets.armPath, Texture.class);
        assets.manager.finishLoading();
        assets.loadEyesA();
        assets.eyesA.finishLoading();

        splash = new SplashScreen() {
            @Override
            public void onFinished() {
                // MainScreen first: the loading steps use the editor it sets up.
                mainScreen = new MainScreen(RedEyes.this, exporter, assets);
                menuScreen = new MenuScreen(RedEyes.this, exporter, assets);
                loadingScreen = new LoadingScreen(RedEyes.this, exporter, assets);
                setScreen(loadingScreen);
                loadingScreen.animateDots();
                splash.startCountdown();
            }
        };
        setScreen(splash);
    }

    /** The menu is ready: a result the host holds back while the state is F may now come in. */
    public void onLoadingFinished() {
        state = Ty.A;
        setScreen(menuScreen);
        menuScreen.fadeInAndResume(0);
    }

    /** Hands a photo to the editor; model is true for the built-in model photo. */
    public void setPhoto(Texture texture, boolean model) {
        setScreen(mainScreen);
        mainScreen.fadeInMenu();
        mainScreen.getMenu().onPhotoReady(texture, model);
    }

    /** Leaves the editor for the home menu. */
    public void quit() {
        setScreen(menuScreen);
        menuScreen.fadeIn();
    }

    public MainScreen getMainScreen() {
        return mainScreen;
    }

    public Ty getState() {
        return state;
    }

    public void setState(Ty state) {
        this.state = state;
    }
}
