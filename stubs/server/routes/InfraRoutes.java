// Routes of the stand-in server for the infra area: the update check (and the APK it names), web pages
// and media published by a test, and the datapick event collector.
package server.routes;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

public final class InfraRoutes {

    private InfraRoutes() {
    }

    public static void register(final StubServer server) {
        // Update check: compares the asked version with the release the server holds.
        server.register("/app/version", request -> {
            JSONObject release = (JSONObject) server.value("app.release");
            String asked = request.param("version");
            JSONObject answer = new JSONObject();
            if (release == null || compareVersions(release.getString("version"), asked == null ? "" : asked) <= 0) {
                answer.put("isUpdate", 0);
                return StubServer.Response.json(answer);
            }
            String version = release.getString("version");
            answer.put("isUpdate", 1);
            answer.put("isMyself", release.optInt("isMyself", 1));
            answer.put("guideType", release.optInt("guideType", 0));
            answer.put("appVerion", version);
            answer.put("appTitle", release.optString("title"));
            answer.put("appContent", release.optString("content"));
            answer.put("appUrl", server.url() + "/download/" + request.param("appid") + "-" + version + ".apk");
            answer.put("appBundle", release.optString("bundle"));
            return StubServer.Response.json(answer);
        });
        // The APK of a release: a package file named after the request.
        server.register("/download/*", request -> StubServer.Response.bytes("application/vnd.android.package-archive",
                ("APK " + request.path).getBytes(StandardCharsets.UTF_8)));
        // Web pages: the page published under its path (publishPage), with the query the app added.
        server.register("/web/*", request -> {
            Object page = server.value("web.page." + request.path);
            if (page == null) {
                return StubServer.Response.json(404, new JSONObject().put("msg", "no page " + request.path));
            }
            return StubServer.Response.html(page.toString());
        });
        // Media files (e.g. a push message's big picture): the bytes published under the path.
        server.register("/media/*", request -> {
            Object file = server.value("media." + request.path);
            if (!(file instanceof byte[])) {
                return StubServer.Response.json(404, new JSONObject().put("msg", "no file " + request.path));
            }
            return StubServer.Response.bytes("image/png", (byte[]) file);
        });
        // Datapick collector: stores every message of the batch.
        server.register("/api/v1/log", request -> {
            JSONArray batch = new JSONArray(request.bodyText());
            for (int i = 0; i < batch.length(); i++) {
                server.table("datapick").add(batch.getJSONObject(i));
            }
            return StubServer.Response.json(new JSONObject().put("code", 0).put("msg", "ok").put("count", batch.length()));
        });
    }

    /** Publishes a web page at path (e.g. "/web/bridge.html"); returns its full url. */
    public static String publishPage(StubServer server, String path, String html) {
        server.put("web.page." + path, html);
        return server.url() + path;
    }

    /** Publishes a media file at path (e.g. "/media/big.png"); returns its full url. */
    public static String publishMedia(StubServer server, String path, byte[] data) {
        server.put("media." + path, data);
        return server.url() + path;
    }

    /** Stores the release the update check offers (what a publisher would upload). */
    public static void publishRelease(StubServer server, String version, String title, String content, int guideType, String bundle) throws Exception {
        server.put("app.release", new JSONObject().put("version", version).put("title", title)
                .put("content", content).put("guideType", guideType).put("isMyself", 1).put("bundle", bundle));
    }

    /** Numeric compare of dotted versions ("1.10" > "1.9"); text parts compare as text. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Integer.compare(Integer.parseInt(x), Integer.parseInt(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
