package oms.mmc.fortunetelling.cn.treasury;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the intro page open in the same page.
 */
class WebViewHandler extends WebViewClient {
    private final BaoKuBrowserActivity activity;

    WebViewHandler(BaoKuBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps navigation inside this WebView, instead
        // of handing it elsewhere.
        view.loadUrl(url);
        return true;
    }
}
