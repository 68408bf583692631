/*
 * Reacts to an order request on the home presenter's ReportView. When the request starts, loading
 * is hidden. A success with a non-null body asks the view to refreshFragment, and an error runs
 * the base handling and toasts the message from AccountUtils.getErrorInfo.
 */
package app.fortune.presenter;

import app.fortune.contract.ReportView;
import app.http.callback.ResponseCallback;
import app.net.error.ErrorInfo;
import app.http.model.ApiResponse;
import app.util.AccountUtils;

/** 订单Callback */
public final class OrderCallback extends ResponseCallback {

    public final HomeAdPresenter presenter;

    public OrderCallback(HomeAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        ReportView view = presenter.view;
        if (view != null) {
            ErrorInfo errorInfo = AccountUtils.getErrorInfo(response);
            view.showToast(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // A null response or body returns without refreshing or toasting. The body's content is
        // never read.
        if (response == null) return;
        if (response.body == null) return;
        ReportView view = presenter.view;
        if (view != null) {
            view.refreshFragment();
        }
    }

    @Override
    public void onStart() {
        ReportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }

}
