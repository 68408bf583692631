/*
 * Builds the order request for a UnionPay payment and handles the server's signed reply.
 * buildPayRequest fills the order JSON with the device id and the channel from ChannelUtils.
 * handlePayResponse verifies the signature over the reply's content and decodes the Base64 content
 * as UTF-8 JSON. It then notifies the order-id listeners and starts the payment through
 * UnionPayCaller.
 */
package unionpay;

import android.app.Activity;
import android.text.TextUtils;

import app.pay.ui.Base64Decoder;
import app.pay.ui.PayRequestBuilder;
import app.pay.ui.SignVerifier;
import channel.ChannelUtils;
import app.device.Logger;
import app.util2.AppUtils;

import java.util.List;

import oms.mmc.pay.MMCPayController;

import org.json.JSONObject;

public class PayResponseHandler {

    //构建支付请求
    public static String buildPayRequest(Activity context, String appId, String productID,
                                         String money, MMCPayController.ServiceContent product, String notifyUrl,
                                         String extra, int pid) {
        String androidId = AppUtils.getDeviceId(context);
        String channelCode = ChannelUtils.getChannel(context);
        return PayRequestBuilder.createOrderJson("1", productID,
                money, product.getContentString(), channelCode, "7",
                appId, androidId, "CN", notifyUrl, extra, pid).toString();
    }

    public static void handlePayResponse(Activity context, UnionPayCaller unionPayCaller,
                                         String info, int payPlatformId,
                                         List<MMCPayController.OrderIdListener> orderIdListeners) {
        try {
            JSONObject object = new JSONObject(info);
            String content = object.getString("content");
            String sign = object.getString("sign");
            // A failed check only logs the whole reply; no listener or payment call follows.
            if (SignVerifier.verify(content, sign)) {
                info = new String(Base64Decoder.decode(content), "UTF-8");
                Logger.d("b", "[UnionPay][Normal] 订单内容 ===> " + info);
                JSONObject jsonObject = new JSONObject(info);
                String tn = jsonObject.optString("tn");
                String mode = jsonObject.optString("mode");
                String orderId = jsonObject.optString("orderId");
                // Without an order id the method returns quietly, so listeners are told and
                // payment starts only for a verified reply carrying one; tn and mode may still be
                // empty strings.
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                AppUtils.notifyListeners(orderIdListeners, orderId, payPlatformId);
                unionPayCaller.pay(context, tn, mode, orderId);
            } else {
                Logger.e((Object) "b", "[UnionPay] verify error!" + info);
            }
        } catch (Exception e) {
            // Any failure, including a missing content or sign field or a checked exception, is
            // rethrown unwrapped to the caller even though the method declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
