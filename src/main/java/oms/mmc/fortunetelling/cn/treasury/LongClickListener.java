package oms.mmc.fortunetelling.cn.treasury;

import android.view.View;

/**
 * Long presses on the intro page are swallowed (no text selection or context menu).
 */
class LongClickListener implements View.OnLongClickListener {
    private final BaoKuBrowserActivity activity;

    LongClickListener(BaoKuBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the press, so the WebView never acts on it.
        return true;
    }
}
