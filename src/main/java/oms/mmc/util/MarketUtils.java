package oms.mmc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the phone's app market or in Google Play. */
public class MarketUtils {
    public static String getMarketUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    public static String getGooglePlayUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static boolean openMarket(Activity activity) {
        return open(activity, getMarketUrl(activity), null);
    }

    public static boolean openGooglePlay(Activity activity) {
        // Restricted to the Play Store package, so this returns false when that app is not
        // installed.
        return open(activity, getMarketUrl(activity), "com.android.vending");
    }

    private static boolean open(Activity activity, String url, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        // Resolving first returns false instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
