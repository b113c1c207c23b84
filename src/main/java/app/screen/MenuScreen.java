package app.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.g_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import core.AppScreen;
import core.Assets;

import effects.ActionCallback;
import effects2.AssetBank;

import h2.q_2;

import photo.smile.red.eyes.changer.color.RedEyes;

import settings.ButtonIds;
import settings.Exporter;
import settings.Settings;

import sprite.ButtonClickListener;

// ============================================================================
// HAUPTMENÜ
// Zeigt 5 Buttons: Lächeln, Weiter, Modelle, Kamera, Galerie
// ============================================================================
public class MenuScreen implements AppScreen {
    /**
     * Shared with the camera and gallery listeners. Every button ignores clicks while this is
     * false, and it starts false, so nothing responds until fadeIn or fadeOut finishes.
     */
    boolean inputEnabled = false;
    private boolean dismissed = false;
    private Exporter navigator;
    private RedEyes app;
    private AssetBank assets;
    private k2.c_2 viewport;
    /**
     * Package-visible so the camera and gallery listeners can schedule their delayed unlock on
     * this stage.
     */
    d_2 stage;
    private e_2 background;

    // Konstruktor: Baut den gesamten Menübildschirm auf
    public MenuScreen(RedEyes game, Exporter nav, AssetBank am) {
        navigator = nav;
        app = game;
        assets = am;

        // Viewport mit fester Breite
        viewport = new k2.a_2(Settings.width, 800);

        // ----- Stage erstellen (Hauptcontainer für alle Elemente) -----
        stage = new d_2() {
            @Override
            public boolean L(int keyCode) {
                // Android-Zurück-Taste (Tastencode 4)
                if (keyCode == 4) navigator.M();
                return super.L(keyCode);
            }
        };
        stage.u0(viewport);

        // Hintergrundbild erstellen
        background = new e_2(assets.b().A(assets.backgroundTexture, Texture.class));
        a_2 backgroundImage = new c_2(background);
        // Linear filtering keeps the background smooth when the viewport scales it.
        background.f().L(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Hintergrundbild auf 800x800 setzen, zentrieren und Ursprung in die Mitte legen
        backgroundImage.x0(800, 800);
        // For an 800x800 image this gives position (-400,-400) and origin (400,400), so the image
        // is centred on 0,0 and any scale or rotation pivots on its middle.
        backgroundImage.s0(-backgroundImage.K() / 2, -backgroundImage.y() / 2);
        backgroundImage.q0(backgroundImage.K() / 2, backgroundImage.y() / 2);

        // Oberer Tisch (enthält die ersten 2 Buttons)
        Table topRow = new Table(assets.b().A(assets.skin, Skin.class));
        topRow.D1(assets.b().A(assets.skin, Skin.class).A("den"));
        // The white tint at 0.8 alpha leaves the skin background slightly see-through.
        topRow.m0(1, 1, 1, 0.8f);
        topRow.x0(Settings.width, 110);
        // x = -width/2 centres the row. It spans y -290 to -180, and the bottom row spans -400 to
        // -290, so the two 110-high rows touch.
        topRow.s0(-topRow.K() / 2, -290);

        // Unterer Tisch (enthält die restlichen 3 Buttons)
        Table bottomRow = new Table(assets.b().A(assets.skin, Skin.class));
        bottomRow.D1(assets.b().A(assets.skin, Skin.class).A("den"));
        bottomRow.m0(1, 1, 1, 0.8f);
        bottomRow.x0(Settings.width, 110);
        bottomRow.s0(-bottomRow.K() / 2, -400);

        // Labels für die Buttons (werden nicht zur Stage hinzugefügt)
        Label lblGalerie = new Label(ButtonIds.labelGallery, assets.b().A(assets.skin, Skin.class));
        Label lblKamera = new Label(ButtonIds.labelCamera, assets.b().A(assets.skin, Skin.class));
        Label lblModelle = new Label(ButtonIds.labelModel, assets.b().A(assets.skin, Skin.class));
        Label lblLächeln = new Label(ButtonIds.labelSmile, assets.b().A(assets.skin, Skin.class));
        Label lblWeiter = new Label(ButtonIds.labelCont, assets.b().A(assets.skin, Skin.class));
        Label lblVerlassen = new Label(ButtonIds.labelExit, assets.b().A(assets.skin, Skin.class));

        // Labels zentrieren
        lblGalerie.O0(1);
        lblKamera.O0(1);
        lblModelle.O0(1);
        lblLächeln.O0(1);
        lblWeiter.O0(1);
        lblVerlassen.O0(1);

        // Button-Images erstellen
        c_2 btnGalerie = new c_2(assets.b().A(assets.atlas, g_2.class).o("getgalery"));
        btnGalerie.N0(q_2.b);
        c_2 btnKamera = new c_2(assets.b().A(assets.atlas, g_2.class).o("getcamera"));
        btnKamera.N0(q_2.b);
        c_2 btnModelle = new c_2(assets.b().A(assets.atlas, g_2.class).o("getmodel"));
        btnModelle.N0(q_2.b);
        c_2 btnLächeln = new c_2(assets.b().A(assets.atlas, g_2.class).o("smile"));
        btnLächeln.N0(q_2.b);
        c_2 btnWeiter = new c_2(assets.b().A(assets.atlas, g_2.class).o("cont"));
        btnWeiter.N0(q_2.b);

        // Klick-Listener für jeden Button; Eingabe wird kurz gesperrt
        // ----- MODELLE-BUTTON -----
        btnModelle.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The lock and the delayed unlock stop a fast double tap from navigating twice.
                // Any other menu button is also blocked until the unlock runs.
                if (inputEnabled) {
                    inputEnabled = false;
                    // Locked: score 600 or more goes to F(3), lower scores go to the editor
                    // target. Unlocked: the same choice applies only when z(7) is true, otherwise
                    // the click does nothing but still locks for 0.3 s.
                    if (!Settings.unlocked) {
                        if (Settings.score >= 600) navigator.F(3);
                        else navigator.O(ButtonIds.editorTarget);
                    } else {
                        if (navigator.z(7)) {
                            if (Settings.score >= 600) navigator.F(3);
                            else navigator.O(ButtonIds.editorTarget);
                        }
                    }
                    // Eingabe nach 0.3 Sekunden wieder freigeben
                    stage.R(f2.a_2.x(f2.a_2.f(0.3f), new ActionCallback() {
                        @Override
                        public boolean act(float delta) {
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // ----- KAMERA-BUTTON -----
        btnKamera.m(new CameraClickListener(this, btnKamera, nav));

        // ----- GALERIE-BUTTON -----
        btnGalerie.m(new GalleryClickListener(this, btnGalerie, nav));

        // ----- LÄCHELN-BUTTON -----
        btnLächeln.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (inputEnabled) {
                    inputEnabled = false;
                    // Smile and continue differ only in the flag passed to E, and both use a
                    // shorter 0.2 s lock.
                    navigator.E(false);
                    stage.R(f2.a_2.x(f2.a_2.f(0.2f), new ActionCallback() {
                        @Override
                        public boolean act(float delta) {
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // ----- WEITER-BUTTON -----
        btnWeiter.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (inputEnabled) {
                    inputEnabled = false;
                    navigator.E(true);
                    stage.R(f2.a_2.x(f2.a_2.f(0.2f), new ActionCallback() {
                        @Override
                        public boolean act(float delta) {
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // Elemente zur Stage hinzufügen
        stage.S(backgroundImage);
        stage.S(topRow);
        stage.S(bottomRow);

        // Buttons in die Tische einsetzen (oben 2, unten 3)
        topRow.h1(btnLächeln).p(Settings.width / 2, 110);
        topRow.h1(btnWeiter).p(Settings.width / 2, 110).l();
        bottomRow.h1(btnModelle).p(Settings.width / 3, 110);
        bottomRow.h1(btnKamera).p(Settings.width / 3, 110);
        bottomRow.h1(btnGalerie).p(Settings.width / 3, 110).l();

        // Viewport anwenden
        viewport.a();
        // Eingabe-Einstellung für Tastencode 4 (Zurück)
        Assets.input.b(4, true);
    }

    // Bildschirm mit schwarzer Farbe löschen
    private void clearScreen() {
        // The clear colour must be set before the clear call, or the previous frame's colour is
        // used.
        Assets.gl.e(0, 0, 0, 1);
        // 16384 = GL_COLOR_BUFFER_BIT
        Assets.gl.p0(16384);
    }

    // Stage aktualisieren und zeichnen
    private void renderStage(float delta) {
        // Acting before drawing lets the delayed unlock callbacks fire in the same frame they
        // expire.
        stage.Q(delta);
        stage.c0();
    }

    @Override
    public void a() {}
    @Override
    public void c() {}
    @Override
    public void b() {}
    @Override
    public void d(int width, int height) {
        viewport.o(width, height);
    }

    @Override
    public void f(float delta) {
        clearScreen();
        renderStage(delta);
    }

    @Override
    public void t() {}

    // Einblend-Animation; danach Eingabe an die Stage übergeben
    public void fadeIn() {
        // The stage becomes the input processor only in the end callback, so no click reaches the
        // menu before the sequence finishes.
        inputEnabled = false;
        stage.R(f2.a_2.y(f2.a_2.b(0), f2.a_2.h(1), new ActionCallback() {
            @Override
            public boolean act(float delta) {
                inputEnabled = true;
                Assets.input.a(stage);
                return true;
            }
        }));
    }

    // Animation über 0.5 Sekunden, danach navigator.D() und Eingabe an die Stage übergeben
    public void fadeOut(int option) {
        // Input stays off during the 0.5 s sequence. The navigator runs before input is re-enabled
        // and the stage is reattached.
        inputEnabled = false;
        stage.R(f2.a_2.y(f2.a_2.b(0), f2.a_2.h(0.5f), new ActionCallback() {
            @Override
            public boolean act(float delta) {
                navigator.D();
                inputEnabled = true;
                Assets.input.a(stage);
                return true;
            }
        }));
    }
}
