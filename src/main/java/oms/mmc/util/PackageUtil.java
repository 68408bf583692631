package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package information of the running app.
 */
public class PackageUtil {

    /** The PackageInfo of an installed package, null when it is not installed. */
    public static PackageInfo getInstalledPackage(Context context, String packageName) {
        try {
            // Flags 0 ask for the basic package details only.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's own PackageInfo, null when the package manager does not know it. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for the basic package details only; read versionName or versionCode from
            // it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
