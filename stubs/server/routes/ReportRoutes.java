// Routes of the stand-in server for the palm photo and the palm report (report area): image upload, the
// uploaded image URL, recognition polling, adding a report, the report detail and the report-detail ads.
// The palm reading is a plain stand-in computed from the uploaded image's bytes: one photo always reads the same.
package server.routes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StubServer;

public final class ReportRoutes {

    /** The secret the app is configured with (KsxApplication.initPay); the report detail is encrypted with it. */
    public static final String APP_SECRET = "YOUR_SERVICE_APP_SECRET";

    private ReportRoutes() {
    }

    static StubServer.Response ok(Object data) throws Exception {
        return StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "ok").put("data", data));
    }

    static StubServer.Response error(int status, String msg) throws Exception {
        return StubServer.Response.json(status, new JSONObject().put("code", status).put("msg", msg));
    }

    public static void register(final StubServer server) {
        // POST /app/image (multipart, part "file"): stores the image and answers its id and URL.
        server.register("/app/image", request -> {
            byte[] file = filePart(request);
            if (file == null || file.length == 0) return error(400, "no file");
            String id = UUID.randomUUID().toString().replace("-", "");
            server.put("image." + id, file);
            String url = server.url() + "/app/image/" + id + ".jpg";
            JSONObject row = new JSONObject().put("res_id", id).put("url", url).put("thumb_url", url).put("size", file.length);
            server.table("images").add(row);
            return ok(row);
        });

        // GET /app/image/{id}.jpg: the stored bytes.
        server.register("/app/image/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            Object bytes = server.value("image." + name.replace(".jpg", ""));
            return bytes instanceof byte[] ? StubServer.Response.bytes("image/jpeg", (byte[]) bytes) : error(404, "no image");
        });

        // POST /hand/uploadImgUrl {url, business}: starts a recognition of an uploaded image; data is a JSON text {id}.
        server.register("/hand/uploadImgUrl", request -> {
            JSONObject body = request.json();
            String url = body == null ? "" : body.optString("url");
            if (url.isEmpty()) return error(400, "缺少图片地址");
            String id = UUID.randomUUID().toString().replace("-", "");
            server.table("recognitions").add(new JSONObject().put("id", id).put("url", url)
                    .put("business", body.optString("business")).put("polls", 0).put("seed", imageSeed(server, url)));
            return ok(new JSONObject().put("id", id).toString());
        });

        // GET /hand/polling?id=: code 0 while the recognition runs (the first poll), then code 1 with the reading.
        server.register("/hand/polling", request -> {
            JSONObject rec = find(server, "recognitions", "id", request.param("id"));
            if (rec == null) return StubServer.Response.json(new JSONObject().put("code", 10005).put("msg", "识别记录不存在"));
            int polls = rec.optInt("polls");
            rec.put("polls", polls + 1);
            if (polls == 0) return StubServer.Response.json(new JSONObject().put("code", 0).put("msg", "识别中"));
            return StubServer.Response.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", reading(rec)));
        });

        // POST /hands/report/add (form version, report_id, name): stores a report of a finished recognition.
        server.register("/hands/report/add", request -> {
            JSONObject rec = find(server, "recognitions", "id", request.param("report_id"));
            if (rec == null || rec.optInt("polls") < 2) return error(404, "识别记录不存在");
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            String token = request.header("access-token");
            JSONObject report = new JSONObject().put("id", String.valueOf(server.table("reports").size() + 1))
                    .put("report_id", rec.getString("id")).put("name", nonNull(request.param("name")))
                    .put("version", nonNull(request.param("version"))).put("device_sn", nonNull(request.header("mmc-devicesn")))
                    .put("user_id", token == null ? "" : token).put("is_del", 0).put("created_at", now).put("updated_at", now);
            server.table("reports").add(report);
            return ok(new JSONObject().put("id", report.getString("id")));
        });

        // GET /hands/report/detail?report_id=&version=&name=: the report texts of a stored report, encrypted.
        server.register("/hands/report/detail", request -> {
            String reportId = request.param("report_id");
            JSONObject report = find(server, "reports", "report_id", reportId);
            JSONObject rec = find(server, "recognitions", "id", reportId);
            if (report == null || report.optInt("is_del") != 0 || rec == null) return error(404, "报告不存在");
            return ok(encrypt(detail(rec).toString()));
        });

        // GET /hands/report/ads: the ads under the report (rows of table "report_ads": title, imgUrl, content).
        server.register("/hands/report/ads", request -> ok(server.tableJson("report_ads")));
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static JSONObject find(StubServer server, String table, String key, String value) {
        if (value == null) return null;
        synchronized (server.table(table)) {
            for (JSONObject row : server.table(table)) {
                if (value.equals(row.optString(key))) return row;
            }
        }
        return null;
    }

    /** A score 0..max taken from the recognition id, so one id always reads the same. */
    static int score(JSONObject rec, String part, int max) {
        return Math.floorMod((rec.optString("seed") + part).hashCode(), max + 1);
    }

    /** The SHA-256 of the stored image an upload URL names; an image stored elsewhere reads by its URL. */
    static String imageSeed(StubServer server, String url) throws Exception {
        Object bytes = server.value("image." + url.substring(url.lastIndexOf('/') + 1).replace(".jpg", ""));
        if (!(bytes instanceof byte[])) return url;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((byte[]) bytes)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static JSONObject box(int x, int y, int w, int h) throws Exception {
        return new JSONObject().put("x", new JSONArray().put(x).put(x + w)).put("y", new JSONArray().put(y).put(y + h));
    }

    /** The recognition result (ReportResultNewData): hand box, finger boxes with scores, the three lines, the palm. */
    static JSONObject reading(JSONObject rec) throws Exception {
        JSONObject fingers = new JSONObject()
                .put("index", box(120, 60, 40, 120).put("score", score(rec, "index", 5)))
                .put("middle", box(180, 20, 40, 140).put("score", score(rec, "middle", 5)))
                .put("ring", box(240, 40, 40, 130).put("score", score(rec, "ring", 5)))
                .put("little", box(300, 100, 36, 100).put("score", score(rec, "little", 5)));
        JSONObject lines = new JSONObject().put("AL", box(130, 300, 200, 40)).put("LL", box(120, 340, 80, 200))
                .put("WL", box(140, 280, 220, 30));
        return new JSONObject().put("imgUrl", rec.optString("url")).put("isLeft", score(rec, "left", 1) == 1)
                .put("hand", box(80, 0, 320, 640)).put("fingers", fingers).put("lines", lines)
                .put("palm", box(120, 260, 240, 300).put("score", score(rec, "palm", 100)));
    }

    static JSONObject item(String name, String title, String... texts) throws Exception {
        JSONArray dec = new JSONArray();
        for (String t : texts) dec.put(t);
        return new JSONObject().put("name", name).put("title", title).put("img", "").put("dec", dec);
    }

    /** The report texts (SelvelinReportBean) computed from the recognition's scores. */
    static JSONObject detail(JSONObject rec) throws Exception {
        int ganQing = score(rec, "gan_qing", 20), shiYe = score(rec, "shi_ye", 20), zhiHui = score(rec, "zhi_hui", 20);
        int shengMing = score(rec, "sheng_ming", 10);
        int[] gaps = {score(rec, "im", 5), score(rec, "lr", 5), score(rec, "m", 5), score(rec, "ri", 5), score(rec, "rm", 5)};
        int fingerSum = 0;
        for (int g : gaps) fingerSum += g;
        int total = Math.round((ganQing + shiYe + zhiHui) * 100f / 60 * 0.6f + shengMing * 10 * 0.2f + fingerSum * 4 * 0.2f);
        String level = total >= 80 ? "上等手相" : total >= 60 ? "中等手相" : "普通手相";
        JSONArray fingerDec = new JSONArray()
                .put(item("zhong_zhi", "中指", "中指得分 " + score(rec, "middle", 5) + "/5"))
                .put(item("shi_zhi", "食指", "食指得分 " + score(rec, "index", 5) + "/5"))
                .put(item("wu_ming_zhi", "无名指", "无名指得分 " + score(rec, "ring", 5) + "/5"))
                .put(item("xiao_zhi", "小指", "小指得分 " + score(rec, "little", 5) + "/5"));
        JSONArray palmDec = new JSONArray()
                .put(item("gan_qing", "感情线", "感情线得分 " + ganQing + "/20"))
                .put(item("shi_ye", "事业线", "事业线得分 " + shiYe + "/20"))
                .put(item("zhi_hui", "智慧线", "智慧线得分 " + zhiHui + "/20"))
                .put(item("sheng_ming", "生命线", "生命线得分 " + shengMing + "/10"));
        String[] hands = {"木形手", "火形手", "土形手", "金形手", "水形手"};
        String hand = hands[score(rec, "hand", 4)];
        JSONObject scores = new JSONObject()
                .put("indexMiddle", new JSONObject().put("score", gaps[0])).put("littleRing", new JSONObject().put("score", gaps[1]))
                .put("middle", new JSONObject().put("score", gaps[2])).put("ringIndex", new JSONObject().put("score", gaps[3]))
                .put("ringMiddle", new JSONObject().put("score", gaps[4])).put("ganQing", new JSONObject().put("score", ganQing))
                .put("shengMing", new JSONObject().put("score", shengMing)).put("zhiHui", new JSONObject().put("score", zhiHui))
                .put("shiYe", new JSONObject().put("score", shiYe));
        return new JSONObject().put("image_url", rec.optString("url"))
                .put("shou_xiang", new JSONObject().put("title", "手指解读").put("dec", fingerDec))
                .put("zhang_wen", new JSONObject().put("title", "掌纹解读").put("dec", palmDec))
                .put("shou_xing", new JSONArray().put(new JSONObject().put("tag", hand).put("title", "手形解读")
                        .put("intro", "你的手形是" + hand).put("dec", new JSONArray().put(hand + "的综合得分 " + total))))
                .put("score_tag", new JSONArray()
                        .put(new JSONObject().put("title", "综合评分").put("score", total).put("level", level))
                        .put(new JSONObject().put("title", "分项评分").put("score", total).put("dec", scores)));
    }

    /** AES/CBC/PKCS5Padding, key and IV from the MD5 hex of the app secret, Base64 text (app: AppUtils.decryptAes). */
    public static String encrypt(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(APP_SECRET.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        byte[] key = hex.substring(0, 16).getBytes(StandardCharsets.UTF_8);
        byte[] iv = hex.substring(16, 32).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The bytes of the multipart part named "file" (or the whole body when it is not multipart). */
    static byte[] filePart(StubServer.Request request) {
        String type = request.header("Content-Type");
        byte[] body = request.body;
        if (type == null || !type.contains("boundary=")) return body;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) return null;
        int start = text.indexOf("\r\n\r\n", part);
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) return null;
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
