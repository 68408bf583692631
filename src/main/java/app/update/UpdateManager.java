/*
 * Drives an in-app update: it shows the prompt, downloads the package file with OkGo and hands it
 * to the system installer. A caller sets the public fields (type, URL, file name, texts, version)
 * on the shared instance and then calls showUpdateDialog. The prompt's button either installs an
 * already-downloaded file or starts downloadApk, whose success callback installs the file or, for
 * type 1, shows the prompt again. The number of closes per version and the date of the last prompt
 * are kept in AppUtils update storage. In this code, type 0 downloads after a toast and then
 * installs, type 1 offers to install the file, and type 2 shows a blocking progress bar and hides
 * the close button.
 */
package app.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util2.AppUtils;
import oms.mmc.version.update.R;

public class UpdateManager {
    /**
     * Created on the first getInstance call and reused afterwards, so field values set for one
     * update stay until they are overwritten.
     */
    public static UpdateManager instance;

    /**
     * Kept so the listeners built in showUpdateDialog can dismiss the dialog they belong to.
     */
    public UpdateDialog dialog;
    public int updateType = 0;
    public int showMode = 1;
    public String downloadUrl = "";
    public String updateMessage = "";
    public String updateTitle = "";
    public String apkFileName = "";
    public String versionName = "";
    public boolean forceInstall = false;
    public ProgressDialog progressDialog;
    public boolean downloading;
    /** 1 when the update is this app itself, 0 for another package (appBundle). */
    public int isMyself = 1;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }

        return instance;
    }


    public void showUpdateDialog(Context context) {
        if (AppUtils.isContextDestroyed(context)) {
            return;
        }

        final String downloadPath = getDownloadDir(context);
        MobclickAgent.onEvent(context, "mmc_update_version", "弹出更新对话框");
        // Type 2 does not record the date of the prompt.
        if (updateType != 2) {
            AppUtils.putUpdateDataAsync(context, "SP_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }

        // The non-short-circuit | gives the same result as || here. For example, type 0 with
        // forceInstall false and showMode 1 picks update_lijigengxin, while showMode 0 picks
        // update_lijianzhuang.
        int buttonTextRes = (updateType == 1 | forceInstall | showMode == 0) ?
                R.string.update_lijianzhuang :
                R.string.update_lijigengxin;

        final String buttonText = context.getString(buttonTextRes);
        // For type 2, forceUpdate is false, which hides the close button and makes back exit the
        // process.
        boolean forceUpdate = updateType != 2;
        UpdateDialog updateDialog = new UpdateDialog(context, null);
        updateDialog.titleText = updateTitle;
        updateDialog.buttonText = buttonText;
        updateDialog.closeImageRes = UpdateHelper.getInstance().getCloseImageRes();
        updateDialog.buttonBackgroundRes = UpdateHelper.getInstance().getButtonBackgroundRes();
        updateDialog.buttonTextColor = UpdateHelper.getInstance().getButtonTextColor();
        updateDialog.messageText = updateMessage;
        updateDialog.forceUpdate = forceUpdate;
        updateDialog.updateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.auto.track.agent.ClickTracker.trackClick(v);
                dialog.dismiss();
                MobclickAgent.onEvent(context, "mmc_update_version", "点击更新");
                if (updateType == 1 | forceInstall) {
                    // The install path expects the file to already be in the download directory
                    // under apkFileName.
                    installApk(UpdateManager.this, (Activity)context, new File(downloadPath, apkFileName));
                } else {
                    if (updateType == 2) {
                        progressDialog = new ProgressDialog(context);
                        // The download callback reports whole percents, so a maximum of 100 maps
                        // them directly onto the bar.
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(context.getString(R.string.update_zhengzaixiazai));
                        // 1 is ProgressDialog.STYLE_HORIZONTAL, which shows a bar rather than a
                        // spinner.
                        progressDialog.setProgressStyle(1);
                        // -1 is DialogInterface.BUTTON_POSITIVE.
                        progressDialog.setButton(-1, context.getString(R.string.update_quxiao), new CancelDownloadListener(UpdateManager.this));
                        progressDialog.show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.update_zhengzaixiazai), Toast.LENGTH_LONG).show();
                    }

                    downloadApk(context);
                }

            }
        };

        updateDialog.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.auto.track.agent.ClickTracker.trackClick(v);

                UpdateManager.this.dialog.dismiss();
                // Count how often the dialog was closed for the same version
                int closeTime = (Integer) AppUtils.getUpdateDataValue(context, "SP_CLOSE_TIME", Integer.valueOf(0));
                String lastVersion = (String)AppUtils.getUpdateDataValue(context, "SP_VERSION", "");
                // For example, if the stored version equals versionName with 3 closes, 4 is
                // written; a different stored version resets the count to 1 and stores
                // versionName.
                if (lastVersion.equals(UpdateManager.this.versionName)) {
                    AppUtils.putUpdateDataAsync(context, "SP_CLOSE_TIME", closeTime + 1);
                } else {
                    AppUtils.putUpdateDataAsync(context, "SP_CLOSE_TIME", 1);
                    AppUtils.putUpdateDataAsync(context, "SP_VERSION", UpdateManager.this.versionName);
                }

            }
        };
        updateDialog.setCancelable(false);
        // This must be assigned before show so that either listener can dismiss the dialog.
        this.dialog = updateDialog;
        updateDialog.show();
    }

    public void downloadApk(final Context context) {
        // Tagged with this manager so OkGo can cancel the request by tag; the file is saved as
        // apkFileName in the download directory.
        final String downloadDir = getDownloadDir(context);
        ((GetRequest) new GetRequest<File>(this.downloadUrl).tag(this)).execute(new com.lzy.okgo.callback.FileCallback(downloadDir, this.apkFileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {}

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                if (AppUtils.isContextDestroyed(context)) {
                    return;
                }

                MobclickAgent.onEvent(context, "mmc_update_version", "下载apk成功");
                switch(updateType) {
                    case 0:
                        installApk(UpdateManager.this, (Activity)context, new File(downloadDir, apkFileName));
                        break;
                    case 2:
                        // progressDialog exists here only because the type 2 click created it
                        // before the download started.
                        progressDialog.setMessage(context.getString(R.string.update_xiazaiwancheng));
                        installApk(UpdateManager.this, (Activity)context, new File(downloadDir, apkFileName));
                        break;
                    // Type 1 reopens the prompt, whose button now installs the downloaded file
                    // instead of downloading again.
                    case 1:
                        showUpdateDialog(context);
                }

                downloading = false;
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                if (AppUtils.isContextDestroyed(context)) {
                    return;
                }

                MobclickAgent.onEvent(context, "mmc_update_version", "下载apk失败");
                downloading = false;
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1 and the cast truncates it; for example, 0.437 gives
                // 43.
                int percent = (int)(progress.fraction * 100.0F);
                if (updateType != 0) {
                    if (updateType == 2) {
                        progressDialog.setProgress(percent);
                    }

                }
            }
        });
    }

    public String getDownloadDir(Context context) {
        // Uses app-specific external storage, so no storage permission is needed and the folder is
        // removed along with the app.
        File dir = new File(context.getExternalFilesDir((String)null), "lapkl");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public static void installApk(UpdateManager m, Activity activity, File file) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // From API 24 on, passing a file URI to another app throws an exception. So a content
            // URI from AppUtils.getShareUri is used instead, with flag 1
            // (FLAG_GRANT_READ_URI_PERMISSION) so the installer can read it.
            if (Build.VERSION.SDK_INT < 24) {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(AppUtils.getShareUri(activity, file), "application/vnd.android.package-archive");
                intent.addFlags(1);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        }

    }
}
