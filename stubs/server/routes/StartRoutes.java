// Routes of the stand-in server for the main palm app (start area): online parameters, the home report list,
// report sync after login and report deletion, tarot questions, the operating list and system messages.
package server.routes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

public final class StartRoutes {

    private StartRoutes() {
    }

    /** The envelope the app parses: {code, msg, data}. */
    static StubServer.Response ok(Object data) throws Exception {
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "ok").put("data", data));
    }

    public static void register(final StubServer server) {
        // Online parameters of an app id: the object stored under "params.<appid>" (tests put it), else none.
        server.register("/app/parameter", request -> {
            Object params = server.value("params." + request.param("appid"));
            return StubServer.Response.json(params instanceof JSONObject ? params : new JSONObject());
        });

        // The report list (page/size), newest first, without deleted reports.
        server.register("/hands/report/lst", request -> {
            List<JSONObject> live = new ArrayList<>();
            for (JSONObject report : server.table("reports")) {
                if (report.optInt("is_del") == 0) live.add(0, report);
            }
            int page = Math.max(1, parseInt(request.param("page"), 1));
            int size = Math.max(1, parseInt(request.param("size"), 20));
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(live.size(), page * size); i++) rows.put(live.get(i));
            return ok(new JSONObject().put("data", rows));
        });

        // After login the device's reports are given to the user: answers how many were synced.
        server.register("/hands/report/sync", request -> {
            String user = request.header("access-token");
            int count = 0;
            for (JSONObject report : server.table("reports")) {
                if (report.optString("user_id").isEmpty() && user != null) {
                    report.put("user_id", user);
                    count++;
                }
            }
            return ok(new JSONObject().put("count", count));
        });

        // DELETE /hands/report/{id}: marks the report deleted.
        server.register("/hands/report/*", request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            for (JSONObject report : server.table("reports")) {
                if (id.equals(report.optString("id")) && report.optInt("is_del") == 0) {
                    report.put("is_del", 1);
                    return ok(new JSONObject().put("id", id));
                }
            }
            return StubServer.Response.json(404, new JSONObject().put("code", 404).put("msg", "报告不存在"));
        });
        // Tarot questions (tab "咨询大师"): the rows of table "tarot_asks", newest first, page/size.
        server.register("/tarot/ask/list", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject ask : server.table("tarot_asks")) rows.add(0, ask);
            int page = Math.max(1, parseInt(request.param("page"), 1));
            int size = Math.max(1, parseInt(request.param("size"), 10));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.put(rows.get(i));
            return ok(new JSONObject().put("total", rows.size()).put("list", list));
        });

        // The operating list of a location (store tab, hot questions): the blocks of table "operating" stored for it.
        server.register("/operating/v2/list", request -> {
            String location = request.param("location");
            JSONArray list = new JSONArray();
            for (JSONObject block : server.table("operating")) {
                if (location == null || location.equals(block.optString("location"))) list.put(block);
            }
            return StubServer.Response.json(new JSONObject().put("list", list));
        });

        // System messages of the user of the access token: GET lists them (page/size), DELETE (is_all=1) removes them all.
        server.register("/taro/user/messages", request -> {
            String token = request.header("access_token");
            if (token == null || token.isEmpty()) {
                return StubServer.Response.json(401, new JSONObject().put("code", 401).put("msg", "未登录"));
            }
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject message : server.table("messages")) {
                if (token.equals(message.optString("token"))) mine.add(message);
            }
            if ("DELETE".equals(request.method)) {
                server.table("messages").removeAll(mine);
                return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "ok").put("removed", mine.size()));
            }
            int page = Math.max(1, parseInt(request.param("page"), 1));
            int size = Math.max(1, parseInt(request.param("size"), 20));
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) rows.put(mine.get(i));
            return ok(new JSONObject().put("data", rows));
        });
    }

    static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }
}
