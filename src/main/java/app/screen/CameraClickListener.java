package app.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import settings.ButtonIds;
import settings.Exporter;
import settings.Settings;

// Click listener for the camera button
class CameraClickListener extends ClickListener {
    final MenuScreen screen;
    final Image button;
    final Exporter navigator;
    CameraClickListener(MenuScreen screen, Image button, Exporter navigator) {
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
            button.setColor(0.5f, 0.5f, 0.5f, 1);  // grey out the button
            if (!Settings.unlocked) {
                // Without an unlock, isAdsEnabled() chooses between the camera target and
                // onMenuAction(2). With an unlock, that choice is made only when checkPermissions(7)
                // is true.
                if (!navigator.isAdsEnabled()) navigator.showToast(ButtonIds.cameraTarget);
                else navigator.onMenuAction(2);
            } else {
                if (navigator.checkPermissions(7)) {
                    if (!navigator.isAdsEnabled()) navigator.showToast(ButtonIds.cameraTarget);
                    else navigator.onMenuAction(2);
                }
            }
            // enable the button again after 0.4 seconds
            screen.stage.addAction(Actions.sequence(Actions.delay(0.4f), new CameraResetAction(this)));
        }
    }
}
