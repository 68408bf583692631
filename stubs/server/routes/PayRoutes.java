// Routes of the stand-in server for the pay area (the checkout's order API): installations,
// order binding, channels, products, orders (created unpaid, stay unpaid unless a test calls
// markPaid), coupons, price adjustment with a coupon, and the charge for a channel. Every /order_app
// and /api/v1 call must carry the HMAC headers the app signs (Date + Authorization "hmac ...").
package server.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

public final class PayRoutes {

    private PayRoutes() {
    }

    /** The pay platform's channel kinds, offered for an app that has no channel list of its own. */
    private static final String[][] PLATFORM_CHANNELS = {
            {"alipay_app", "支付宝"}, {"wechat_app", "微信支付"}, {"wechat_h5", "微信H5支付"}, {"alipay_wap", "支付宝网页支付"}};

    public static void register(final StubServer server) {
        // Device registration: a new installation id for the device.
        server.register("/order_app/installations", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            JSONObject installation = new JSONObject();
            for (String key : new String[]{"system", "system_version", "device_brand", "device_model", "device_sn",
                    "device_name", "region", "language", "timezone"}) {
                installation.put(key, request.param(key));
            }
            installation.put("id", "ins-" + UUID.randomUUID());
            installation.put("created_at", now());
            server.table("pay.installations").add(installation);
            return StubServer.Response.json(201, installation);
        });
        // Binds the orders of an installation to a user.
        server.register("/order_app/bind/account", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String installationId = request.param("installation_id");
            String userId = request.param("user_id");
            if (find(server, "pay.installations", "id", installationId) == null || userId == null || userId.isEmpty()) {
                return error(400, "unknown installation or user");
            }
            int bound = 0;
            for (JSONObject order : snapshot(server, "pay.orders")) {
                if (installationId.equals(order.optString("installation_id"))) {
                    order.put("user_id", userId);
                    bound++;
                }
            }
            return StubServer.Response.json(new JSONObject().put("installation_id", installationId)
                    .put("user_id", userId).put("bound", bound));
        });
        // Pay channels of an app: its own list when one is stored, else the platform's channels.
        server.register("/order_app/apps/*", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String[] parts = request.path.split("/");
            if (parts.length != 5 || !"channels".equals(parts[4])) {
                return error(404, "not found");
            }
            String appId = parts[3];
            JSONArray list = new JSONArray();
            for (JSONObject channel : snapshot(server, "pay.channels")) {
                if (appId.equals(channel.optString("app_id"))) {
                    list.put(channel);
                }
            }
            if (list.length() == 0) {
                for (String[] c : PLATFORM_CHANNELS) {
                    list.put(new JSONObject().put("id", appId + "-" + c[0]).put("mark", c[0]).put("name", c[1])
                            .put("description", c[1]).put("app_id", appId));
                }
            }
            return StubServer.Response.json(new JSONObject().put("list", list));
        });
        // Product (pay point) detail of one or more product ids joined with "-".
        server.register("/order_app/products/*", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String ids = request.path.substring("/order_app/products/".length());
            JSONObject point = pricePoint(server, ids.split("-"));
            return point == null ? error(404, "unknown product " + ids) : StubServer.Response.json(point);
        });
        // Orders: POST creates one (unpaid), GET lists those of a user / visitor / device installation.
        server.register("/order_app/orders", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            if ("POST".equals(request.method)) {
                return createOrder(server, request);
            }
            String userId = request.param("user_id");
            String visitorId = request.param("visitor_id");
            String installationId = request.param("installation_id");
            String status = request.param("status");
            JSONArray list = new JSONArray();
            for (JSONObject order : snapshot(server, "pay.orders")) {
                boolean mine = (userId != null && !userId.isEmpty() && userId.equals(order.optString("user_id")))
                        || (visitorId != null && !visitorId.isEmpty() && visitorId.equals(order.optString("visitor_id")))
                        || (installationId != null && !installationId.isEmpty() && installationId.equals(order.optString("installation_id")));
                if (mine && (status == null || status.equals(order.optString("status")))) {
                    list.put(order);
                }
            }
            return StubServer.Response.json(new JSONObject().put("list", list));
        });
        // One order, as stored.
        server.register("/order_app/orders/*", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            JSONObject order = find(server, "pay.orders", "id", request.path.substring("/order_app/orders/".length()));
            return order == null ? error(404, "unknown order") : StubServer.Response.json(order);
        });
        // Coupons of a user for an app, earliest expiry first.
        server.register("/order_app/coupons", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String userId = request.param("user_id");
            String appId = request.param("app_id");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject coupon : snapshot(server, "pay.coupons")) {
                if (coupon.optString("user_id").equals(userId) && coupon.optString("app_id").equals(appId)
                        && "unused".equals(coupon.optString("status"))) {
                    mine.add(coupon);
                }
            }
            mine.sort((a, b) -> a.optString("expired_at").compareTo(b.optString("expired_at")));
            return StubServer.Response.json(new JSONArray(mine));
        });
        // Applies a coupon (by code) to an unpaid order.
        server.register("/api/v1/orders/adjustprice", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            JSONObject order = find(server, "pay.orders", "id", request.param("order_id"));
            JSONObject coupon = find(server, "pay.coupons", "code", request.param("coupon_code"));
            if (order == null || coupon == null || !"unpaid".equals(order.optString("status"))) {
                return StubServer.Response.json(new JSONObject().put("code", 404).put("message", "order or coupon not found"));
            }
            applyCoupon(order, coupon);
            return StubServer.Response.json(new JSONObject().put("code", 200).put("data", order));
        });
        // The charge of an unpaid order for a channel: app parameters, or a page to pay on.
        server.register("/api/v1/charge", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            JSONObject order = find(server, "pay.orders", "id", request.param("order_id"));
            String channelId = request.param("channel_id");
            if (order == null || channelId == null) {
                return error(404, "unknown order");
            }
            if (!"unpaid".equals(order.optString("status"))) {
                return error(409, "order is " + order.optString("status"));
            }
            String mark = channelId.substring(channelId.lastIndexOf('-') + 1);
            JSONObject stored = find(server, "pay.channels", "id", channelId);
            if (stored != null) {
                mark = stored.optString("mark");
            }
            String chargeId = "ch-" + UUID.randomUUID();
            server.table("pay.charges").add(new JSONObject().put("id", chargeId).put("order_id", order.getString("id"))
                    .put("channel_id", channelId).put("mark", mark).put("app_id", request.param("app_id")));
            order.put("channel", mark);
            JSONObject answer = new JSONObject().put("id", chargeId).put("order_id", order.getString("id"));
            if ("alipay_app".equals(mark)) {
                // The string handed back for the Alipay app channel is only the order id, amount
                // and subject. It carries no app id, method or signature, so the parameters the
                // app receives here are not ones Alipay itself would accept.
                String info = "out_trade_no=" + order.getString("id") + "&total_amount=" + order.get("amount")
                        + "&subject=" + order.optString("subject");
                answer.put("parameters", new JSONObject().put("string", info).toString());
            } else if ("wechat_app".equals(mark)) {
                // The WeChat parameters are only shaped like WeChat Pay's app payment request. The
                // appid is built from the module name, partnerid is fixed, and sign is just the
                // hex String.hashCode of the charge id joined with the order id. WeChat Pay signs
                // the parameters with the merchant key, so the WeChat SDK would not accept this
                // sign.
                answer.put("parameters", new JSONObject().put("appid", "wx-" + request.param("module"))
                        .put("partnerid", "partner").put("prepayid", chargeId).put("noncestr", UUID.randomUUID().toString())
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay")
                        .put("sign", Integer.toHexString((chargeId + order.getString("id")).hashCode())).toString());
            } else {
                answer.put("charge_url", server.url() + "/pay/page/" + chargeId);
            }
            return StubServer.Response.json(answer);
        });
        // The page of a web channel: shows what is to be paid (nothing is paid by opening it).
        server.register("/pay/page/*", request -> {
            JSONObject charge = find(server, "pay.charges", "id", request.path.substring("/pay/page/".length()));
            if (charge == null) {
                return error(404, "unknown charge");
            }
            return StubServer.Response.html("<html><body>Order " + charge.getString("order_id") + "</body></html>");
        });
        // Legacy pay (oms.mmc.pay): step 1 adds the order (stored unpaid) and answers it Base64-encoded
        // with the server's signature, which only the pay platform can make (sign stays empty here).
        server.register("/v2/Order_add", request -> {
            String content = request.param("content");
            if (content == null) {
                return StubServer.Response.json(400, new JSONObject().put("status", 0).put("msg", "no order"));
            }
            JSONObject order = new JSONObject(content);
            order.put("orderid", "mmc-" + UUID.randomUUID());
            order.put("status", "unpaid");
            order.put("created_at", now());
            server.table("pay.legacy_orders").add(order);
            String encoded = java.util.Base64.getEncoder().encodeToString(
                    new JSONObject().put("orderid", order.getString("orderid")).put("paytype", order.optString("paytype"))
                            .toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return StubServer.Response.json(new JSONObject().put("content", encoded).put("sign", ""));
        });
        // Legacy pay: a prize (coupon) used by a paid order.
        server.register("/v2/Prize_editStatus", request -> {
            for (JSONObject prize : snapshot(server, "pay.prizes")) {
                if (prize.optString("prizeid").equals(request.param("prizeid"))) {
                    prize.put("prizestatus", 1);
                    return StubServer.Response.json(new JSONObject().put("status", 1).put("msg", "ok"));
                }
            }
            return StubServer.Response.json(new JSONObject().put("status", 0).put("msg", "unknown prize"));
        });
        // Service-link pages of the checkout (introducer image), as stored.
        server.register("/order_app/apppages", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            JSONArray list = new JSONArray();
            for (JSONObject page : snapshot(server, "pay.apppages")) {
                if (page.optString("type").equals(request.param("type"))) {
                    list.put(page);
                }
            }
            return StubServer.Response.json(new JSONObject().put("list", list));
        });
    }

    /** Test hook: the pay platform confirms the payment of an order. Only tests call this. */
    public static void markPaid(StubServer server, String orderId) throws Exception {
        JSONObject order = find(server, "pay.orders", "id", orderId);
        if (order == null) {
            throw new IllegalArgumentException("unknown order " + orderId);
        }
        order.put("status", "paid");
        order.put("paid_at", now());
    }

    /** Stores a product of the catalogue. */
    public static void addProduct(StubServer server, String id, String name, float amount, float originalAmount) throws Exception {
        server.table("pay.products").add(new JSONObject().put("id", id).put("name", name).put("amount", amount)
                .put("original_amount", originalAmount).put("currency", "CNY"));
    }

    /** Gives a user a coupon: type save (amount off), discount (percent to pay) or random. */
    public static JSONObject addCoupon(StubServer server, String userId, String appId, String name, String type,
                                       float value, float maxSave, float minAmount, String expiredAt) throws Exception {
        String id = "cp-" + UUID.randomUUID();
        JSONObject coupon = new JSONObject().put("id", id).put("code", "code-" + id.substring(3, 11)).put("name", name)
                .put("type", type).put("save", value).put("discount", value).put("max_save", maxSave)
                .put("app_id", appId).put("user_id", userId).put("status", "unused").put("expired_at", expiredAt)
                .put("scope", new JSONObject().put("coupon_id", id).put("amount", minAmount).put("user_id", userId))
                .put("module_scopes", new JSONArray().put(new JSONObject().put("coupon_id", id).put("module_code", appId)
                        .put("app_id", appId)));
        server.table("pay.coupons").add(coupon);
        return coupon;
    }

    private static StubServer.Response createOrder(StubServer server, StubServer.Request request) throws Exception {
        JSONArray products = new JSONArray(request.param("products") == null ? "[]" : request.param("products"));
        String[] ids = new String[products.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = products.getJSONObject(i).getString("id");
        }
        JSONObject point = pricePoint(server, ids);
        if (point == null) {
            return error(422, "unknown products");
        }
        JSONObject order = new JSONObject();
        order.put("id", "ord-" + UUID.randomUUID());
        order.put("status", "unpaid");
        String module = request.param("module");
        order.put("app_id", module);
        order.put("module", new JSONObject().put("id", module).put("name", module).put("title", module));
        order.put("subject", request.param("subject") != null ? request.param("subject") : point.getString("name"));
        order.put("description", request.param("description"));
        order.put("currency", point.getString("currency"));
        String custom = request.param("custom_amount");
        double amount = custom != null ? Double.parseDouble(custom) : point.getDouble("amount");
        order.put("amount", amount);
        order.put("original_amount", custom != null ? amount : point.getDouble("original_amount"));
        for (String key : new String[]{"installation_id", "record_id", "entity_name", "user_id", "visitor_id",
                "product_id", "channel", "location", "extend_info"}) {
            if (request.param(key) != null) {
                order.put(key, request.param(key));
            }
        }
        order.put("products", new JSONObject().put("list", new JSONArray().put(point)));
        order.put("created_at", now());
        String couponId = request.param("coupon_id");
        if (couponId != null) {
            JSONObject coupon = find(server, "pay.coupons", "id", couponId);
            if (coupon == null) {
                return error(422, "unknown coupon");
            }
            applyCoupon(order, coupon);
        }
        server.table("pay.orders").add(order);
        return StubServer.Response.json(201, order);
    }

    /** Price after the coupon, by the same rules the coupon screen shows. */
    private static void applyCoupon(JSONObject order, JSONObject coupon) throws Exception {
        double price = order.getDouble("amount");
        double maxSave = coupon.optDouble("max_save", 0);
        String type = coupon.optString("type");
        double after = price;
        if ("discount".equals(type)) {
            after = Math.max(price * coupon.optDouble("discount", 100) / 100d, price - maxSave);
        } else if ("save".equals(type) || "random".equals(type)) {
            after = Math.max(price - coupon.optDouble("save", 0), price - maxSave);
        }
        order.put("amount", Math.max(0d, Math.round(after * 100d) / 100d));
        order.put("coupon_id", coupon.getString("id"));
        coupon.put("status", "locked");
        coupon.put("locked_at", now());
    }

    /** The combined price point of the given products, or null when one is unknown. */
    private static JSONObject pricePoint(StubServer server, String[] ids) throws Exception {
        if (ids.length == 0) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        double amount = 0;
        double original = 0;
        String currency = "CNY";
        for (String id : ids) {
            JSONObject product = find(server, "pay.products", "id", id);
            if (product == null) {
                return null;
            }
            if (name.length() > 0) {
                name.append("+");
            }
            name.append(product.getString("name"));
            amount += product.getDouble("amount");
            original += product.optDouble("original_amount", product.getDouble("amount"));
            currency = product.optString("currency", currency);
        }
        return new JSONObject().put("id", String.join("-", ids)).put("name", name.toString()).put("amount", amount)
                .put("original_amount", original).put("currency", currency).put("price_adjustment", amount < original);
    }

    /** 401 unless the request carries the Date and "hmac" Authorization headers the app signs. */
    private static StubServer.Response checkHmac(StubServer.Request request) throws Exception {
        // This check only looks for a Date header and an Authorization value of the form "hmac
        // username=..." with a signature field. It never recomputes the signature or checks the
        // date's age, so a request with a wrong signature or a stale date still passes here. HMAC
        // authentication proper rejects such requests.
        String auth = request.header("Authorization");
        String date = request.header("Date");
        if (auth == null || !auth.startsWith("hmac username=") || !auth.contains("signature=\"") || date == null
                || date.isEmpty()) {
            return error(401, "missing hmac signature");
        }
        return null;
    }

    private static StubServer.Response error(int status, String message) throws Exception {
        return StubServer.Response.json(status, new JSONObject().put("code", status).put("message", message));
    }

    private static List<JSONObject> snapshot(StubServer server, String table) {
        List<JSONObject> rows = server.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    private static JSONObject find(StubServer server, String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject row : snapshot(server, table)) {
            if (value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
