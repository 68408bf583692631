/*
 * Turns the raw string response of an advice request into either a question dialog or an error
 * toast on the presenter's current view. A failed request first runs the base class's error
 * handling and then toasts the message from AccountUtils.getErrorInfo. A successful body is parsed
 * as AdviceBean, and only the first entry of its list reaches showQuestionDialog. A null bean, a
 * null or empty list, or any exception while parsing shows the ksx_error_json string instead. Each
 * step re-reads presenter.view and skips the call when it is null, so a result that arrives with
 * no view is dropped.
 */
package app.fortune.presenter;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import java.util.List;

import app.kit.module.common.base.App;
import app.fortune.contract.AdviceView;
import app.http.callback.ResponseCallback;
import app.net.error.ErrorInfo;
import app.http.model.ApiResponse;
import app.pay.order.JsonUtils;
import app.util.AccountUtils;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.AdviceBean;

/** 建议管理Callback */
public final class AdviceCallback extends ResponseCallback {

    public final AdvicePresenter presenter;

    public AdviceCallback(AdvicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        AdviceView view = presenter.view;
        if (view != null) {
            ErrorInfo errorInfo = AccountUtils.getErrorInfo(response);
            view.showToast(errorInfo.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // A null response or body returns silently, with no toast and no dialog, unlike a body
        // that fails to parse.
        if (response == null || response.body == null) return;
        try {
            AdviceBean bean = JsonUtils.fromJson(response.body, AdviceBean.class);
            if (bean == null) {
                AdviceView view = presenter.view;
                if (view != null) {
                    view.showToast(App.getInstance().getResources().getString(R.string.ksx_error_json));
                }
                return;
            }
            List<CalraVioEntity> adviceList = bean.getList();
            if (adviceList == null || adviceList.isEmpty()) {
                AdviceView view = presenter.view;
                if (view != null) {
                    view.showToast(App.getInstance().getResources().getString(R.string.ksx_error_json));
                }
                return;
            }
            AdviceView view = presenter.view;
            if (view != null) {
                // With several entries, for example a list of three, only index 0 is shown and the
                // other two are ignored.
                view.showQuestionDialog(adviceList.get(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
            AdviceView view = presenter.view;
            if (view != null) {
                view.showToast(App.getInstance().getResources().getString(R.string.ksx_error_json));
            }
        }
    }

}
