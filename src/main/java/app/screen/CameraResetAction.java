package app.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

// Hilfsklasse: Setzt Kamera-Button nach Animation zurück
class CameraResetAction extends Action {
    final CameraClickListener listener;
    CameraResetAction(CameraClickListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean act(float delta) {
        // Eingabe wieder erlauben
        listener.screen.inputEnabled = true;
        // Button-Farbe zurücksetzen (von grau auf normal)
        listener.button.setColor(1, 1, 1, 1);
        return true;
    }
}
