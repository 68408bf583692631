/*
 * Button listener that records the click and reloads the web view held by the given browser
 * fragment, read at click time.
 */
package app.ui2;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/**
 * 重新加载
 */
public class ReloadClickListener implements View.OnClickListener {
    public final WebBrowserFragment host;

    public ReloadClickListener(WebBrowserFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onViewClick(v);
        host.webView.reload();
    }
}
