package oms.mmc.fu.core.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

/**
 * Pays for a talisman through the pay screen (MMCPayActivity, request 1001). Only its success answer
 * (1001) saves the request, consecration or blessing; every other answer leaves the talisman unpaid.
 */
public class FuPaymentHandler implements PaymentHandler {
    static final int REQUEST_PAY = 1001;
    static final int RESULT_PAID = 1001;

    private Context context;
    private OnPayListener listener;
    private PaymentParams pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    @Override
    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void pay(Activity activity, PaymentParams params) {
        pending = params;
        context = activity.getApplicationContext();
        PayIntentParams payParams = new PayIntentParams();
        payParams.productid = "fy_" + params.fu.getType() + "_" + params.fu.getId() + "_" + params.type.getValue();
        payParams.productName = params.fu.fuName;
        payParams.productContent = params.fu.fuName;
        JSONObject content = new JSONObject();
        try {
            content.put("fuId", params.id);
            content.put("flags", params.fu.getFlags());
            content.put("payType", params.type.getValue());
            content.put("price", params.price);
        } catch (JSONException e) {
            // keys and values are plain
        }
        payParams.serviceContent = new MMCPayController.ServiceContent(1, content.toString());
        PayIntentParams.startForResult(activity, payParams, MMCPayActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAY || pending == null) {
            return;
        }
        PaymentParams params = pending;
        pending = null;
        if (resultCode == RESULT_PAID) {
            FuManager.getInstance(context).savePayment(params);
            if (listener != null) {
                listener.onPaySuccess(params);
            }
        } else if (listener != null) {
            listener.onPayFailed(params);
        }
    }
}
