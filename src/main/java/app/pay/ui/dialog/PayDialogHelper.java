package app.pay.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogs of the legacy pay page: progress while a request runs, and the pay-failed dialog.
 */
public class PayDialogHelper {
    public final Context context;
    public Dialog failDialog;

    public PayDialogHelper(Context context) {
        this.context = context;
    }

    public ProgressDialog showProgress(int messageResId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageResId));
        // Not cancelable, so the user cannot close it while the request runs; the answer handler
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void dismissProgress(ProgressDialog dialog) {
        // Accepts null or an already closed dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
