/*
 * Holds a WebView together with its context and settings object, both read once in the
 * constructor; permissionRequester is not set here.
 */
package app.web.jsbridge;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigurator {

    public Context context;
    public WebSettings settings;
    public WebView webView;

    public FileChooserClient permissionRequester;

    public WebViewConfigurator(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
        this.settings = this.webView.getSettings();
    }
}
