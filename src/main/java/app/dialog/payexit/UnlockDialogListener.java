/*
 * Result listener for the discount wheel built in showRecommendDialog. onResult receives the
 * wheel's result, opens a LuckyResultDialog for it, logs an analytics event and then dismisses the
 * wheel. The two keys are the first and second prices from the ksx_lucky_lottery parameter. If the
 * result dialog has an unlock view, clicking it dismisses that dialog. It then asks the view for
 * its dialog only when the result equals one of the two keys.
 */
package app.dialog.payexit;

import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import app.kit.module.common.base.App;
import app.device.ThrottledClickListener;
import app.selvelin.contract.SelvelinReportView;
import app.selvelin.dialog.LuckyLotteryDialog;
import app.selvelin.dialog.LuckyResultDialog;
import kotlin.jvm.internal.Intrinsics;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

public final class UnlockDialogListener implements LuckyLotteryDialog.OnResultListener {
    public final String firstKey;
    public final String secondKey;
    public final LuckyLotteryDialog dialog;
    public final PalmResultPresenter presenter;

    @Override
    public void onResult(final String result) {
        String title;
        // The result is compared with firstKey first and then with secondKey. A result equal to
        // neither takes the last branch.
        if (Intrinsics.areEqual((Object) result, (Object) this.firstKey)) {
            title = "";
        } else if (Intrinsics.areEqual((Object) result, (Object) this.secondKey)) {
            title = "";
        } else {
            title = "";
        }

        final LuckyResultDialog resultDialog = new LuckyResultDialog(presenter.activity, result, title);
        MobclickAgent.onEvent(App.getInstance(), "", "");
        resultDialog.show();
        TextView textView = (TextView) resultDialog.findViewById(R.id.vTvUnlock);
        // A layout without a vTvUnlock view leaves the result dialog with no unlock listener.
        if (textView != null) {
            // The click handler captures result and the keys from this call, so it compares the
            // same values as the title choice above.
            textView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    resultDialog.dismiss();
                    // firstKey is checked before secondKey, so when both prices are equal only the
                    // first branch runs. A result matching neither key only dismisses.
                    if (Intrinsics.areEqual((Object) result, (Object) firstKey)) {
                        SelvelinReportView reportView = UnlockDialogListener.this.presenter.view;
                        if (reportView != null) {
                            reportView.showDialog("", "" + result + "");
                        }
                    } else if (Intrinsics.areEqual((Object) result, (Object) UnlockDialogListener.this.secondKey)) {
                        SelvelinReportView reportView2 = UnlockDialogListener.this.presenter.view;
                        if (reportView2 != null) {
                            reportView2.showDialog("", "" + result + "");
                        }
                    }
                }
            });
        }
        // The wheel is closed only after the result dialog has been shown.
        dialog.dismiss();
    }

    /**
     * showRecommendDialog passes first_price and then second_price here, and they become firstKey
     * and secondKey.
     */
    public UnlockDialogListener(String wealthKey, String loveKey, LuckyLotteryDialog dialog, PalmResultPresenter presenter) {
        this.firstKey = wealthKey;
        this.secondKey = loveKey;
        this.dialog = dialog;
        this.presenter = presenter;
    }
}
