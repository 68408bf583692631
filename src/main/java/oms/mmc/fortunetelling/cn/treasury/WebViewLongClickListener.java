package oms.mmc.fortunetelling.cn.treasury;

import android.view.View;

/** Long presses on the action-bar intro page are swallowed (no text selection or context menu). */
class WebViewLongClickListener implements View.OnLongClickListener {
    WebViewLongClickListener(BaoKuBrowserBarActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the press, so the WebView never acts on it.
        return true;
    }
}
