/*
 * Response handler for PalmResultPresenter.startPollResult. A successful body is parsed into a
 * ReportResultNewBean and shown only when its code is 1. Errors show the message that AccountUtils
 * extracts from the response, as a toast.
 */
package app.dialog.payexit;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.selvelin.contract.SelvelinReportView;
import app.pay.order.JsonUtils;
import app.util.AccountUtils;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean;

public final class ReportResultCallback extends ResponseCallback {
    public final PalmResultPresenter presenter;

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        // The base class's error handling runs first, before the toast.
        super.onError(apiResponse);
        SelvelinReportView v = this.presenter.view;
        if (v != null) {
            v.showToast(AccountUtils.parseError(apiResponse).message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        if (apiResponse != null) {
            String body = apiResponse.body;
            if (body != null) {
                try {
                    ReportResultNewBean bean = JsonUtils.fromJson(body, ReportResultNewBean.class);
                    // Other codes, null bodies and parse failures are dropped without feedback,
                    // and exceptions are only printed.
                    if (bean != null && bean.getCode() == 1) {
                        SelvelinReportView v = this.presenter.view;
                        if (v != null) {
                            v.showReportResult(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ReportResultCallback(PalmResultPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
