package app.selvelin.contract;

import app.mvp.BasePresenter;

/**
 * A presenter base tied to SelvelinBaseView; it declares no members.
 */
public abstract class SelvelinPresenterBase extends BasePresenter<SelvelinBaseView> {

}
