package app.pay.ui;

import app.modules.net.http.Callback;
import app.pay.ui.prize.PrizeCallback;

/**
 * Answer of the prize (coupon) list request, handed to the prize screen.
 */
public class PrizeRequestListener implements Callback<String> {
    public final PayRequestBuilder manager;
    public final PrizeCallback callback;

    public PrizeRequestListener(PayRequestBuilder manager, PrizeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // The raw answer text goes to the prize screen unparsed.
        callback.onPrizes(result);
    }

    @Override
    public void onError(Exception error) {
        // The exception is not passed on; the screen only learns that loading failed.
        callback.onFailed();
    }
}
