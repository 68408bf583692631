/*
 * Callback for the paid-order lookup started by PalmResultPresenter.queryOrder. It walks the
 * returned orders, parses each order's description JSON into a PayReportBean, and compares that
 * bean's id with the report id given at construction. On a match it passes the whole ResultModel,
 * not only the matched order, to showPayResult. Several matching orders therefore call the view
 * several times.
 */
package app.dialog.payexit;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;

import app.selvelin.contract.SelvelinReportView;
import app.pay.checkout.ResultCallback;
import app.pay.order.JsonUtils;
import kotlin.jvm.internal.Intrinsics;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.PayReportBean;

/**
 * Passes the payment result to the view for every order whose report id matches the target id.
 */
public final class PayOrderMatcher<T> implements ResultCallback {
    public final PalmResultPresenter presenter;
    public final String targetId;

    @Override
    public void onResult(Object result) {
        // A null result or a null list ends the callback silently.
        ResultModel resultModel = (ResultModel) result;
        if (resultModel != null) {
            Iterable list = resultModel.getList();
            if (list != null) {
                for (Object item : list) {
                    PayOrderModel orderModel = (PayOrderModel) item;
                    if (orderModel != null) {
                        // Orders with no description are skipped, and so are descriptions that
                        // parse to a null bean.
                        String description = orderModel.getDescription();
                        if (description != null) {
                            PayReportBean bean = JsonUtils.fromJson(description, PayReportBean.class);
                            // Intrinsics.areEqual is a null-safe equals, so a null bean id matches
                            // only a null target id.
                            if (bean != null && Intrinsics.areEqual((Object) bean.getId(), (Object) this.targetId)) {
                                SelvelinReportView v = this.presenter.view;
                                if (v != null) {
                                    v.showPayResult(resultModel);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public PayOrderMatcher(PalmResultPresenter presenter, String targetId) {
        this.presenter = presenter;
        this.targetId = targetId;
    }
}
