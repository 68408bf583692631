package app.fortune.contract;

import app.mvp.BasePresenter;

/**
 * Base of the personal centre presenter.
 */
public abstract class ReportDetailPresenterBase extends BasePresenter<ReportDetailView> {
    /**
     * Nothing to set up; the screen only uses loading and toasts.
     */
    @Override
    public void initPresenter() {
    }

    public abstract void onReset();
}
