/*
 * Builds the main menu: a centred 800 by 800 background and two translucent button rows, two
 * buttons above and three below, inside a FitViewport of Settings.width by 800. Every button
 * shares the package-visible inputEnabled flag and stage: a click acts only while the flag is
 * true, clears it, and a delayed Action on the stage sets it back; the camera and gallery
 * listeners in their own classes read and write these two fields directly. The flag starts false
 * and, in this class, only fadeIn or fadeInAndResume turn it on and make the stage the input
 * processor, so one of them must run before any button responds. Rendering clears to black, then
 * acts and draws the stage.
 */
package app.screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import effects2.AssetBank;

import photo.smile.red.eyes.changer.color.RedEyes;

import settings.ButtonIds;
import settings.Exporter;
import settings.Settings;

// ============================================================================
// MAIN MENU
// Shows 5 buttons: Smile, Cont, Model, Camera, Gallery
// ============================================================================
public class MenuScreen implements Screen {
    /**
     * Package-private so CameraClickListener, GalleryClickListener and their reset actions can
     * lock and unlock the menu; false until a fade finishes.
     */
    boolean inputEnabled = false;
    private boolean dismissed = false;
    private Exporter navigator;
    private RedEyes app;
    private AssetBank assets;
    private Viewport viewport;
    /**
     * Package-private for the same reason: the helper listeners queue their delayed reset actions
     * on it.
     */
    Stage stage;
    private Sprite background;

    // Constructor: builds the whole menu screen
    public MenuScreen(RedEyes game, Exporter nav, AssetBank am) {
        navigator = nav;
        app = game;
        assets = am;

        // viewport with a fixed width
        viewport = new FitViewport(Settings.width, 800);

        // ----- create the stage (main container for all elements) -----
        stage = new Stage() {
            // BACK only reaches this stage because the constructor tells Gdx to catch that key;
            // the exit ad is shown and the key still passes to the normal handling.
            @Override
            public boolean keyDown(int keyCode) {
                // Android back key
                if (keyCode == Input.Keys.BACK) navigator.showExitAd();
                return super.keyDown(keyCode);
            }
        };
        // The FitViewport's camera is never re-centred, not here, not in apply() and not in
        // resize, so the world origin stays at the screen centre, which is why every position
        // below is negative.
        stage.setViewport(viewport);

        // create the background image
        background = new Sprite(assets.manager.get(assets.backgroundTexture, Texture.class));
        Actor backgroundImage = new Image(background);
        // Linear filtering in both directions smooths the texture when it is scaled to 800 by 800.
        background.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // size the background image to 800x800, centre it and put its origin in the middle
        backgroundImage.setSize(800, 800);
        // Setting the position to half the size (-400, -400) spans -400 to 400 on each axis,
        // filling the 800-unit world height around the origin.
        backgroundImage.setPosition(-backgroundImage.getWidth() / 2, -backgroundImage.getHeight() / 2);
        // The origin in the middle makes any scale or rotation turn about the image centre.
        backgroundImage.setOrigin(backgroundImage.getWidth() / 2, backgroundImage.getHeight() / 2);

        // upper table (holds the first 2 buttons)
        Table topRow = new Table(assets.manager.get(assets.skinPath, Skin.class));
        // Both rows use the skin's "den" drawable, tinted to 0.8 alpha so the background shows
        // through.
        topRow.setBackground(assets.manager.get(assets.skinPath, Skin.class).getDrawable("den"));
        topRow.setColor(1, 1, 1, 0.8f);
        topRow.setSize(Settings.width, 110);
        // At y -290 and 110 high, this row spans -290 to -180, just above the lower row, which
        // spans -400 to -290 along the bottom edge.
        topRow.setPosition(-topRow.getWidth() / 2, -290);

        // lower table (holds the other 3 buttons)
        Table bottomRow = new Table(assets.manager.get(assets.skinPath, Skin.class));
        bottomRow.setBackground(assets.manager.get(assets.skinPath, Skin.class).getDrawable("den"));
        bottomRow.setColor(1, 1, 1, 0.8f);
        bottomRow.setSize(Settings.width, 110);
        bottomRow.setPosition(-bottomRow.getWidth() / 2, -400);

        // labels for the buttons (not added to the stage)
        Label lblGallery = new Label(ButtonIds.labelGallery, assets.manager.get(assets.skinPath, Skin.class));
        Label lblCamera = new Label(ButtonIds.labelCamera, assets.manager.get(assets.skinPath, Skin.class));
        Label lblModel = new Label(ButtonIds.labelModel, assets.manager.get(assets.skinPath, Skin.class));
        Label lblSmile = new Label(ButtonIds.labelSmile, assets.manager.get(assets.skinPath, Skin.class));
        Label lblCont = new Label(ButtonIds.labelCont, assets.manager.get(assets.skinPath, Skin.class));
        Label lblExit = new Label(ButtonIds.labelExit, assets.manager.get(assets.skinPath, Skin.class));

        // centre the labels
        lblGallery.setAlignment(Align.center);
        lblCamera.setAlignment(Align.center);
        lblModel.setAlignment(Align.center);
        lblSmile.setAlignment(Align.center);
        lblCont.setAlignment(Align.center);
        lblExit.setAlignment(Align.center);

        // create the button images
        Image btnGallery = new Image(assets.manager.get(assets.atlasPath, TextureAtlas.class).findRegion("getgalery"));
        // Scaling.fit keeps each atlas region's aspect ratio inside its table cell.
        btnGallery.setScaling(Scaling.fit);
        Image btnCamera = new Image(assets.manager.get(assets.atlasPath, TextureAtlas.class).findRegion("getcamera"));
        btnCamera.setScaling(Scaling.fit);
        Image btnModel = new Image(assets.manager.get(assets.atlasPath, TextureAtlas.class).findRegion("getmodel"));
        btnModel.setScaling(Scaling.fit);
        Image btnSmile = new Image(assets.manager.get(assets.atlasPath, TextureAtlas.class).findRegion("smile"));
        btnSmile.setScaling(Scaling.fit);
        Image btnCont = new Image(assets.manager.get(assets.atlasPath, TextureAtlas.class).findRegion("cont"));
        btnCont.setScaling(Scaling.fit);

        // click listener for each button; input is locked for a moment
        // ----- MODEL BUTTON -----
        btnModel.addListener(new ClickListener() {
            // Unlike the camera and gallery buttons, this one is not greyed out while locked.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (inputEnabled) {
                    inputEnabled = false;
                    // Locked: maxImageSize 600 or more goes to onMenuAction(3), less goes to the
                    // low-memory toast. Unlocked: the same choice applies only when checkPermissions(7)
                    // is true, otherwise the click does nothing but still locks for 0.3 s.
                    if (!Settings.unlocked) {
                        if (Settings.maxImageSize >= 600) navigator.onMenuAction(3);
                        else navigator.showToast(ButtonIds.lowMemoryText);
                    } else {
                        if (navigator.checkPermissions(7)) {
                            if (Settings.maxImageSize >= 600) navigator.onMenuAction(3);
                            else navigator.showToast(ButtonIds.lowMemoryText);
                        }
                    }
                    // release input again after 0.3 seconds
                    stage.addAction(Actions.sequence(Actions.delay(0.3f), new Action() {
                        // Returning true ends the action after its first run, so the unlock
                        // happens once, 0.3 s after the click.
                        @Override
                        public boolean act(float delta) {
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // ----- CAMERA BUTTON -----
        btnCamera.addListener(new CameraClickListener(this, btnCamera, nav));

        // ----- GALLERY BUTTON -----
        btnGallery.addListener(new GalleryClickListener(this, btnGallery, nav));

        // ----- SMILE BUTTON -----
        btnSmile.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (inputEnabled) {
                    inputEnabled = false;
                    // Smile and Cont differ only in the flag passed to openStoreOrRate: false
                    // here, true for Cont; both lock input for 0.2 s.
                    navigator.openStoreOrRate(false);
                    stage.addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // ----- CONT BUTTON -----
        btnCont.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (inputEnabled) {
                    inputEnabled = false;
                    // Same lock pattern as Smile, with openStoreOrRate(true).
                    navigator.openStoreOrRate(true);
                    stage.addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
                        @Override
                        public boolean act(float delta) {
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // add the elements to the stage
        stage.addActor(backgroundImage);
        // Actors draw in insertion order, so the rows are painted over the background.
        stage.addActor(topRow);
        stage.addActor(bottomRow);

        // put the buttons into the tables (2 above, 3 below)
        topRow.add(btnSmile).size(Settings.width / 2, 110);
        // Top cells take half the width and bottom cells a third; with a width of 480 that gives
        // 240 and 160 units, each 110 high, matching the rows.
        topRow.add(btnCont).size(Settings.width / 2, 110).row();
        bottomRow.add(btnModel).size(Settings.width / 3, 110);
        bottomRow.add(btnCamera).size(Settings.width / 3, 110);
        bottomRow.add(btnGallery).size(Settings.width / 3, 110).row();

        // apply the viewport
        viewport.apply();
        // input setting for the back key
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    // clear the screen to black
    private void clearScreen() {
        // The clear runs before the stage draws, so nothing from the last frame shows through the
        // translucent rows.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    // update and draw the stage
    private void renderStage(float delta) {
        // Acting before drawing lets the delayed unlock actions and fades advance before this
        // frame is drawn.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {}
    @Override
    public void resume() {}
    @Override
    public void pause() {}
    @Override
    public void resize(int width, int height) {
        // The two-argument update keeps the camera where it is, preserving the centred origin the
        // layout relies on.
        viewport.update(width, height);
    }

    @Override
    public void render(float delta) {
        clearScreen();
        renderStage(delta);
    }

    @Override
    public void hide() {}
    @Override
    public void dispose() {}

    // fade-in animation; then hand input to the stage
    public void fadeIn() {
        // Input is locked first; alpha(0) on the stage root makes the whole menu transparent at
        // once, it fades in over 1 s, and only then is input unlocked and the stage made the input
        // processor.
        inputEnabled = false;
        stage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(1), new Action() {
            @Override
            public boolean act(float delta) {
                inputEnabled = true;
                Gdx.input.setInputProcessor(stage);
                return true;
            }
        }));
    }

    // animation over 0.5 seconds, then navigator.onResumeAction() and input handed to the stage
    public void fadeInAndResume(int option) {
        // Same sequence as fadeIn, but it fades in over 0.5 s and calls navigator.onResumeAction()
        // before unlocking input.
        inputEnabled = false;
        stage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f), new Action() {
            @Override
            public boolean act(float delta) {
                navigator.onResumeAction();
                inputEnabled = true;
                Gdx.input.setInputProcessor(stage);
                return true;
            }
        }));
    }
}
