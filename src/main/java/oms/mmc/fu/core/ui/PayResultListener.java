package oms.mmc.fu.core.ui;

import android.widget.Toast;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.order.PaymentHandler;
import oms.mmc.fu.core.module.order.PaymentParams;

/**
 * Answer of a talisman payment: paid goes on with the talisman, anything else tells it stays unpaid.
 */
class PayResultListener implements PaymentHandler.OnPayListener {
    private final FyBasePayableActivity activity;

    PayResultListener(FyBasePayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(PaymentParams params) {
        // Every answer ends the payment that PayConfirmListener started.
        FyBasePayableActivity.onPayEnd();
        // The pay type's value, as text, tells the dialog which step was paid.
        activity.showFuDialog(String.valueOf(params.type.getValue()));
    }

    @Override
    public void onPayFailed(PaymentParams params) {
        FyBasePayableActivity.onPayEnd();
        Toast.makeText(activity, R.string.fy_fu_pay_unpaid, Toast.LENGTH_SHORT).show();
    }
}
