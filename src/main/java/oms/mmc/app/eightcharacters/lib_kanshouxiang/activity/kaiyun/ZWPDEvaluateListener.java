package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog.DownloadDialogFragment;

/**
 * The rating request before the pairing result: "ok" opens this app's store page and notes the
 * time, which onResume of the pairing screen then judges.
 */
class ZWPDEvaluateListener implements DownloadDialogFragment.OnDialogClickListener {
    private final ZWPDActivity activity;

    ZWPDEvaluateListener(ZWPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure(DownloadDialogFragment dialog) {
        // Noted before the store opens, so the time spans the whole visit; it stays set even when
        // no store app opens.
        activity.startTime = System.currentTimeMillis();
        try {
            // Opens this app's own page by its package name; without a store app nothing happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no store app on the device
        }
    }

    @Override
    public void onCancel(DownloadDialogFragment dialog) {
    }
}
