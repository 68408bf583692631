package app.fortune.contract;

import android.app.Activity;

import app.mvp.BasePresenter;

/**
 * Base of the home presenter: loads the report list into its ReportView; `context` is the screen
 * it was attached to.
 */
public abstract class HomePresenterBase extends BasePresenter<ReportView> {
    public Activity context;

    @Override
    public void initPresenter() {
        // Copies the attached activity, so context is null until initPresenter runs.
        context = activity;
    }

    public abstract void loadReportList();

    public abstract void onReset();
}
