/*
 * Records the click and dismisses the fragment's loadingDialog; PayHelper attaches it to that
 * dialog's sure button.
 */
package app.pay.checkout;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

public class CloseDialogClickListener implements View.OnClickListener {
    public final PayMainFragment fragment;

    public CloseDialogClickListener(PayMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        this.fragment.loadingDialog.dismiss();
    }
}
