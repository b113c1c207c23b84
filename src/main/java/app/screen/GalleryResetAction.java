package app.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

// Helper class: resets the gallery button after the animation
class GalleryResetAction extends Action {
    final GalleryClickListener listener;
    GalleryResetAction(GalleryClickListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean act(float delta) {
        // allow input again
        listener.screen.inputEnabled = true;
        // reset the button colour
        listener.button.setColor(1, 1, 1, 1);
        return true;
    }
}
