package app.pay.ui.order;

import android.app.ProgressDialog;

import app.device.Logger;

/**
 * Answer of the order-info request of the legacy pay page. A failed request or an answer the page
 * cannot use is reported through onOrderFailed, which logs it and shows the error dialog.
 */
public abstract class BaseOrderCallback {
    public ProgressDialog progressDialog;

    protected void onOrderSuccess(String content) {
        dismissProgressDailog(progressDialog);
    }

    protected void onOrderFailed(String errorMsg, int resultCode) {
        Logger.e((Object) "BaseOrderCallback", "[PAY] order info failed (" + resultCode + "): " + errorMsg);
        dismissProgressDailog(progressDialog);
        showErrorDialog();
    }

    protected abstract void showErrorDialog();

    protected abstract void dismissProgressDailog(ProgressDialog dialog);
}
