// Routes of the stand-in server for the sibling apps in the tree (legacy area): the app store (treasury)
// catalogue and package downloads, the online-measure orders and the platform-data upload of palm app v2.
package server.routes;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

public final class LegacyRoutes {

    private LegacyRoutes() {
    }

    public static void register(final StubServer server) {
        // GET /baoku/apps?type=&page=: the stored apps of that list type ("baoku_apps" rows with a "type"),
        // 10 a page, with has_more telling whether a further page exists.
        server.register("/baoku/apps", request -> {
            String type = request.param("type");
            JSONArray all = new JSONArray();
            for (JSONObject app : server.table("baoku_apps")) {
                if (type == null || type.equals(app.optString("type", type))) all.put(app);
            }
            int page = Math.max(1, StartRoutes.parseInt(request.param("page"), 1));
            int size = 10;
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) rows.put(all.get(i));
            return StubServer.Response.json(new JSONObject().put("apps", rows).put("has_more", all.length() > page * size));
        });

        // GET /baoku/package/{package}: the package bytes of that stored app (its "apk" text).
        server.register("/baoku/package/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            List<JSONObject> apps = server.table("baoku_apps");
            for (JSONObject app : apps) {
                if (name.equals(app.optString("package"))) {
                    return StubServer.Response.bytes("application/vnd.android.package-archive",
                            app.optString("apk").getBytes(StandardCharsets.UTF_8));
                }
            }
            return StubServer.Response.json(404, new JSONObject().put("msg", "no such package"));
        });

        // GET /online/orders?productid=&deviceid=: the stored online-measure orders ("online_orders" rows) of
        // that product and device, as {"list": [...]} without the productid/deviceid keys.
        server.register("/online/orders", request -> {
            String product = request.param("productid");
            String device = request.param("deviceid");
            JSONArray list = new JSONArray();
            for (JSONObject order : server.table("online_orders")) {
                if (order.optString("productid").equals(product) && order.optString("deviceid").equals(device)) {
                    JSONObject row = new JSONObject(order.toString());
                    row.remove("productid");
                    row.remove("deviceid");
                    list.put(row);
                }
            }
            return StubServer.Response.json(new JSONObject().put("list", list));
        });

        // POST /platform/data (JSON body): stores the uploaded platform data in "platform_data" and answers
        // status 1 with how many uploads that product now has; a body without productid is refused.
        server.register("/platform/data", request -> {
            JSONObject data = request.json();
            if (data == null || data.optString("productid").isEmpty()) {
                return StubServer.Response.json(400, new JSONObject().put("status", 0).put("msg", "productid missing"));
            }
            server.table("platform_data").add(data);
            int count = 0;
            for (JSONObject row : server.table("platform_data")) {
                if (row.optString("productid").equals(data.optString("productid"))) count++;
            }
            return StubServer.Response.json(new JSONObject().put("status", 1).put("count", count));
        });
    }
}
