/*
 * Callbacks the report presenter uses to push a loaded report, the recognition result, a payment
 * result, ads, dialogs and error messages to the screen.
 */
package app.selvelin.contract;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;

import java.util.List;

import app.mvp.BaseView;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.SelvelinReportBean;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean;

public interface SelvelinReportView extends BaseView {

    void showReport(SelvelinReportBean reportBean);

    void showReportResult(ReportResultNewBean reportResultEntity);

    /**
     * Receives the pay library's wrapped order result so the screen can tell paid from unpaid.
     */
    void showPayResult(ResultModel<PayOrderModel> resultJson);

    void showDialog(String title, String reason);

    void showAds(List<NormalAdData> list);

    void showError(String errorMsg);
}
