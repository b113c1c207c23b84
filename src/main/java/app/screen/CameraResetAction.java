package app.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

// Helper class: resets the camera button after the animation
class CameraResetAction extends Action {
    final CameraClickListener listener;
    CameraResetAction(CameraClickListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean act(float delta) {
        // allow input again
        listener.screen.inputEnabled = true;
        // reset the button colour (from grey to normal)
        listener.button.setColor(1, 1, 1, 1);
        return true;
    }
}
