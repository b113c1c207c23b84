package app.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import settings.Exporter;
import settings.Settings;

// Click listener for the gallery button
class GalleryClickListener extends ClickListener {
    final MenuScreen screen;
    final Image button;
    final Exporter navigator;
    GalleryClickListener(MenuScreen screen, Image button, Exporter navigator) {
        this.screen = screen;
        this.button = button;
        this.navigator = navigator;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The shared menu lock applies here too. The grey tint and the 0.4 s reset run even when
        // neither condition below allows onMenuAction(1).
        if (screen.inputEnabled) {
            screen.inputEnabled = false;
            button.setColor(0.5f, 0.5f, 0.5f, 1);
            // Without Settings.unlocked, or when navigator.checkPermissions(7) is true → onMenuAction(1)
            if (!Settings.unlocked || navigator.checkPermissions(7)) navigator.onMenuAction(1);
            screen.stage.addAction(Actions.sequence(Actions.delay(0.4f), new GalleryResetAction(this)));
        }
    }
}
