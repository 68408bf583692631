package app.selvelin.contract;

import app.mvp.BasePresenter;

public abstract class SelvelinBasePresenter extends BasePresenter<SelvelinReportView> {
    /**
     * Subclasses reload the palm report here.
     */
    public abstract void refresh();

}
