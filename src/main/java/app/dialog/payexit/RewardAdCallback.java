/*
 * Drives the presenter's loading indicator through a rewarded ad's life cycle. Showing the ad
 * toasts a wait message and hides loading, while close, skip, load and failure each leave loading
 * shown on the presenter's view. Reward verification, video completion and bar clicks are ignored.
 * The view is re-read from the presenter in every callback and skipped when null.
 */
package app.dialog.payexit;

import android.widget.Toast;

import app.kit.module.common.base.App;
import app.selvelin.contract.SelvelinResultView;
import ad.callback.AdListener;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

public final class RewardAdCallback implements AdListener {
    public final PalmPhotoPresenter presenter;

    /**
     * Hides and then shows loading, so after a failure the indicator ends up visible.
     */
    @Override
    public void onAdFailed(String str) {
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.hideLoading();
        }
        SelvelinResultView selvelinResultView2 = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView2 != null) {
            selvelinResultView2.showLoading();
        }
    }

    @Override
    public void onAdClose() {
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.showLoading();
        }
    }

    @Override
    public void onAdShow() {
        // The toast uses the application instance as context, so it does not depend on the view
        // being attached.
        int i = R.string.ksx_wait_ad;
        String string = App.getInstance().getResources().getString(i);
        Toast.makeText(App.getInstance(), string, Toast.LENGTH_LONG).show();
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.hideLoading();
        }
    }

    @Override
    public void onRewardVerify(boolean z, int i, String str) {
    }

    @Override
    public void onSkippedVideo() {
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.showLoading();
        }
    }

    @Override
    public void onAdLoaded() {
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            // Calls the showLoading overload that takes an argument, passing null.
            selvelinResultView.showLoading(null);
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    public RewardAdCallback(PalmPhotoPresenter presenter) {
        this.presenter = presenter;
    }
}
