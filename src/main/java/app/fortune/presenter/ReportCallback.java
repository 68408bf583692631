/*
 * Reacts to a report request on the home presenter's ReportView. Its start hides loading, a
 * success with a non-null body triggers refreshFragment, and an error runs the base handling and
 * then toasts the message from AccountUtils.getErrorInfo.
 */
package app.fortune.presenter;

import app.fortune.contract.ReportView;
import app.http.callback.ResponseCallback;
import app.net.error.ErrorInfo;
import app.http.model.ApiResponse;
import app.util.AccountUtils;

public final class ReportCallback extends ResponseCallback {

    public final HomeAdPresenter presenter;

    public ReportCallback(HomeAdPresenter presenter) {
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
        if (response == null) return;
        if (response.body == null) return;
        ReportView view = presenter.view;
        if (view != null) {
            // The body is not parsed, so any non-null body counts as success.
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
