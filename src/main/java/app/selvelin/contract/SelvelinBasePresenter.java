package app.selvelin.contract;

import java.util.List;

import app.mvp.BasePresenter;

public abstract class SelvelinBasePresenter extends BasePresenter<SelvelinReportView> {
    /**
     * Subclasses reload the palm report here.
     */
    public abstract void refresh();

    /** Looks up the orders of the report and tells the view when one of them is paid. */
    public abstract void queryOrder(String reportId);

    /** Asks for the AI recognition result of the report (the overlay on the photo). */
    public abstract void startPollResult(String reportId);

    /** Loads the report texts. */
    public abstract void querySelvelinReport(String version, String name, String reportId);

    /** Loads the ads shown under the report. */
    public abstract void queryReportDetailAd();

    /** Starts what runs while the screen lives (the unlock countdown). */
    public abstract void onCreate();

    /** Exit retention before any payment was started: shows the given reading as a teaser. */
    public abstract void showResultDialog(List<String> texts);

    /** Exit retention after a payment was started but not finished. */
    public abstract void showRecommendDialog();

    /** Shown when a payment came back unpaid. */
    public abstract void showUnlockDialog();

}
