package app.web.jsbridge;

import android.webkit.WebView;

import cn.sharesdk.framework.Platform;

import share.callback.ShareCallback;

/**
 * Tells the page how its MMCShare went: status 1 with the platform name when shared, 0 with the
 * reason when it failed or was cancelled.
 */
public class WebShareCallback implements ShareCallback {
    public final WebView webView;
    public final String callback;
    public final String nwVersion;

    public WebShareCallback(WebView webView, String callback, String nwVersion) {
        this.webView = webView;
        this.callback = callback;
        this.nwVersion = nwVersion;
    }

    /**
     * Nothing is sent at start; the page hears only the outcome.
     */
    @Override
    public void onStart(Platform platform) {
    }

    @Override
    public void onComplete(Platform platform) {
        JsBridge2.callJs(webView, callback, 1, platform.getName(), nwVersion);
    }

    @Override
    public void onError(Platform platform, Throwable e) {
        // The page gets status 0 with the error message, or the text "null" when there is none.
        JsBridge2.callJs(webView, callback, 0, String.valueOf(e == null ? null : e.getMessage()), nwVersion);
    }

    @Override
    public void onCancel(Platform platform) {
        JsBridge2.callJs(webView, callback, 0, "cancel", nwVersion);
    }
}
