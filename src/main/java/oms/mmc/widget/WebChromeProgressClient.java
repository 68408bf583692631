package oms.mmc.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Ends the refresh of a PullWebView once the page has loaded. */
class WebChromeProgressClient extends WebChromeClient {
    private final PullWebView view;

    WebChromeProgressClient(PullWebView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Only 100 ends the refresh; partial progress keeps the view refreshing.
        if (newProgress == 100) {
            view.onRefreshComplete();
        }
    }
}
