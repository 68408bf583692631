package oms.mmc.fortunetelling.cn.treasury;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the loading progress of the action-bar intro page, hiding the bar when done. */
class BrowserChromeClient extends WebChromeClient {
    private final BaoKuBrowserBarActivity activity;

    BrowserChromeClient(BaoKuBrowserBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Progress runs 0 to 100: below 100 the bar shows, and at 100 it is hidden.
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
