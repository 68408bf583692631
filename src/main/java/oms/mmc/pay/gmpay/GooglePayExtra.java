package oms.mmc.pay.gmpay;

import org.json.JSONObject;

import oms.mmc.pay.MMCPayController;

/**
 * The extra data a Google Play order carries: order, product and service ids and the service
 * content, as JSON. parse gives null for anything else (a plain order id).
 */
public class GooglePayExtra {
    public String orderId;
    public String productId;
    public String serviceId;
    public MMCPayController.ServiceContent serviceContent;

    public static GooglePayExtra parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            GooglePayExtra extra = new GooglePayExtra();
            // orderid is required: without it getString throws and parse returns null. The other
            // keys may be missing and read as empty.
            extra.orderId = json.getString("orderid");
            extra.productId = json.optString("productid");
            extra.serviceId = json.optString("serverid");
            extra.serviceContent = MMCPayController.ServiceContent.parseServiceContent(json.optString("servicecontent"));
            return extra;
        } catch (Exception e) {
            return null;
        }
    }
}
