/*
 * Runs on a worker thread started by UpdateHelper.downloadUpdate. It copies the helper's parsed
 * update fields into the UpdateManager singleton and records whether the APK already exists on
 * disk. It then moves to the UI thread through ApkInstallRunnable, which chooses between
 * downloading and installing.
 */
package app.update;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class ApkDownloadTask implements Runnable {
    public final UpdateHelper updateHelper;
    public final String apkFileName;
    public final String downloadDir;
    /**
     * Must be an Activity, because run casts it in order to post work to the UI thread.
     */
    public final Context context;
    /**
     * When true, ApkInstallRunnable leaves the progress dialog alone.
     */
    public final boolean isSilent;

    @Override
    public void run() {
        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.updateType = this.updateHelper.guideType;
        updateManager.isMyself = this.updateHelper.isMyself;
        updateManager.downloadUrl = this.updateHelper.appUrl;
        updateManager.updateTitle = this.updateHelper.appTitle;
        updateManager.updateMessage = this.updateHelper.appContent;
        updateManager.versionName = this.updateHelper.appVersion;
        updateManager.apkFileName = this.apkFileName;
        // True when downloadDir + separator + apkFileName already exists; for example, dir /x and
        // file a.apk check /x/a.apk.
        updateManager.forceInstall = ApkFileChecker.exists(this.downloadDir + File.separator + this.apkFileName);
        ((Activity) this.context).runOnUiThread(new ApkInstallRunnable(this));
    }

    public ApkDownloadTask(UpdateHelper updateHelper, String apkFileName, String downloadDir, Context context, boolean isSilent) {
        this.updateHelper = updateHelper;
        this.apkFileName = apkFileName;
        this.downloadDir = downloadDir;
        this.context = context;
        this.isSilent = isSilent;
    }
}
