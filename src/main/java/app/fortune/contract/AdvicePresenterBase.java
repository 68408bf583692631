package app.fortune.contract;

import app.mvp.BasePresenter;

/**
 * Base of the advice (store / personal centre) presenter.
 */
public abstract class AdvicePresenterBase extends BasePresenter<AdviceView> {
    /**
     * Nothing to set up before use.
     */
    @Override
    public void initPresenter() {
    }

    public abstract void onReset();
}
