package helpers;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps the screen on while the app asks for it; window flags change on the UI thread. */
public class ScreenKeeper {

    public static void enable(Activity activity) {
        activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    public static void disable(Activity activity) {
        activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }
}
