package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad flags, kept in SharedPreferences. Nothing paid is granted here (no purchase removes the
 * ads), so both default to true and the ad code runs.
 */
public class AdsPrefs {

    public static final String PREFS_NAME = "ads";
    public static final String KEY_READY = "ads_ready";
    public static final String KEY_ENABLED = "ads_enabled";

    /** Whether banner and interstitial ads may be loaded. */
    public static boolean isAdsReady(Context context) {
        return prefs(context).getBoolean(KEY_READY, true);
    }

    /** Whether the app runs with ads (no paid version unlocked). */
    public static boolean isAdsEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
