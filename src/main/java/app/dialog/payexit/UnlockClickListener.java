/*
 * Click handler for the unlock button of the retention dialog built in
 * PalmResultPresenter.showExitDialog. It first dismisses that dialog and then calls the view's
 * showDialog. The second step is skipped when no view is attached, but the dismissal still
 * happens.
 */
package app.dialog.payexit;

import android.app.Dialog;
import android.view.View;

import app.device.ThrottledClickListener;
import app.selvelin.contract.SelvelinReportView;

public final class UnlockClickListener extends ThrottledClickListener {
    public final PalmResultPresenter presenter;
    public final Dialog dialog;

    @Override
    public void onThrottledClick(View view) {
        dialog.dismiss();
        SelvelinReportView reportView = presenter.view;
        if (reportView != null) {
            reportView.showDialog("", "");
        }
    }

    public UnlockClickListener(PalmResultPresenter presenter, Dialog dialog) {
        super();
        this.presenter = presenter;
        this.dialog = dialog;
    }
}
