/*
 * Reacts to a report request. A reply with any non-null body opens the payment info on the
 * presenter's view for the stored report id and type, without reading the body, while an error
 * shows the parsed server message as a toast. In both cases onFinish hides the loading indicator.
 */
package app.dialog.payexit;

import app.selvelin.contract.SelvelinResultView;
import app.util.AccountUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public final class ReportRequestCallback extends StringCallback {
    public final PalmPhotoPresenter presenter;
    public final String reportId;
    public final String reportType;

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.showToast(AccountUtils.parseApiResult(response).message);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Only the presence of a body is checked here, and its content does not decide whether
        // payment info is shown.
        if (response != null && response.body != null) {
            SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
            if (selvelinResultView != null) {
                selvelinResultView.showPayInfo(this.reportId, this.reportType);
            }
        }
    }

    @Override
    public void onFinish() {
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.hideLoading();
        }
    }

    public ReportRequestCallback(PalmPhotoPresenter presenter, String str, String str2) {
        this.presenter = presenter;
        this.reportId = str;
        this.reportType = str2;
    }
}
