package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Records which app version the stored chart data belongs to ("ziwei_data" prefs), so data kept
 * by an older version is marked for a fresh set-up.
 */
public class ChartDataUpdater {
    public static void update(Context context) {
        // Stays 0 if the lookup fails.
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            // unknown version: 0
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("ziwei_data", Context.MODE_PRIVATE);
        // With no stored version the -1 default differs, so a first run marks the data for set-up.
        // Any change of version, up or down, does too.
        if (prefs.getInt("data_version", -1) != version) {
            prefs.edit().putInt("data_version", version).putBoolean("data_initialized", false).commit();
        }
    }
}
