/*
 * Writes warnings and debug messages to android.util.Log only while debugEnabled is true, a flag
 * read from SdkConfig once when this class initializes.
 */
package app.util;

import android.util.Log;

import app.fenronia.sdk.SdkConfig;

public class Logger {

    public static boolean debugEnabled = SdkConfig.debugEnabled;

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }
    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }
}
