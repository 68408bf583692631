// Stand-in for the MMU ad-mediation SDK (com.telnenor.mobile.sdk.config.system.MMLog, not served): its log.
package com.telnenor.mobile.sdk.config.system;

import android.util.Log;

public class MMLog {
    public static final String ALIMM_TAG = "MMU-";
    private static final String TAG = "MMU";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void e(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
