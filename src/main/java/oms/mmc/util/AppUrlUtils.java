package oms.mmc.util;

import android.content.Context;

/**
 * Download page of this app: the store page for the domestic build, Google Play for the global
 * one.
 */
public class AppUrlUtils {
    public static String getAppUrl(Context context) {
        // The market scheme opens only in an installed store app; the https link opens in any
        // browser.
        return "market://details?id=" + context.getPackageName();
    }

    public static String getGlobalAppUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
