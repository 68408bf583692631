package app.shared.measure.tools.home.mvp.presenter;

import app.fortune.contract.ReportView;
import app.fortune.presenter.HomeAdPresenter;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.error.ErrorInfo;
import app.util.AccountUtils;

/**
 * Answer of deleting a report from the home list: the list is loaded again on success; the error
 * message is shown otherwise. The loading shown by the delete confirmation ends either way.
 */
public final class DeleteReportCallback extends ResponseCallback {
    public final HomeAdPresenter presenter;

    public DeleteReportCallback(HomeAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // Success only reloads the list; the loading is hidden in onFinish.
        presenter.loadReportList();
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // The base handling runs first; the toast is skipped when the view is gone.
        super.onError(response);
        ReportView view = presenter.view;
        if (view != null) {
            ErrorInfo errorInfo = AccountUtils.getErrorInfo(response);
            view.showToast(errorInfo.message);
        }
    }

    @Override
    public void onFinish() {
        // Runs after success and after error, so the loading ends either way; a detached view is
        // skipped.
        ReportView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }
}
