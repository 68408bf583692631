package app.selvelin.contract;

import app.mvp.BaseView;

import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean;

public interface SelvelinResultView extends BaseView {

    /**
     * The integer isGetDetail acts as a flag for whether the detail has been obtained.
     */
    void showResultDetail(int isGetDetail, String afterIncome, int index, String orderId, String reportId, ReportResultNewBean datas, String platformId);

    void showPayInfo(String i, String message);

    void showLoading();
}
