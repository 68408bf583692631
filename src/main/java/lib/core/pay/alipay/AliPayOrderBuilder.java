package lib.core.pay.alipay;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.PayRequestBuilder;
import app.util2.AppUtils;
import channel.ChannelUtils;
import oms.mmc.pay.MMCPayController;

/**
 * The order JSON of an Alipay payment (pay type "1"), with the product name and content Alipay
 * shows.
 */
public class AliPayOrderBuilder {
    public static String buildOrder(Activity activity, String username, String productId, String serverId,
                                    MMCPayController.ServiceContent serviceContent, String productName,
                                    String productContent, String prizeId, String onlineOrderId, int platformId) {
        // The sixth argument, "1", is the pay type. serviceContent must not be null.
        JSONObject json = PayRequestBuilder.createOrderJson("1", productId, serverId, serviceContent.getContentString(),
                ChannelUtils.getChannel(activity), "1", username, AppUtils.getDeviceId(activity), "CN", prizeId,
                onlineOrderId, platformId);
        // With literal keys and string values put cannot throw. A null name or content leaves that
        // key out, because put with null removes the key.
        try {
            json.put("productname", productName);
            json.put("productcontent", productContent);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
