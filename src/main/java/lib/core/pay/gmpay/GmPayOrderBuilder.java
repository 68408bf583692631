package lib.core.pay.gmpay;

import android.app.Activity;

import app.pay.ui.PayRequestBuilder;
import app.util2.AppUtils;
import channel.ChannelUtils;
import oms.mmc.pay.MMCPayController;

/**
 * The order JSON of a Google Play payment (pay type "5").
 */
public class GmPayOrderBuilder {
    public static String buildOrder(Activity activity, String username, String productId, String serverId,
                                    MMCPayController.ServiceContent serviceContent, String prizeId,
                                    String onlineOrderId, int platformId) {
        // These are the same fields as the Alipay order, but with pay type "5" and no product name
        // or content. serviceContent must not be null.
        return PayRequestBuilder.createOrderJson("1", productId, serverId, serviceContent.getContentString(),
                ChannelUtils.getChannel(activity), "5", username, AppUtils.getDeviceId(activity), "CN", prizeId,
                onlineOrderId, platformId).toString();
    }
}
