package app.fortune.presenter;

import app.fortune.contract.AdvicePresenterBase;

/**
 * onReset is deliberately a no-op. This presenter keeps no state of its own to clear.
 */
public final class AdvicePresenter extends AdvicePresenterBase {

    @Override
    public void onReset() {
    }

}
