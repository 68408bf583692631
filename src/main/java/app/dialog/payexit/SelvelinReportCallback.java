/*
 * Response handler for the report request from querySelvelinReport. It reads the data field of the
 * JSON body, decrypts it with AppUtils.decryptAes and parses the plain text with Gson into a
 * SelvelinReportBean for the view. An empty decryption result and any exception along the way both
 * show the JSON-error toast. onFinish hides the loading that querySelvelinReport showed.
 */
package app.dialog.payexit;

import app.kit.module.common.base.App;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.selvelin.contract.SelvelinReportView;
import app.util.AccountUtils;
import app.util2.AppUtils;
import com.google.gson.Gson;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.SelvelinReportBean;

import org.json.JSONObject;

public final class SelvelinReportCallback extends ResponseCallback {
    public final PalmResultPresenter presenter;

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        // The base class's error handling runs before the parsed error message is toasted.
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
                    // The report arrives encrypted in the "data" field
                    String data = AppUtils.decryptAes(new JSONObject(body).getString("data"));
                    // A null decryption result and an empty one are treated alike, with the
                    // JSON-error toast.
                    if (data == null || data.length() == 0) {
                        SelvelinReportView v = this.presenter.view;
                        if (v != null) {
                            String message = App.getInstance().getResources().getString(R.string.ksx_error_json);
                            v.showToast(message);
                        }
                    } else {
                        // A null bean shows neither the report nor a toast.
                        SelvelinReportBean bean = new Gson().fromJson(data, SelvelinReportBean.class);
                        if (bean != null) {
                            SelvelinReportView reportView = this.presenter.view;
                            if (reportView != null) {
                                reportView.showReport(bean);
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch covers a malformed body, getString on a missing data key,
                    // decryption and Gson failures, and all of them give the same toast.
                    SelvelinReportView v = this.presenter.view;
                    if (v != null) {
                        String message = App.getInstance().getResources().getString(R.string.ksx_error_json);
                        v.showToast(message);
                    }
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Hides the loading that querySelvelinReport showed before sending the request.
        SelvelinReportView v = this.presenter.view;
        if (v != null) {
            v.hideLoading();
        }
    }

    public SelvelinReportCallback(PalmResultPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
