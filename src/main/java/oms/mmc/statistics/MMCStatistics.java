package oms.mmc.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Statistics of the old base library, kept on the device: how often each screen was opened and
 * each event happened (prefs "mmc_statistics", keys "page:<class>" and "event:<id>[:<label>]").
 */
public class MMCStatistics {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static void count(Context context, String key) {
        // Uses the caller's application context, so counting does not depend on init().
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("mmc_statistics", Context.MODE_PRIVATE);
        // A missing key starts at 0, so the first count stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static void onActivityCreated(Activity activity) {
        count(activity, "page:" + activity.getClass().getName());
    }

    public static void onEvent(Context context, String id, String label) {
        // A null label gives "event:<id>"; an empty label still adds a trailing colon.
        count(context, label == null ? "event:" + id : "event:" + id + ":" + label);
    }
}
