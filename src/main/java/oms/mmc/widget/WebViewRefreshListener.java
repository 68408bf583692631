package oms.mmc.widget;

import android.webkit.WebView;

/** Default refresh of a PullWebView: reloads the page; WebChromeProgressClient ends the refresh. */
class WebViewRefreshListener implements RefreshListener {
    private final PullWebView view;

    WebViewRefreshListener(PullWebView view) {
        this.view = view;
    }

    /**
     * Only starts the load; WebChromeProgressClient ends the refresh at 100.
     */
    @Override
    public void onRefresh() {
        ((WebView) view.refreshableView).reload();
    }
}
