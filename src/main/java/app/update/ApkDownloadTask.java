package app.update;

import android.app.Activity;
import android.content.Context;

public class ApkDownloadTask implements Runnable {
    public final UpdateHelper updateHelper;
    public final String apkFileName;
    public final String downloadDir;
    public final Context context;
    public final boolean isSilent;

    @Override
    public void run() {
        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.guideType = this.updateHelper.guideType;
        updateManager.isMyself = this.updateHelper.isMyself;
        updateManager.appUrl = this.updateHelper.appUrl;
        updateManager.appTitle = this.updateHelper.appTitle;
        updateManager.appContent = this.updateHelper.appContent;
        updateManager.appVersion = this.updateHelper.appVersion;
        updateManager.apkFileName = this.apkFileName;
        updateManager.forceInstall = ApkFileChecker.exists(this.downloadDir + this.apkFileName);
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
