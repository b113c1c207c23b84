package app.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import settings.ButtonIds;
import settings.Exporter;
import settings.Settings;

import sprite.ButtonClickListener;

// Klick-Listener für den Kamera-Button
class CameraClickListener extends ButtonClickListener {
    final MenuScreen screen;
    final c_2 button;
    final Exporter navigator;
    CameraClickListener(MenuScreen screen, c_2 button, Exporter navigator) {
        this.screen = screen;
        this.button = button;
        this.navigator = navigator;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // This is the same flag used by the menu's own buttons, so a camera click blocks every
        // menu button for 0.4 s.
        if (screen.inputEnabled) {
            screen.inputEnabled = false;
            button.m0(0.5f, 0.5f, 0.5f, 1);  // Button ausgrauen
            if (!Settings.unlocked) {
                // Without an unlock, x() chooses between the camera target and F(2). With an
                // unlock, that choice is made only when z(7) is true.
                if (!navigator.x()) navigator.O(ButtonIds.cameraTarget);
                else navigator.F(2);
            } else {
                if (navigator.z(7)) {
                    if (!navigator.x()) navigator.O(ButtonIds.cameraTarget);
                    else navigator.F(2);
                }
            }
            // Button nach 0.4 Sekunden wieder freischalten
            screen.stage.R(f2.a_2.x(f2.a_2.f(0.4f), new CameraResetAction(this)));
        }
    }
}
