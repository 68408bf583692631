/*
 * Builds and sends the signed HTTP requests of the ordering backend and routes each response to a
 * ResultCallback. Every request is built the same way: buildUrl picks the scheme and host from the
 * static sandbox flag, the request is tagged with the room id, buildHmacHeaders signs the method
 * and path, and buildCommonHeaders adds the app version, store id and device id. hmacUsername and
 * hmacSecret must be set before any request is built. Handlers check PayHelper.isActivityInvalid
 * first, then deliver the parsed body or a failure value; order failures also become analytics
 * events via reportPayError.
 */
package app.pay.order;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.device.LocalIdProvider;
import app.device.Logger;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.pay.checkout.PayHelper;
import app.pay.checkout.ResultCallback;
import app.signature.SignatureEncoder;
import app.helper.RequestSigner;
import app.util.AccountUtils;
import app.util2.AppUtils;

import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class PayApi {
    /**
     * Store id for the App-Store header. buildCommonHeaders fills it on first use and recomputes
     * it only while it is empty, so it is reused for later requests.
     */
    public static String marketId;
    /**
     * Chooses both the host (sandbox or production) and the scheme (http in sandbox, https
     * otherwise) for every URL built here.
     */
    public static boolean sandbox;

    /**
     * Credentials for the Authorization header; both must be non-empty or every request builder
     * throws IllegalArgumentException.
     */
    public static String hmacUsername;
    public static String hmacSecret;

    /**
     * Produces the Host, Date and Authorization headers. The signed text is "date: <Date header>"
     * plus a newline and "<METHOD> <path> HTTP/1.1"; for a POST to /order_app/installations the
     * second line is "POST /order_app/installations HTTP/1.1". The Date header and the signed date
     * are the same string, so the receiver can rebuild the signature from the headers it gets.
     */
    public static HttpHeaders buildHmacHeaders(String host, String method, String path) {
        HttpHeaders headers = new HttpHeaders();
        String encodedHeader = null;
        // Checked before any header is added, so a missing credential fails at once instead of
        // producing a half-built header set.
        if (TextUtils.isEmpty(hmacUsername) || TextUtils.isEmpty(hmacSecret)) {
            throw new IllegalArgumentException("请设置hmac的相关信息");
        }
        headers.put("Host", host);
        String httpDate = formatHttpDate();
        headers.put("Date", httpDate);
        // The username is passed as %1$s but never referenced; the request line uses only the
        // method, the path and the protocol.
        String requestLine = String.format("%2$s %3$s %4$s", hmacUsername, method, path, "HTTP/1.1");
        // The order of the date line and the request line must match the list "date request-line"
        // declared in the Authorization value; changing one means changing the other.
        String forSigning = String.format("date: %1$s\n%2$s", httpDate, requestLine);
        RequestSigner.log("EncryptHeader===>", forSigning, "Header");
        // If signing throws, the stack trace is printed, encodedHeader stays null, and
        // Authorization is still put with that null value.
        try {
            byte[] bytes = hmacSha1(forSigning, hmacSecret);
            encodedHeader = String.format("hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"", hmacUsername, "hmac-sha1",
                    "date request-line", SignatureEncoder.encode(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("Authorization", encodedHeader);
        Logger.log("Header", "Header Host===>" + host);
        Logger.log("Header", "Header Date===>" + httpDate);
        Logger.log("Header", "Header Authorization===>" + encodedHeader);
        return headers;
    }


    /**
     * Resolves marketId only while it is empty, in three stages: the MARKET_ID app property, then
     * the integer MARKET_ID manifest meta-data (which gives 2 when the key is absent), then the
     * literal "2". An exception from the meta-data lookup, such as null metaData, is ignored and
     * falls through to the last stage. For example, with no property and meta-data MARKET_ID=5,
     * marketId becomes "5".
     */
    public static HttpHeaders buildCommonHeaders(Context context) {
        if(TextUtils.isEmpty(marketId)){
            marketId = AppUtils.getAppProperty(context, "MARKET_ID");
            if(TextUtils.isEmpty(marketId)){
                try {
                    marketId = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData.getInt("MARKET_ID",2));
                } catch (Exception e) {
                }
                if(TextUtils.isEmpty(marketId)){
                    marketId = "2";
                }
            }
        }
        // A fresh header set is built on each call; only marketId is cached between calls.
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Talvavan-App-Version", AppUtils.getVersionNameOrUnknown(context));
        headers.put("X-Talvavan-App-Store", marketId);
        headers.put("X-Talvavan-App-DeviceId", AppUtils.getDeviceId(context));
        return headers;
    }

    public static String getApiHost() {
        return sandbox ? "sandbox-api.fxz365.com" : "api.fxz365.com";
    }

    public static String buildUrl(String fragment) {
        return buildUrlWithHost(fragment, getApiHost());
    }

    public static String buildUrlWithHost(String fragment, String host) {
        String scheme = sandbox ? "http://" : "https://";
        return scheme + host + fragment;
    }

    /**
     * Posts installation_id and user_id to the bind endpoint. It reports true only when onSuccess
     * sees a code from 200 to 299; any other code, and every onError, reports false.
     */
    public static void bindAccount(final Context context, final String roomId, final String installationId, final String userId, final ResultCallback<Boolean> callback) {
        String fragment = "/order_app/bind/account";
        String url = buildUrl(fragment);
        final PostRequest<String> request = new PostRequest<>(url);
        // Tags the request with the room id, the key under which OkGo can find or cancel it.
        request.tag(roomId);
        // The method name is read from the request itself, so the signed request line matches the
        // method actually sent.
        String method = request.getMethod().toString();
        request.headers(buildHmacHeaders(getApiHost(), method, fragment));
        request.headers(buildCommonHeaders(context));
        request.params("installation_id", installationId, new boolean[0]);
        request.params("user_id", userId, new boolean[0]);

        request.execute(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                int code = response.getCode();
                // The status code is checked again inside onSuccess; for example 204 yields true
                // and 302 yields false.
                if (code < 300 && code >= 200) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Fetches a user's coupons for an app and asks for them sorted by expired_at ascending.
     * prizerule, extend1 and extend2 are added only when non-empty. On error null is delivered,
     * and no analytics report is made.
     */
    public static void fetchCoupons(final Context context, final String roomId, String userId, String appId, String prizeRule, String extend1, String extend2, final ResultCallback<List<CouponModel>> callback) {
        // The anonymous TypeToken subclass keeps the generic List<CouponModel> type at runtime, so
        // ResponseParser can parse into the right element type despite erasure.
        Type type = new TypeToken<List<CouponModel>>() {
        }.getType();

        String fragment = "/order_app/coupons";
        String url = buildUrl(fragment);
        final GetRequest<List<CouponModel>> request = new GetRequest<>(url);
        request.tag(roomId);
        String method = request.getMethod().toString();
        request.headers(buildHmacHeaders(getApiHost(), method, fragment));
        request.headers(buildCommonHeaders(context));
        request.params("user_id", userId, new boolean[0]);
        request.params("app_id", appId, new boolean[0]);
        if (!TextUtils.isEmpty(prizeRule)) {
            request.params("prizerule", prizeRule, new boolean[0]);
        }

        if (!TextUtils.isEmpty(extend1)) {
            request.params("extend1", extend1, new boolean[0]);
        }

        if (!TextUtils.isEmpty(extend2)) {
            request.params("extend2", extend2, new boolean[0]);
        }

        request.params("order_by", "expired_at", new boolean[0]);
        request.params("sort", "asc", new boolean[0]);

        // The type is handed to ResponseParser explicitly, because an anonymous subclass of a
        // generic parser cannot otherwise supply List<CouponModel>.
        request.execute(new ResponseParser<List<CouponModel>>(type) {
            @Override
            public void onSuccess(ApiResponse<List<CouponModel>> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(response.body);
                }
            }

            @Override
            public void onError(ApiResponse<List<CouponModel>> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }



    /**
     * Registers this device and returns the id the server assigns. The form describes the OS
     * release, brand, model, device id, manufacturer, locale country and language, and default
     * time-zone id. On success the JSON "id" field is stored with AppUtils.putUpdateData together
     * with the current version name, then delivered. A parse failure or an error response delivers
     * null.
     */
    public static void registerInstallation(final Context context, String roomId, final ResultCallback<String> callback) {
        String fragment = "/order_app/installations";
        String url = buildUrl(fragment);
        final PostRequest<String> request = new PostRequest<>(url);
        request.tag(roomId);
        String method = request.getMethod().toString();
        request.headers(buildHmacHeaders(getApiHost(), method, fragment));
        request.headers(buildCommonHeaders(context));

        request.params("system", "Android", new boolean[0]);
        request.params("system_version", Build.VERSION.RELEASE, new boolean[0]);
        request.params("device_brand", Build.BRAND, new boolean[0]);
        request.params("device_model", Build.MODEL, new boolean[0]);
        request.params("device_sn", AppUtils.getDeviceId(context), new boolean[0]);
        request.params("device_name", Build.MANUFACTURER, new boolean[0]);
        // The configuration's primary locale: en_US, for example, gives region "US" and language
        // "en".
        Locale locale = context.getResources().getConfiguration().locale;
        request.params("region", locale.getCountry(), new boolean[0]);
        request.params("language", locale.getLanguage(), new boolean[0]);
        request.params("timezone", TimeZone.getDefault().getID(), new boolean[0]);

        request.execute(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                try {
                    // getString throws when "id" is missing, which lands in the catch and ends in
                    // a null result.
                    String installationId = new JSONObject(response.body).getString("id");
                    AppUtils.putUpdateData(context, "talvavan_pay_installed_id", installationId);
                    AppUtils.putUpdateData(context, "talvavan_pay_version_id", AppUtils.getVersionNameOrUnknown(context));
                    // Returning inside the try keeps the null fallback below from firing after a
                    // successful delivery.
                    if (callback != null) {
                        callback.onResult(installationId);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Fetches the order once and lets PollOrderCallback decide whether to query again. The delay
     * argument is passed as PollOrderCallback's attempt counter, not as a time. The installation
     * id is sent empty, so visitor_id is added when one exists. handler must be non-null, because
     * retries are posted to it.
     */
    public static void pollOrder(final Context context, String roomId, Handler handler, String outerOrderId, final int delay, final ResultCallback<PayOrderModel> callback) {
        GetRequest<PayOrderModel> request = buildOrderRequest(context, roomId, outerOrderId, "");
        request.execute(new PollOrderCallback(context, delay, callback, handler, roomId, outerOrderId, request));
    }


    /**
     * Creates an order from PayParams. record_id is sent when present; otherwise entity_name and
     * the JSON of entity_attributes are sent. user_id is sent when set, or else visitor_id if the
     * local provider has one, and product_id comes from the local ltv id. On error null is
     * delivered and the failure is reported.
     */
    public static void createOrder(final Context context, String roomId, final PayParams params, final ResultCallback<PayOrderModel> callback) {
        String fragment = "/order_app/orders";
        String url = buildUrl(fragment);
        final PostRequest<PayOrderModel> request = new PostRequest<>(url);
        request.tag(roomId);
        String method = request.getMethod().toString();
        request.headers(buildHmacHeaders(getApiHost(), method, fragment));

        request.headers(buildCommonHeaders(context));

        request.params("installation_id", params.getInstallationId(), new boolean[0]);

        Type type = new TypeToken<List<PayParams.Products>>() {
        }.getType();

        // The product string must parse to a list, because the loop below iterates it directly and
        // would throw on null.
        List<PayParams.Products> products = JsonUtils.fromJson(params.getProductString(), type);

        JsonArray array = new JsonArray();
        for (PayParams.Products product : products) {
            JsonObject object = new JsonObject();
            object.addProperty("id", product.getId());
            if (product.getParameters() != null) {
                object.addProperty("parameters", product.getParameters().toString());
            }
            array.add(object);
        }
        // Sent as one form field holding a JSON array string, for example [{"id":"p1"}] for a
        // single product with no parameters.
        request.params("products", array.toString(), new boolean[0]);
        if (!TextUtils.isEmpty(params.getRecordId())) {
            request.params("record_id", params.getRecordId(), new boolean[0]);
        } else {
            request.params("entity_name", params.getEntityName(), new boolean[0]);
            request.params("entity_attributes", JsonUtils.toJson(params.getEntityAttributes()), new boolean[0]);
        }
        request.params("module", params.getModule(), new boolean[0]);
        if (!TextUtils.isEmpty(params.getUserId()))
            request.params("user_id", params.getUserId(), new boolean[0]);
        // visitor_id is a fallback identity, sent only when there is no user id.
        if (TextUtils.isEmpty(params.getUserId())) {
            if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(context)))
                request.params("visitor_id", LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(context), new boolean[0]);
        }
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(context)))
            request.params("product_id", LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(context), new boolean[0]);

        if (!TextUtils.isEmpty(params.getSubject())) {
            request.params("subject", params.getSubject(), new boolean[0]);
        }
        if (!TextUtils.isEmpty(params.getDescription())) {
            request.params("description", params.getDescription(), new boolean[0]);
        }
        // For example, 9.9 passes the second branch and is sent in any build, while 0.01 outside a
        // debug build matches neither branch and custom_amount is left out.
        if (params.getCustomAmount() != null) {
            // A test amount of 0.01 is only sent in debug builds
            if (params.getCustomAmount().floatValue() == 0.01f && Logger.DEBUG) {
                request.params("custom_amount", params.getCustomAmount().floatValue(), new boolean[0]);
            } else if (params.getCustomAmount().floatValue() != 0.01f) {
                request.params("custom_amount", params.getCustomAmount().floatValue(), new boolean[0]);
            }
        }
        if (!TextUtils.isEmpty(params.getCouponId())) {
            request.params("coupon_id", params.getCouponId(), new boolean[0]);
        }
        if (!TextUtils.isEmpty(params.getExtendInfo())) {
            request.params("extend_info", params.getExtendInfo(), new boolean[0]);
        }
        request.params("channel", params.getChannel(), new boolean[0]);
        if (!TextUtils.isEmpty(params.getLocation())) {
            request.params("location", params.getLocation(), new boolean[0]);
        }
        // The two price fields are sent together or not at all; if only one is set, neither is
        // sent.
        if (!TextUtils.isEmpty(params.getPriceProductId()) && !TextUtils.isEmpty(params.getPriceType())) {
            request.params("price_product_id", params.getPriceProductId(), new boolean[0]);
            request.params("price_type", params.getPriceType(), new boolean[0]);
        }

        request.execute(new ResponseParser<PayOrderModel>() {
            @Override
            public void onSuccess(ApiResponse<PayOrderModel> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                if (callback != null) callback.onResult(response.body);
            }

            @Override
            public void onError(ApiResponse<PayOrderModel> response) {
                if (PayHelper.isActivityInvalid(context)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(null);
                }
                reportPayError(context, request, response);
            }
        });
    }

    /**
     * Builds the signed GET for one order at /order_app/orders/<orderId>, with T chosen by the
     * caller's parser. The installationId argument is always sent as user_id, even when empty, and
     * only in that empty case is visitor_id added. product_id is added whenever a ltv id exists.
     * The caller must execute the returned request.
     */
    public static <T> GetRequest<T> buildOrderRequest(Context context, String roomId, String orderId, String installationId) {
        String fragment = "/order_app/orders/" + orderId;
        String url = buildUrl(fragment);
        GetRequest<T> request = new GetRequest<>(url);
        request.tag(roomId);
        String method = request.getMethod().toString();
        request.headers(buildHmacHeaders(getApiHost(), method, fragment));
        request.headers(buildCommonHeaders(context));
        request.params("user_id", installationId, new boolean[0]);
        if (TextUtils.isEmpty(installationId)) {
            String visitorId = LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(context);
            if (!TextUtils.isEmpty(visitorId))
                request.params("visitor_id", visitorId, new boolean[0]);
        }
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(context))) {
            request.params("product_id", LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(context), new boolean[0]);
        }
        return request;
    }

    /**
     * Sends a MobclickAgent event carrying the request URL and the message AccountUtils extracts
     * from the response. An exception while building or sending it is swallowed, so it does not
     * spread into the response handler.
     */
    public static void reportPayError(Context context, Request request, ApiResponse response) {
        try {
            MobclickAgent.onEvent(context, "V3_pay_error_msg", "接口：" + request.getUrl() + "，错误信息：" + AccountUtils.getErrorInfo(response).message);
        } catch (Exception e) {
        }
    }

    /**
     * Formats the current time in GMT with the pattern "EEE, dd MMM yyyy HH:mm:ss 'GMT'" and the
     * US locale, so day and month names are English as HTTP date headers expect. A new formatter
     * per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    public static String formatHttpDate() {
        Date d = new Date();
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }


    /**
     * Computes the HMAC-SHA1 of value keyed by keyString, both UTF-8 encoded, and returns the raw
     * 20-byte digest for the caller to encode.
     */
    public static byte[] hmacSha1(String value, String keyString) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        byte[] keyBytes = keyString.getBytes("UTF-8");
        SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac hmacSha1 = Mac.getInstance("HmacSHA1");
        hmacSha1.init(key);
        byte[] valueBytes = value.getBytes("UTF-8");
        byte[] cipher = hmacSha1.doFinal(valueBytes);
        return cipher;
    }

    // Queries the order again after 1.5 s while it is not paid, until the attempt count exceeds 2
    static final class PollOrderCallback extends ResponseParser<PayOrderModel> {
        private final Context context;
        /**
         * Starts at the value pollOrder received and grows by one with each retry. Retries are
         * scheduled while it is at most 2, so a start of 0 gives at most four requests, spaced 1.5
         * s apart.
         */
        private final int attempt;
        private final ResultCallback<PayOrderModel> callback;
        private final Handler handler;
        private final String roomId;
        private final String orderId;
        private final GetRequest<?> request;

        PollOrderCallback(Context context, int attempt, ResultCallback<PayOrderModel> callback, Handler handler, String roomId, String orderId, GetRequest<?> request) {
            this.context = context;
            this.attempt = attempt;
            this.callback = callback;
            this.handler = handler;
            this.roomId = roomId;
            this.orderId = orderId;
            this.request = request;
        }

        /**
         * On an error with attempt above 2, the error body is delivered; otherwise the same order
         * is queried again after 1500 ms with attempt + 1. Every failed attempt is reported, not
         * only the last one.
         */
        @Override
        public void onError(ApiResponse<PayOrderModel> response) {
            if (PayHelper.isActivityInvalid(context)) {
                return;
            }
            if (attempt > 2) {
                if (callback != null) {
                    callback.onResult(response.body);
                }
            } else {
                // The retry runs wherever this handler's looper runs, and it passes the same room,
                // order id and callback forward.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pollOrder(context, roomId, handler, orderId, attempt + 1, callback);
                    }
                }, 1500L);
            }
            reportPayError(context, request, response);
        }

        /**
         * A paid order is delivered at once. A missing or unpaid order schedules a retry while
         * attempt is at most 2; after that the last body is delivered, which may be unpaid or
         * null. For example, starting at 0 and never paid, the callback receives the fourth
         * response.
         */
        @Override
        public void onSuccess(ApiResponse<PayOrderModel> response) {
            if (PayHelper.isActivityInvalid(context)) {
                return;
            }
            PayOrderModel order = response.body;
            if (order != null && order.isPay()) {
                if (callback == null) {
                    return;
                }
            } else {
                if (attempt <= 2) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollOrder(context, roomId, handler, orderId, attempt + 1, callback);
                        }
                    }, 1500L);
                    return;
                }
                if (callback == null) {
                    return;
                }
            }
            callback.onResult(response.body);
        }
    }
}
