/*
 * Runs on the UI thread once ApkDownloadTask has filled UpdateManager. It closes the progress
 * dialog unless the check is silent, then either starts the download or shows the install dialog.
 */
package app.update;

import java.io.File;

public class ApkInstallRunnable implements Runnable {
    public final ApkDownloadTask downloadTask;

    @Override
    public void run() {
        if (!this.downloadTask.isSilent) {
            this.downloadTask.updateHelper.progressDialog.dismiss();
        }

        // Only guideType 1 with no file on disk yet triggers a download; guideType 0 or an
        // existing file goes to the dialog.
        if (this.downloadTask.updateHelper.guideType == 1 && !ApkFileChecker.exists(this.downloadTask.downloadDir + File.separator + this.downloadTask.apkFileName)) {
            UpdateManager.getInstance().downloadApk(this.downloadTask.context);// 这是下载逻辑
        } else {
            UpdateManager.getInstance().showUpdateDialog(this.downloadTask.context);// 这是弹窗安装逻辑
        }
    }

    public ApkInstallRunnable(ApkDownloadTask task) {
        this.downloadTask = task;
    }
}
