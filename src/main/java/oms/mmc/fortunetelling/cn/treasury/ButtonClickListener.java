package oms.mmc.fortunetelling.cn.treasury;

import android.view.View;

/**
 * Back button of the store's top bar.
 */
class ButtonClickListener implements View.OnClickListener {
    private final BaoKuActivity activity;

    ButtonClickListener(BaoKuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so this button acts like the system back key.
        activity.onBackPressed();
    }
}
