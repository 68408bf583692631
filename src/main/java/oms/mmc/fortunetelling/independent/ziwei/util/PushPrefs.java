package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the engagement pushes ("ziwei_push" prefs): marks per type and stage, the time a type
 * reached its last stage, and the time of the last daily check.
 */
public class PushPrefs {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ziwei_push", Context.MODE_PRIVATE);
    }

    public static boolean isMarked(Context context, String key) {
        return prefs(context).getBoolean("mark_" + key, false);
    }

    public static void mark(Context context, String key) {
        prefs(context).edit().putBoolean("mark_" + key, true).commit();
    }

    public static void saveTime(Context context, String type, long time) {
        prefs(context).edit().putLong("time_" + type, time).commit();
    }

    /** -1 when never checked. */
    public static long getLastCheckTime(Context context) {
        return prefs(context).getLong("last_check", -1);
    }

    public static void updateCheckTime(Context context) {
        prefs(context).edit().putLong("last_check", System.currentTimeMillis()).commit();
    }

    /**
     * The stage a push type has reached: 0 before it was armed, then 2, 7 and 30 once that many
     * days have passed since the previous stage (30 again every further 30 days); -1 while waiting.
     */
    public static int getPushDay(Context context, String type) {
        // Stage marks are keys like "mark_" + type + 0, 2 or 7. Counting from the previous stage
        // needs its time saved when each stage is marked.
        if (!isMarked(context, type + 0)) {
            return 0;
        }
        // A missing stage time counts as now, i.e. 0 days. Days are whole: 47 hours is still 1.
        long days = (System.currentTimeMillis() - prefs(context).getLong("time_" + type, System.currentTimeMillis())) / DAY;
        if (isMarked(context, type + 7)) {
            // Only exact multiples fire: days 30, 60 and 90 give 30, but day 31 gives -1. A missed
            // daily check skips that round.
            return days >= 30 && (days - 30) % 30 == 0 ? 30 : -1;
        }
        if (isMarked(context, type + 2)) {
            return days >= 7 ? 7 : -1;
        }
        return days >= 2 ? 2 : -1;
    }
}
