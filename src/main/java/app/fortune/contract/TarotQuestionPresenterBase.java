package app.fortune.contract;

import app.mvp.BasePresenter;

/**
 * Base of the tarot question presenter (the list is requested by the tab with its callback).
 */
public abstract class TarotQuestionPresenterBase extends BasePresenter<TarotQuestionView> {
    /**
     * Nothing to set up; the tab requests the list itself.
     */
    @Override
    public void initPresenter() {
    }

    public abstract void onReset();
}
