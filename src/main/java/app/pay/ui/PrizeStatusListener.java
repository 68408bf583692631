package app.pay.ui;

import app.device.Logger;
import app.modules.net.http.Callback;

/**
 * Answer of marking the used prize (coupon) on the pay server after a payment; only logged.
 */
public class PrizeStatusListener implements Callback<String> {
    public final PayFragment fragment;

    public PrizeStatusListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Nothing else reacts here, so marking the prize never changes the payment outcome.
        Logger.logInfo(PayFragment.TAG, "prize status: " + result);
    }

    @Override
    public void onError(Exception error) {
        // A failure is only logged, as a success is.
        Logger.logInfo(PayFragment.TAG, "prize status failed: " + error);
    }
}
