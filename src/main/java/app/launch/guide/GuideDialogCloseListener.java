/*
 * Close-button handler for GuideDialog: it tracks the click, then dismisses the dialog without
 * recording a launch event or dispatching an action.
 */
package app.launch.guide;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/** 弹窗关闭按钮点击监听器 */
public class GuideDialogCloseListener implements View.OnClickListener {
    public final GuideDialog dialog;

    public GuideDialogCloseListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        dialog.dismiss();
    }
}
