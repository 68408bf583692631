/*
 * Click handler that dismisses the dialog passed to its constructor. It runs from
 * ThrottledClickListener's onThrottledClick, and PalmResultPresenter attaches it to the retention
 * dialog's close icon.
 */
package app.dialog.payexit;

import android.app.Dialog;
import android.view.View;

import app.device.ThrottledClickListener;

public final class DialogCancelListener extends ThrottledClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onThrottledClick(View view) {
        dialog.dismiss();
    }
}
