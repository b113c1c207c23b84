package app.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

// Hilfsklasse: Setzt Galerie-Button nach Animation zurück
class GalleryResetAction extends Action {
    final GalleryClickListener listener;
    GalleryResetAction(GalleryClickListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean act(float delta) {
        // Eingabe wieder erlauben
        listener.screen.inputEnabled = true;
        // Button-Farbe zurücksetzen
        listener.button.setColor(1, 1, 1, 1);
        return true;
    }
}
