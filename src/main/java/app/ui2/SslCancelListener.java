/*
 * Dialog button listener for an SSL error: after recording the click it cancels the pending load
 * through the handler it was given.
 */
package app.ui2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import analytics.auto.track.agent.ClickTracker;

/**
 * 不再看了
 */
public class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(WebBrowserFragment host, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.onDialogClick(dialog, which);
        handler.cancel();
    }
}
