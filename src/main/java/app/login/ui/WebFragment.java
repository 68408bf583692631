package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import login.ui.base.TitleBarFragment;

/**
 * Shows the address given under "ext_uri" (navigator.openWebForResult) inside the login screen.
 */
public class WebFragment extends TitleBarFragment {
    public WebView webView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link taps loading inside this view rather than in a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // With no arguments or no "ext_uri" the view stays blank.
        String url = args == null ? null : args.getString("ext_uri");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public boolean onBackPressed() {
        // Back walks the page history first; false lets the host handle back once none is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
