/*
 * Interprets the version-check JSON for an Activity as an OkGo string callback. On success it
 * stores whether an update exists and copies the response into UpdateHelper. It then tells the
 * user the app is current, stays quiet in silent mode, or calls downloadUpdate. Every callback
 * first returns if the Activity is destroyed, and onCacheSuccess reuses onSuccess so that cached
 * answers take the same path.
 */
package app.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import oms.mmc.version.update.R;

import org.json.JSONObject;

import app.util2.AppUtils;

public class VersionCallback extends com.lzy.okgo.callback.StringCallback {
    public final UpdateHelper updateHelper;
    public final Activity activity;
    /**
     * English checks never keep silent download (guideType 1).
     */
    public final boolean isEnglish;
    /**
     * Silent checks show no toast, skip the progress dialog and respect the close limit;
     * non-silent ones dismiss updateHelper.progressDialog, so it must be set.
     */
    public final boolean isSilent;

    @Override
    public void onFinish() {
        if (AppUtils.isContextDestroyed(activity)) {
            return;
        }

        if (!this.isSilent) {
            this.updateHelper.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        if (AppUtils.isContextDestroyed(this.activity)) {
            return;
        }

        String message;
        try {
            // A parse error or a missing key anywhere below lands in the outer catch, which only
            // prints the trace, so no toast appears.
            JSONObject result = new JSONObject(response.body);
            if (result.has("isUpdate")) {
                int isUpdate = result.getInt("isUpdate");
                // Any nonzero isUpdate counts as an available update.
                if (isUpdate != 0) {
                    AppUtils.putUpdateDataAsync(this.activity, "SP_HAVE_UPDARE", true);

                    this.updateHelper.isMyself = result.getInt("isMyself");
                    this.updateHelper.guideType = result.getInt("guideType");
                    this.updateHelper.appVersion = result.getString("appVerion");
                    this.updateHelper.appTitle = result.getString("appTitle");
                    this.updateHelper.appContent = result.getString("appContent");
                    this.updateHelper.appUrl = result.getString("appUrl");
                    this.updateHelper.appBundle = result.getString("appBundle");

                    // Silent download is kept only for a silent, non-English check; for example,
                    // isSilent false or isEnglish true with guideType 1 gives 0. The
                    // non-short-circuit | yields the same result as ||.
                    if ((!this.isSilent | this.isEnglish) && this.updateHelper.guideType == 1) {
                        this.updateHelper.guideType = 0;
                    }

                    // Exact string comparison, so any difference from the installed versionName,
                    // newer or older, counts as a new version.
                    if (!this.updateHelper.appVersion.equals(AppUtils.getVersionNameOrUnknown(this.activity))) {
                        if (this.updateHelper.isMyself == 0) {
                            boolean isFind = false;
                            PackageManager pm = this.activity.getPackageManager();

                            try {
                                // Throws when appBundle is not installed, which leaves isFind
                                // false; flag 1 is PackageManager.GET_ACTIVITIES.
                                pm.getPackageInfo(this.updateHelper.appBundle, 1);
                                isFind = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // When isMyself is 0 and the target package is present, nothing is
                            // downloaded; a non-silent check reports that the app is current.
                            if (isFind) {
                                if (!this.isSilent) {
                                    message = this.activity.getString(R.string.update_zuixinbanben);
                                    Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                        }

                        // Defaults to 0 when nothing is stored; the cast expects an Integer to be
                        // stored.
                        int closeTime = (Integer) AppUtils.getUpdateData(this.activity, "SP_CLOSE_TIME", 0);
                        // 静默检查时，同一版本的关闭次数达到上限则不再提示
                        if (this.isSilent) {
                            boolean belowCloseLimit = this.updateHelper.closeCount > closeTime;
                            // Returns only when appVersion equals the stored SP_VERSION and
                            // closeTime is at least closeCount; with closeCount 3 and the same
                            // version, closeTime 3 stops, while closeTime 2 still proceeds.
                            if (!(!this.updateHelper.appVersion.equals(AppUtils.getUpdateData(this.activity, "SP_VERSION", "")) | belowCloseLimit)) {
                                return;
                            }
                        }

                        this.updateHelper.downloadUpdate(this.activity, this.isSilent);
                        return;
                    }

                    // Reached when appVersion matches the installed version.
                    if (this.isSilent) {
                        return;
                    }

                    message = this.activity.getString(R.string.update_zuixinbanben);
                } else {
                    // isUpdate 0 clears the stored flag.
                    AppUtils.putUpdateDataAsync(this.activity, "SP_HAVE_UPDARE", false);

                    if (this.isSilent) {
                        return;
                    }
                    message = this.activity.getString(R.string.update_zuixinbanben);
                }
            } else {
                // A response without isUpdate is treated like "no update".
                AppUtils.putUpdateDataAsync(this.activity, "SP_HAVE_UPDARE", false);
                if (this.isSilent) {
                    return;
                }

                message = this.activity.getString(R.string.update_zuixinbanben);
            }

            Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VersionCallback(UpdateHelper updateHelper, Activity activity, boolean isEnglish, boolean isSilent) {
        this.updateHelper = updateHelper;
        this.activity = activity;
        this.isEnglish = isEnglish;
        this.isSilent = isSilent;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        if (AppUtils.isContextDestroyed(this.activity)) {
            return;
        }

        // The error case reuses the same string as the up-to-date message.
        if (!this.isSilent) {
            Toast.makeText(this.activity, this.activity.getString(R.string.update_zuixinbanben), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
        // Cached bodies run the full logic again, including the stored-data writes and a possible
        // download.
        this.onSuccess(response);
    }
}
