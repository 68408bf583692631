package oms.mmc.util;

import android.util.Log;

/**
 * Debug switch and log output of the old base library (logs only while debugging is on).
 */
public class DebugUtils {
    /**
     * One public flag behind both setters. Code may also set it directly.
     */
    public static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setLogEnabled(boolean enabled) {
        isDebug = enabled;
    }

    public static void log(String tag, String message) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logMessage(String message) {
        log("MMC", message);
    }

    public static void logError(String message, Exception e) {
        if (isDebug) {
            Log.e("MMC", String.valueOf(message), e);
        }
    }

    public static void logException(String tag, String message, Exception e) {
        if (isDebug) {
            Log.e(tag, String.valueOf(message), e);
        }
    }
}
