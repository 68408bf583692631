package app.download.util;

import android.content.Context;

import app.download.model.AppInfo;

import java.io.File;

/**
 * Helpers of the push download action.
 */
public class AppUtils {

    /** The app has to be downloaded when it is not installed. */
    public static boolean shouldDownload(Context context, AppInfo appInfo) {
        try {
            // Getting the package info means the app is installed; any exception is treated as not
            // installed.
            context.getPackageManager().getPackageInfo(appInfo.packageName, 0);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles can return null for a folder, and then only the folder itself is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result is ignored, so a folder whose children could not be deleted stays.
        file.delete();
    }
}
