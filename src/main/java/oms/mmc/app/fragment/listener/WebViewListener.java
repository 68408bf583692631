package oms.mmc.app.fragment.listener;

import android.webkit.WebView;

/** Decides what happens to a link clicked in a web fragment. */
public interface WebViewListener {
    /**
     * Called for each clicked link, instead of the view loading it itself.
     */
    void handleUrl(WebView view, String url);
}
