package com.velviria.core.action.messagehandle;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.download.action.CacheCleaner;
import app.download.model.AppInfo;
import app.util2.AppUtils;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

/**
 * Downloads the app a push action names (PUSH_APP_URL_DATA) into downloadDir, with a progress
 * notification when asked (push_app_url_is_show_notification), then opens the installer. The
 * folder is cleared first when it is over 60 MB (CacheCleaner).
 */
public class DownLoadAppService extends Service {
    public static final String CHANNEL_ID = "push_download";
    public static final int NOTIFY_ID = 10087;
    public File downloadDir;

    @Override
    public void onCreate() {
        super.onCreate();
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files dir is used then.
        downloadDir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "push_apk");
        downloadDir.mkdirs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; a null or unparsable extra
        // ends this start.
        final AppInfo info = intent == null ? null : AppInfo.parse(intent.getStringExtra("PUSH_APP_URL_DATA"));
        if (info == null || TextUtils.isEmpty(info.url)) {
            // Stops the service only if this is its most recent start.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The notification is shown when the extra is absent.
        final boolean notify = intent.getBooleanExtra("push_app_url_is_show_notification", true);
        new CacheCleaner(this).run();
        final NotificationManager manager = AppUtils.getNotificationManager(this);
        // Notification channels exist from API 26; on older versions the channel id is ignored.
        if (notify && Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "download", NotificationManager.IMPORTANCE_LOW));
        }
        // The file is named after the package, so downloading the same app again writes to the
        // same file.
        final String fileName = info.packageName + ".apk";
        // The tag lets requests of this service be found and cancelled by it.
        new GetRequest<File>(info.url).tag(this).execute(new FileCallback(downloadDir.getAbsolutePath(), fileName) {
            @Override
            public void downloadProgress(Progress progress) {
                if (notify) {
                    // fraction runs from 0 to 1 and is shown as a percent: 0.42 gives 42.
                    // setOnlyAlertOnce keeps repeated updates from alerting again.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(DownLoadAppService.this, CHANNEL_ID)
                            .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                            .setContentTitle(TextUtils.isEmpty(info.appName) ? info.packageName : info.appName)
                            .setProgress(100, (int) (progress.fraction * 100), false)
                            .setOnlyAlertOnce(true);
                    manager.notify(NOTIFY_ID, builder.build());
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                manager.cancel(NOTIFY_ID);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // A content Uri plus the read grant lets the installer open a file in this app's
                // storage.
                install.setDataAndType(AppUtils.getShareUri(DownLoadAppService.this, response.body), "application/vnd.android.package-archive");
                // NEW_TASK is required to start an activity from a service.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Without an activity that handles the install intent, the exception is ignored
                // and nothing opens.
                try {
                    startActivity(install);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Response<File> response) {
                manager.cancel(NOTIFY_ID);
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and error, so the service stops either way.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
