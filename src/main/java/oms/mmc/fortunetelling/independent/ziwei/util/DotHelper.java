package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;

/**
 * "New" badges of the settings rows: a tap records when the row was opened ("ziwei_dot" prefs).
 */
public class DotHelper {
    private static final String PREFS = "ziwei_dot";

    public static void recordEvent(Context context, String timeKey, String clickKey) {
        // Time and flag go in one commit, so they are written together.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(timeKey, System.currentTimeMillis()).putBoolean(clickKey, true).commit();
    }

    /** Whether the row was opened before. */
    public static boolean hasRecorded(Context context, String timeKey, String clickKey) {
        // Only the click flag decides; the time key is not read.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(clickKey, false);
    }
}
