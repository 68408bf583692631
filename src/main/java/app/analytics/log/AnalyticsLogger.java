package app.analytics.log;

import android.util.Log;

/**
 * Debug log of the analytics events.
 */
public final class AnalyticsLogger {

    public void log(String message) {
        // Written at debug level under the tag "Analytics".
        Log.d("Analytics", message);
    }

    /**
     * Holder singleton: the logger is created on first use of Holder.
     */
    public static final class Holder {
        public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();
    }
}
