package oms.mmc.app.eightcharacters.lib_kanshouxiang.util;

import android.content.Context;
import android.content.SharedPreferences;

import oms.mmc.util.AppContextUtil;

/**
 * Preferences of the palm app (file "ksx_preferences").
 */
public class PreferenceUtils {
    public static final String KEY_HAOPING_COUNT = "key_haoping_count";
    public static final String KEY_DOWNLOAD_TIMES = "key_download_times";
    /**
     * Holds a boolean, read through isBackFromHaoping.
     */
    private static final String KEY_HAOPING_TIME = "key_haoping_time";

    /**
     * Every helper uses this one file, so keys from all screens share one namespace.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ksx_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Uses the context held by AppContextUtil, as set by CoreInitializer.
     */
    private static SharedPreferences prefs() {
        return prefs(AppContextUtil.getContext());
    }

    /** True after the user left to rate the app (set when the rating page is opened). */
    public static boolean isBackFromHaoping(Context context) {
        return prefs(context).getBoolean(KEY_HAOPING_TIME, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background; the new value can be read at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getValue(String key) {
        return prefs().getInt(key, 0);
    }
}
