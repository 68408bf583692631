/*
 * A SelvelinPresenterBase whose initPresenter does nothing, so it adds no state or behaviour.
 */
package app.dialog.payexit;

import app.selvelin.contract.SelvelinPresenterBase;

public final class EmptyStatePresenter extends SelvelinPresenterBase {
    @Override
    public void initPresenter() {
    }
}
