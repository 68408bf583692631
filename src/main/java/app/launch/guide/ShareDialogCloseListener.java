/*
 * Close handler for ShareDialog: it tracks the click for analytics, then dismisses the dialog;
 * shareCallback is not notified.
 */
package app.launch.guide;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/** 关闭对话框监听 */
public class ShareDialogCloseListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public ShareDialogCloseListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.dismiss();
    }
}
