package oms.mmc.fu.core.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Payment helper of the payable talisman screens (registered under "fy_ver_pay").
 */
public interface PaymentHandler {

    interface OnPayListener {
        void onPaySuccess(PaymentParams params);

        void onPayFailed(PaymentParams params);
    }

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    /**
     * The screen forwards its results here so the pay answer reaches the helper.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setOnPayListener(OnPayListener listener);

    /** Opens the pay screen for params; the answer comes back through onActivityResult. */
    void pay(Activity activity, PaymentParams params);
}
