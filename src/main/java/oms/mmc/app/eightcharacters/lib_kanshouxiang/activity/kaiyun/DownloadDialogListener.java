package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog.DownloadDialogFragment;

/**
 * The "install the full fortune app" suggestion: each answer counts one more time it was shown
 * (it stops after three); "ok" opens the app's store page.
 */
class DownloadDialogListener implements DownloadDialogFragment.OnDialogClickListener {
    private final KaiYunResultBaseActivity activity;
    /**
     * How many times it was shown before this showing; both answers store this plus one.
     */
    private final int times;

    DownloadDialogListener(KaiYunResultBaseActivity activity, int times) {
        this.activity = activity;
        this.times = times;
    }

    @Override
    public void onSure(DownloadDialogFragment dialog) {
        // Counted before the store opens, so a device without a store app still uses up one
        // showing.
        PreferenceUtils.putInt(PreferenceUtils.KEY_DOWNLOAD_TIMES, times + 1);
        // isGlobal picks which package's store page opens.
        String packageName = MyApplication.isGlobal ? "oms.mmc.fortunetelling_gm2" : "oms.mmc.fortunetelling";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app on the device
        }
    }

    @Override
    public void onCancel(DownloadDialogFragment dialog) {
        PreferenceUtils.putInt(PreferenceUtils.KEY_DOWNLOAD_TIMES, times + 1);
    }
}
