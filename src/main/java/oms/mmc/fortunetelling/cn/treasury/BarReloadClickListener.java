package oms.mmc.fortunetelling.cn.treasury;

import android.view.View;

/**
 * "Reload" on the empty store list: loads the list again from its first page.
 */
class BarReloadClickListener implements View.OnClickListener {
    private final BaoKuBarActivity activity;

    BarReloadClickListener(BaoKuBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty view gives way to the spinner before reload starts, so the wait is visible.
        activity.emptyLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.reload();
    }
}
