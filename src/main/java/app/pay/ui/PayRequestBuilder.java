package app.pay.ui;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.velviria.base.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.Logger;
import lib.core.pay.PayStartCallback;
import lib.mobile.http.manager.RequestManager;
import oms.mmc.pay.MMCPayController;

/**
 * Requests of the legacy pay server: the order JSON, adding the order (step 1 of a payment),
 * error reports and the request description for the order-info call.
 */
public class PayRequestBuilder {
    /** Where a legacy order is added (the pay host the prize status call uses). */
    public static final String ADD_ORDER_URL = "https://appapi.payhost.example/v2/Order_add";

    /**
     * One instance per process, built from the first Context passed in; later contexts are
     * ignored.
     */
    private static PayRequestBuilder instance;

    public final Context context;

    /** Told when an error report has been handed over. */
    public interface RequestListener {
    }

    private PayRequestBuilder(Context context) {
        // The application context is kept because the instance outlives any activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PayRequestBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new PayRequestBuilder(context);
        }
        return instance;
    }

    /** The order JSON of one payment. */
    public static JSONObject createOrderJson(String version, String productId, String serverId, String content,
                                             String channel, String payType, String username, String deviceId,
                                             String language, String prizeId, String onlineOrderId, int platformId) {
        // Keys are the pay server's field names. A null argument leaves its key out, because
        // org.json put with null removes the key.
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("productid", productId);
            json.put("serverid", serverId);
            json.put("servicecontent", content);
            json.put("channel", channel);
            json.put("paytype", payType);
            json.put("username", username);
            json.put("deviceid", deviceId);
            json.put("lang", language);
            json.put("prizeid", prizeId);
            json.put("onlineorderid", onlineOrderId);
            json.put("platformid", platformId);
        } catch (JSONException e) {
            Logger.e((Object) "PayRequestBuilder", "order json: " + e);
        }
        return json;
    }

    /** Step 1 of a payment: the order is added on the pay server; the answer goes to callback. */
    public void addOrder(Activity activity, String orderJson, PayStartCallback callback) {
        HttpRequest.Builder builder = new HttpRequest.Builder(ADD_ORDER_URL);
        builder.setRetryPolicy(7000, 1, 1f);
        // 1 is POST, as buildRequest documents.
        builder.method = 1;
        // The order JSON travels as the "content" parameter, the same key buildRequest uses.
        builder.params.put("content", orderJson);
        RequestManager.getInstance(activity).add(builder.build(), callback);
    }

    /** Reports a payment error to the analytics back end. */
    public void reportError(int code, String title, String detail, Object extra, RequestListener listener) {
        // The error is logged first, so it is kept even when the analytics call throws.
        Logger.e((Object) "PayRequestBuilder", "[PAY] error " + code + " " + title + ": " + detail);
        try {
            // Analytics failures are swallowed so reporting never interrupts the payment flow.
            MobclickAgent.onEvent(context, "mmc_pay_error", code + " " + title);
        } catch (Exception ignored) {
        }
    }

    /** Goes on with an order the user confirmed: its id is handed to the pay mode. */
    public void startPay(Activity activity, String orderNo, MMCPayController.OrderIdListener payMode) {
        // Without a pay mode the order id goes nowhere.
        if (payMode != null) {
            payMode.onOrderIdAssigned(orderNo, 0);
        }
    }

    /** A request carrying body (JSON) to url; method 0 GET, 1 POST. */
    public static HttpRequest buildRequest(String body, String url, int timeoutMs, int method) {
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.setRetryPolicy(timeoutMs, 1, 1f);
        builder.method = method;
        builder.contentType = "application/json; charset=UTF-8";
        // A null body sends no "content" parameter.
        if (body != null) {
            builder.params.put("content", body);
        }
        return builder.build();
    }

    /** The pay server's answer {"status": 1 | 0, "msg": ...}. */
    public static Result parseResult(String answer) {
        Result result = new Result();
        try {
            JSONObject json = new JSONObject(answer);
            // A missing status counts as 0, a failure.
            result.status = json.optInt("status", 0);
            result.message = json.optString("msg");
        } catch (Exception e) {
            result.message = answer;
        }
        return result;
    }

    public static class Result {
        public int status;
        public String message;

        /**
         * Exactly 1 is success; any other value is failure.
         */
        public boolean isSuccess() {
            return status == 1;
        }
    }
}
