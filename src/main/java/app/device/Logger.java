package app.device;

import android.util.Log;

/**
 * The app's log helper. Messages go to logcat only while debug is on (setDebug); errors are
 * always written. It extends the one-key login core's app.util.Logger so both share one switch.
 */
public class Logger extends app.util.Logger {

    public static final String TAG = "MMC";

    public static boolean debug = false;
    /**
     * Four aliases of one flag, all set together by setDebug; println reads only debug and the
     * inherited debugEnabled.
     */
    public static boolean isDebug = false;
    public static boolean DEBUG = false;
    public static boolean enabled = false;

    /** Set by UmengHelper when the external log folder can be written, and its path. */
    public static boolean storageReady = false;
    public static String logDir;

    public static void setDebug(boolean on) {
        debug = on;
        isDebug = on;
        DEBUG = on;
        enabled = on;
        // debugEnabled is inherited from app.util.Logger, so setting it here switches that class's
        // output too.
        debugEnabled = on;
    }

    public static String getTag() {
        return TAG;
    }

    public static void log(String msg) {
        println(Log.DEBUG, TAG, msg, null);
    }

    public static void log(boolean value) {
        println(Log.DEBUG, TAG, String.valueOf(value), null);
    }

    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    /**
     * The tag goes through String.valueOf, so a null Object tag becomes "null" and is not replaced
     * by TAG.
     */
    public static void log(Object tag, String msg) {
        println(Log.DEBUG, String.valueOf(tag), msg, null);
    }

    public static void log(int priority, String tag, String msg, Throwable tr) {
        println(priority, tag, msg, tr);
    }

    public static void logTagged(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void print(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void printWithTag(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String msg) {
        println(Log.DEBUG, TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void logWarning(Object tag, String msg) {
        println(Log.WARN, String.valueOf(tag), msg, null);
    }

    public static void e(Object tag, String msg) {
        println(Log.ERROR, String.valueOf(tag), msg, null);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String msg, Throwable tr) {
        println(Log.ERROR, TAG, msg, tr);
    }

    public static void logError(String msg, Throwable tr) {
        println(Log.ERROR, TAG, msg, tr);
    }

    /** Debug, info and warnings only while debug is on; errors always. */
    public static void println(int priority, String tag, String msg, Throwable tr) {
        // Either flag lets lower priorities through; ERROR and ASSERT are written even when both
        // are off.
        if (priority < Log.ERROR && !debug && !debugEnabled) {
            return;
        }
        // A null message becomes empty; a throwable's stack trace is added after a newline.
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // A null or empty tag falls back to "MMC".
        Log.println(priority, tag == null || tag.length() == 0 ? TAG : tag, text);
    }
}
