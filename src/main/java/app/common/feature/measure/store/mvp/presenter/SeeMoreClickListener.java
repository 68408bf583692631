package app.common.feature.measure.store.mvp.presenter;

import android.view.View;

import app.device.ThrottledClickListener;
import app.fortune.contract.AdviceView;
import app.fortune.presenter.AdvicePresenter;
import app.webapi.UrlConstants;

/**
 * Teacher block of the store tab: opens its page through the tab (login first when the page needs it).
 */
public final class SeeMoreClickListener extends ThrottledClickListener {
    public final AdvicePresenter presenter;

    public SeeMoreClickListener(AdvicePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reached only for clicks the base class lets through, so fast repeated taps do not open the
     * page twice.
     */
    @Override
    public void onThrottledClick(View view) {
        // The view is null after the presenter is detached, and the click is then ignored.
        AdviceView adviceView = presenter.view;
        if (adviceView != null) {
            adviceView.openUrl(UrlConstants.highAnswerListUrl, "查看更多老师", "");
        }
    }
}
