/*
 * Report detail presenter that adds only an empty onReset to its base class.
 */
package app.fortune.presenter;

import app.fortune.contract.ReportDetailPresenterBase;

public final class ReportDetailPresenter extends ReportDetailPresenterBase {

    @Override
    public void onReset() {

    }
}
