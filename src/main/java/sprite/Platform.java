package sprite;

import com.badlogic.gdx.Gdx;

public final class Platform {
    /**
     * Evaluated once when the class loads. When this flag is true every other flag is false, so
     * os.name is never read on Android.
     */
    public static boolean  isAndroid = System.getProperty("java.runtime.name").contains("Android");
    public static boolean  isMac = !(isAndroid) && System.getProperty("os.name").contains("Mac");
    public static boolean  isWindows = !(isAndroid) && System.getProperty("os.name").contains("Windows");
    public static boolean  isLinux = !(isAndroid) && System.getProperty("os.name").contains("Linux");
    // True when one of the desktop systems above was detected.
    public static boolean  isDesktop =  isWindows || isLinux || isMac;

    // Key codes of the modifier keys.
    public static boolean isModifierDown() {
        // Mac uses a single key code. Other platforms accept either of two.
        if (isMac) {
            return Gdx.input.isKeyPressed(63);
        }
        else {
            return Gdx.input.isKeyPressed(129) || Gdx.input.isKeyPressed(130);
        }
    }

    // Key codes of the left and right shift keys.
    public static boolean isShiftDown() {
        return Gdx.input.isKeyPressed(59) || Gdx.input.isKeyPressed(60);
    }
}
