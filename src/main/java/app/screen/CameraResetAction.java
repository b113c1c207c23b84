package app.screen;

import effects.ActionCallback;

// Hilfsklasse: Setzt Kamera-Button nach Animation zurück
class CameraResetAction extends ActionCallback {
    final CameraClickListener listener;
    CameraResetAction(CameraClickListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean act(float delta) {
        // Eingabe wieder erlauben
        listener.screen.inputEnabled = true;
        // Button-Farbe zurücksetzen (von grau auf normal)
        listener.button.m0(1, 1, 1, 1);
        return true;
    }
}
