package oms.mmc.version.update;

import android.app.Activity;

import app.update.VersionCheckTask;

/** Update check of the older apps: runs the app's version check for the given product id. */
public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Activity activity, String productId, boolean global) {
        app.update.UpdateHelper helper = app.update.UpdateHelper.getInstance();
        // Skipped while the app helper reports an update in progress, so a second check does not
        // start.
        if (!helper.isUpdating) {
            new VersionCheckTask(helper, activity, productId, global).run();
        }
    }
}
