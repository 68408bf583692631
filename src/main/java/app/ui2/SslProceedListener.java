/*
 * Dialog button listener for an SSL error: after recording the click it tells the handler to
 * continue loading despite the certificate error.
 */
package app.ui2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import analytics.auto.track.agent.ClickTracker;

/**
 * 是敏感网址，但还是要看
 */
public class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslProceedListener(WebBrowserFragment host, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.onDialogClick(dialog, which);
        handler.proceed();
    }
}
