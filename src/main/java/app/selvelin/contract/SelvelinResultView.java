/*
 * Screen contract for the result view: a seven-argument detail call, shorter overloads that chain
 * down to it with defaults, plus pay info and a loading state.
 */
package app.selvelin.contract;

import app.mvp.BaseView;

import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean;

public interface SelvelinResultView extends BaseView {

    void showResultDetail(int isGetDetail, String afterIncome, int index, String orderId, String reportId, ReportResultNewBean datas, String platformId);

    /** The later arguments at their defaults: no progress, photo, report id, result or error detail. */
    default void showResultDetail(int isGetDetail, String afterIncome) {
        showResultDetail(isGetDetail, afterIncome, 0, null);
    }

    /**
     * Passes an empty string rather than null for reportId; the later overloads then supply null
     * for datas and for platformId, so the seven-argument form receives them as "", null, null.
     */
    default void showResultDetail(int isGetDetail, String afterIncome, int index, String orderId) {
        showResultDetail(isGetDetail, afterIncome, index, orderId, "");
    }

    default void showResultDetail(int isGetDetail, String afterIncome, int index, String orderId, String reportId) {
        showResultDetail(isGetDetail, afterIncome, index, orderId, reportId, null);
    }

    default void showResultDetail(int isGetDetail, String afterIncome, int index, String orderId, String reportId, ReportResultNewBean datas) {
        showResultDetail(isGetDetail, afterIncome, index, orderId, reportId, datas, null);
    }

    void showPayInfo(String i, String message);

    void showLoading();
}
