package oms.mmc.app.fragment.listener;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/** Web pages load in place; other schemes (tel:, market:, app links) go to the system. */
public class DefaultWebViewListener implements WebViewListener {
    @Override
    public void handleUrl(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because the view's context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
