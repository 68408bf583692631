/*
 * Handles cancellation of the camera/gallery dialog by answering the WebView's array callback with
 * null, which ends the pending file request.
 */
package app.web.jsbridge;

import android.content.DialogInterface;

public class ChooserCancelListener implements DialogInterface.OnCancelListener {
    public final FileChooserClient chromeClient;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (chromeClient.uriArrayCallback != null) {
            chromeClient.uriArrayCallback.onReceiveValue(null);
        }
        // The single-Uri callback is only cleared, not invoked.
        if (chromeClient.uriCallback != null) {
            chromeClient.uriCallback = null;
        }
    }

    public ChooserCancelListener(FileChooserClient chromeClient) {
        this.chromeClient = chromeClient;
    }
}
