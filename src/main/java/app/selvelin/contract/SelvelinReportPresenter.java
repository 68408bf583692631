package app.selvelin.contract;

import app.mvp.BasePresenter;

/**
 * Despite its name, this presenter is bound to SelvelinResultView.
 */
public abstract class SelvelinReportPresenter extends BasePresenter<SelvelinResultView> {

}
