package effects2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** One persisted switch (the help hints next to the help button); on until turned off. */
public class SoundSettings {
    private final Preferences preferences = Gdx.app.getPreferences("photo.smile.red.eyes.changer.color");

    public boolean isEnabled() {
        return preferences.getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        preferences.putBoolean("enabled", enabled);
        preferences.flush();
    }
}
