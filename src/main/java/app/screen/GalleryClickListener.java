package app.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import settings.Exporter;
import settings.Settings;

import sprite.ButtonClickListener;

// Klick-Listener für den Galerie-Button
class GalleryClickListener extends ButtonClickListener {
    final MenuScreen screen;
    final c_2 button;
    final Exporter navigator;
    GalleryClickListener(MenuScreen screen, c_2 button, Exporter navigator) {
        this.screen = screen;
        this.button = button;
        this.navigator = navigator;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The shared menu lock applies here too. The grey tint and the 0.4 s reset run even when
        // neither condition below allows F(1).
        if (screen.inputEnabled) {
            screen.inputEnabled = false;
            button.m0(0.5f, 0.5f, 0.5f, 1);
            // Ohne Settings.unlocked oder wenn navigator.z(7) zutrifft → F(1)
            if (!Settings.unlocked || navigator.z(7)) navigator.F(1);
            screen.stage.R(f2.a_2.x(f2.a_2.f(0.4f), new GalleryResetAction(this)));
        }
    }
}
