/*
 * Holds, process-wide, the latest update-check result and the dialog settings, reached through a
 * lazily created static instance. VersionCallback writes the fields. downloadUpdate then drops
 * silent mode when not on Wi-Fi, builds the APK file name and hands the rest to ApkDownloadTask on
 * a new thread.
 */
package app.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UpdateHelper {

    public static UpdateHelper instance = null;

    /**
     * Compared with the stored SP_CLOSE_TIME in VersionCallback: silent checks of a version
     * already seen stop prompting once closeTime reaches this value.
     */
    public int closeCount = 3;

    public boolean isUpdating = false;

    public ProgressDialog progressDialog;

    public int guideType = 0;// 1静默下载,0普通下载

    /**
     * 0 makes VersionCallback check whether the package in appBundle is already installed before
     * offering the update.
     */
    public int isMyself = 1;

    public String appUrl = "";

    public String appContent = "";

    public String appTitle = "";

    public String appVersion = "";

    public String appBundle = "";
    /** Optional look of the update dialog; 0 keeps the layout's own. */
    public int closeImageRes = 0;
    public int buttonBackgroundRes = 0;
    public int buttonTextColor = 0;

    public int getCloseImageRes() {
        return closeImageRes;
    }

    public int getButtonBackgroundRes() {
        return buttonBackgroundRes;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public UpdateHelper() {
    }

    /**
     * The context must be an Activity, since ApkDownloadTask later casts it. guideType 1 survives
     * only on an active Wi-Fi network; no network or mobile data drops it to 0.
     */
    public final void downloadUpdate(final Context context, boolean isSilent) {
        // 当静默更新时,先判断是否wifi环境
        if (guideType == 1) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                guideType = 1;
            } else {
                guideType = 0;
            }
        }

        String savePath = UpdateManager.getInstance().getDownloadDir(context);
        // For example, appTitle App and appVersion 2.1 give App2.1.apk.
        String fileName = toFileName(appTitle + appVersion) + ".apk";

        Thread thread = new Thread(new ApkDownloadTask(this, fileName, savePath, context, isSilent));
        thread.start();
    }

    /**
     * Replaces both slash kinds with underscores so the title and version cannot add directory
     * levels; other characters pass through unchanged.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }
}
