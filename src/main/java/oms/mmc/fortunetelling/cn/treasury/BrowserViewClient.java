package oms.mmc.fortunetelling.cn.treasury;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links of the action-bar intro page open in the same page. */
class BrowserViewClient extends WebViewClient {
    BrowserViewClient(BaoKuBrowserBarActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps navigation inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
