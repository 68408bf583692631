package app.lib.fortune.tools.core.mvp.contract;

import app.mvp.BaseView;

/**
 * The introduction screen (masters / algorithm team) driven by IntroducePresenter.
 */
public interface IntroduceView extends BaseView {
}
