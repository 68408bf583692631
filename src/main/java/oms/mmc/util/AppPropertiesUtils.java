package oms.mmc.util;

import android.app.Activity;
import android.content.Context;

import app.util2.AppUtils;

/**
 * App-level helpers of the old base library: rating in the market, the app's preference key and
 * opening a link.
 */
public class AppPropertiesUtils {

    /**
     * False when no app can open the market link.
     */
    public static boolean rateApp(Activity activity) {
        return MarketUtils.openMarket(activity);
    }

    /** The app's own preference file and flag name: its package name. */
    public static String getPrefKey(Context context) {
        return context.getPackageName();
    }

    /** Opens the link in a browser app (external true) or in the app's own browser screen. */
    public static void openUrl(Context context, String url, boolean external) {
        if (external) {
            AppUtils.openUrl(context, url);
        } else {
            // No extra options are given to the in-app browser screen.
            oms.mmc.app.WebBrowserActivity.startBrowser(context, url, null, null);
        }
    }
}
