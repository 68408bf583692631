package app.lib.fortune.tools.core.mvp.presenter;

import android.app.Activity;
import android.view.View;

import app.lib.fortune.tools.core.mvp.contract.IntroducePresenterBase;

/**
 * Holds the screen and its header while the introduction is built from the online parameter.
 */
public final class IntroducePresenter extends IntroducePresenterBase {
    public Activity context;
    public View headView;

    @Override
    public void initPresenter() {
        // context is a copy of the presenter's activity, taken when the presenter is initialised.
        context = activity;
    }
}
