/*
 * A pull-to-refresh container around a WebView built from the same XML attributes. It installs its
 * own refresh listener and WebChromeProgressClient, and judges pull readiness from the scroll
 * offset against the scaled content height.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import oms.mmc.R;

public class PullWebView extends PullRefreshBase {
    private final RefreshListener refreshListener3 = new WebViewRefreshListener(this);
    private final WebChromeClient chromeClient = new WebChromeProgressClient(this);

    public PullWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super returns, since both fields are only initialized then; a later
        // setOnRefreshListener call replaces this listener.
        setOnRefreshListener(refreshListener3);
        ((WebView) refreshableView).setWebChromeClient(chromeClient);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context, attrs);
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    public final boolean isReadyForPullDown() {
        // Ready whenever the page is scrolled to its top.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    public final boolean isReadyForPullUp() {
        // Ready once the bottom of the content is reached. For example, 2000 px scaled content height with
        // an 800 px view requires scrollY of at least 1200.
        return refreshableView.getScrollY() >= Math.floor(((WebView) refreshableView).getContentHeight()
                * ((WebView) refreshableView).getScale()) - refreshableView.getHeight();
    }
}
