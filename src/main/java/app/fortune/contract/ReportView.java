package app.fortune.contract;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;

import app.mvp.BaseView;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportData;

/**
 * The screens HomeAdPresenter drives (welcome, main, home tab, orders): the report list and the
 * paid-order list it loads, and the start of a load / a request to reload the list.
 */
public interface ReportView extends BaseView {
    void onReportLoaded(ReportData reportData);

    /**
     * The paid-order list, with its result code, for the screens that show orders.
     */
    void onPayResult(ResultModel<PayOrderModel> result);

    /** A list load started; screens without a list ignore it. */
    default void onLoadStart() {
    }

    /** The reports changed on the server (e.g. after a sync): reload the list. */
    default void refreshFragment() {
    }
}
