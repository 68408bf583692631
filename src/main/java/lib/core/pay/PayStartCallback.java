package lib.core.pay;

import android.app.Activity;

import org.json.JSONObject;

import app.modules.net.http.Callback;
import app.pay.ui.Base64Decoder;
import app.pay.ui.SignVerifier;
import app.pay.wxpay.WxPayHelper;
import oms.mmc.pay.MMCPayController;
import unionpay.PayResponseHandler;

/**
 * Answer of step 1 (add order): a signed answer {content, sign} goes on to the chosen pay flow;
 * a failed request or an answer that does not verify ends the payment with an error.
 */
public class PayStartCallback implements Callback<String> {
    private final MMCPayController controller;
    private final Activity activity;
    private final String orderString;

    public PayStartCallback(MMCPayController controller, Activity activity, String orderString) {
        this.controller = controller;
        this.activity = activity;
        this.orderString = orderString;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            String content = answer.getString("content");
            // Only content is checked against sign. Error codes used here: 2 for a failed check, 1
            // for an unreadable answer, 0 for a failed request.
            if (!SignVerifier.verify(content, answer.getString("sign"))) {
                controller.callback.onPayError(null, 2, "订单校验失败", result);
                return;
            }
            // Without pay params the platform id is 1.
            int platformId = controller.payParams == null ? 1 : controller.payParams.orderPlatformid;
            MMCPayController.MMCPayFlow flow = MMCPayController.payFlow;
            // The WeChat and UnionPay handlers get the whole answer text, not the decoded content.
            if (flow == MMCPayController.MMCPayFlow.WECHAT) {
                WxPayHelper.handlePayResponse(activity, controller.wxPay, result, platformId, false, controller.orderIdListeners);
            } else if (flow == MMCPayController.MMCPayFlow.UNIONPAY) {
                PayResponseHandler.handlePayResponse(activity, controller.unionPay, result, platformId, controller.orderIdListeners);
            } else if (flow == MMCPayController.MMCPayFlow.ALIPAY && controller.aliPay != null) {
                // content is Base64 of UTF-8 JSON. A missing orderid or alipaycontent key becomes
                // an empty string through optString.
                JSONObject order = new JSONObject(new String(Base64Decoder.decode(content), "UTF-8"));
                controller.aliPay.pay(order.optString("orderid"), order.optString("alipaycontent"));
            } else {
                controller.callback.onPayFinished(null);
            }
        } catch (Exception e) {
            // Any exception, including a missing content or sign key, ends the payment as error 1.
            controller.callback.onPayError(null, 1, "订单数据错误", String.valueOf(e));
        }
    }

    @Override
    public void onError(Exception error) {
        controller.callback.onPayError(null, 0, "添加订单失败", String.valueOf(error));
    }
}
