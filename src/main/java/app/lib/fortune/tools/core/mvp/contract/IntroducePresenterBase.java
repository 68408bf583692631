package app.lib.fortune.tools.core.mvp.contract;

import app.mvp.BasePresenter;

/**
 * Base of the introduction presenter.
 */
public abstract class IntroducePresenterBase extends BasePresenter<IntroduceView> {
}
