/*
 * Passes a payment result, cast to ResultModel, to the home presenter's view through onPayResult
 * and then hides loading.
 */
package app.fortune.presenter;

import app.fortune.contract.ReportView;
import app.pay.checkout.ResultCallback;
import com.talvavan.pay.model.ResultModel;

/** 订单Callback */
public final class PayResultCallback<T> implements ResultCallback<T> {

    public final HomeAdPresenter presenter;

    public PayResultCallback(HomeAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(T status) {
        // The cast requires T to be a ResultModel at run time. Any other type throws
        // ClassCastException before the view is touched.
        ResultModel resultModel = (ResultModel) status;
        ReportView view = presenter.view;
        if (view != null) {
            view.onPayResult(resultModel);
        }
        view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
    }
}
