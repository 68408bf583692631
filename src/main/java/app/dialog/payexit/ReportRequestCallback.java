package app.dialog.payexit;

import app.selvelin.contract.SelvelinResultView;
import app.util.AccountUtils;
import f.j.a.d.f_2;
import f.j.a.i.a_2;

/**
 * Callback for a report request. Every handler tolerates a null (detached) view.
 */
public final class ReportRequestCallback extends f_2 {
    public final PalmPhotoPresenter presenter;
    public final String reportId;
    public final String reportType;

    @Override
    public void a(a_2<String> response) {
        // The parent handling runs first, then the parsed API message is shown as a toast.
        super.a(response);
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.showToast(AccountUtils.parseApiResult(response).message);
        }
    }

    @Override
    public void b(a_2<String> response) {
        // Pay info for this report id and type is shown only when a response body exists. A null
        // response or body does nothing.
        if (response != null && response.a != null) {
            SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
            if (selvelinResultView != null) {
                selvelinResultView.showPayInfo(this.reportId, this.reportType);
            }
        }
    }

    @Override
    public void a() {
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
