package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Store rating, the reward page link and manifest meta-data of the old apps.
 */
public class AppUtils {
    /** Opens this app's page in the store app; false when no store app is there. */
    public static boolean openRating(Activity activity) {
        // There is no check that a store app exists; a missing one surfaces as
        // ActivityNotFoundException.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The reward page for an app name and channel. */
    public static String buildRewardUrl(Context context, String appName, String channel) {
        // A null channel goes out as an empty value. The package name is appended unencoded.
        return "http://m.fortune.example/reward?app=" + Uri.encode(appName)
                + "&channel=" + Uri.encode(channel == null ? "" : channel)
                + "&package=" + context.getPackageName();
    }

    /** A meta-data value of the application in the manifest, or "" when absent. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // With no meta-data at all, the bundle is null and the result is "".
            Object value = metaData == null ? null : metaData.get(key);
            // Non-text values, such as an integer meta-data entry, come back as their text.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
