package sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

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

    // Whether the modifier key (Ctrl, on a Mac Sym) is held.
    public static boolean isModifierDown() {
        // Mac uses a single key code. Other platforms accept either of two.
        if (isMac) {
            return Gdx.input.isKeyPressed(Input.Keys.SYM);
        }
        else {
            return Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT);
        }
    }

    // Whether the left or right shift key is held.
    public static boolean isShiftDown() {
        return Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT);
    }
}
