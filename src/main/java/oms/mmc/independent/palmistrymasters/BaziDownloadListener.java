package oms.mmc.independent.palmistrymasters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Opens the store page of the full bazi app.
 */
class BaziDownloadListener implements View.OnClickListener {
    private final AcivityResult activity;

    BaziDownloadListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no app for market: links, startActivity throws; the catch turns the tap into a
        // no-op instead of a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getString(R.string.sx_bazi_package))));
        } catch (ActivityNotFoundException e) {
            // no store app on the device
        }
    }
}
