package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.preference.PreferenceManager;

/** The daily fortune reminder settings, in the default prefs (time defaults to 8:00). */
public class RemindSettings {
    /**
     * Null when no reminder person was saved.
     */
    public static String getRemindPersonId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("yuncheng_notify_person_id", null);
    }

    /** The person chosen on the person select screen. */
    public static String getDefaultPersonId(Context context) {
        // Same key the splash uses for the main screen's person extra.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("main_yuncheng_person_ids", null);
    }

    /**
     * Hour of a 24-hour clock, 0–23, as the settings screen saves it.
     */
    public static int getRemindHour(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("yuncheng_notify_hour", 8);
    }

    public static int getRemindMinute(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("yuncheng_notify_minute", 0);
    }
}
