package app.screen;

import effects.ActionCallback;

// Hilfsklasse: Setzt Galerie-Button nach Animation zurück
class GalleryResetAction extends ActionCallback {
    final GalleryClickListener listener;
    GalleryResetAction(GalleryClickListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean act(float delta) {
        // Eingabe wieder erlauben
        listener.screen.inputEnabled = true;
        // Button-Farbe zurücksetzen
        listener.button.m0(1, 1, 1, 1);
        return true;
    }
}
