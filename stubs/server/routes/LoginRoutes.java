// Routes of the stand-in server for login and the account: the auth API
// (/auth/*: users, SMS/email codes, captcha, tokens, profile, phone binding, third-party accounts,
// support requests, device/push reports), the country lookup, and the tarot login union. Users,
// codes and tokens are kept in the server's tables; a wrong password or code is refused.
package server.routes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import server.StubServer;

public final class LoginRoutes {

    /** Error codes the app acts on. */
    static final int NEED_CAPTCHA = 304072;
    static final int NEED_PHONE = 304026;
    static final int NEED_EMAIL = 304017;
    static final int ACCOUNT_BLOCKED = 304025;
    /** SMS codes a phone may get before a captcha is asked for. */
    static final int SMS_WITHOUT_CAPTCHA = 3;
    static final long TOKEN_LIFETIME_SECONDS = 7L * 24 * 3600;

    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    public static void register(final StubServer server) {
        server.register("/auth/sms", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String phone = request.param("phone");
            if (isEmpty(phone)) {
                return error(400, 400, "请输入手机号码");
            }
            String uuid = request.param("uuid");
            if (!isEmpty(uuid)) {
                JSONObject captcha = find(server, "login.captcha", "uuid", uuid);
                if (captcha == null || !captcha.optString("text").equalsIgnoreCase(nvl(request.param("verify_code")))) {
                    return error(400, 400, "图形验证码错误");
                }
                server.table("login.captcha").remove(captcha);
            } else if (count(server, "login.codes", "account", phone) >= SMS_WITHOUT_CAPTCHA) {
                return error(400, NEED_CAPTCHA, "请先输入图形验证码");
            }
            sendCode(server, phone, "sms");
            return ok(null);
        });
        server.register("/auth/email", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String email = request.param("email");
            if (isEmpty(email) || !email.contains("@")) {
                return error(400, 400, "请输入正确的邮箱");
            }
            sendCode(server, email, "email");
            return ok(null);
        });
        server.register("/auth/uuid", request -> ok(new JSONObject().put("uuid", UUID.randomUUID().toString())));
        server.register("/auth/verify/code", request -> {
            String uuid = request.param("uuid");
            if (isEmpty(uuid)) {
                return error(400, 400, "缺少uuid");
            }
            String text = String.format("%04d", RANDOM.nextInt(10000));
            server.table("login.captcha").add(new JSONObject().put("uuid", uuid).put("text", text));
            return ok(new JSONObject().put("uuid", uuid).put("image", "data:image/png;base64," + captchaImage(text)));
        });
        server.register("/auth/user/account/state", request -> {
            String account = request.param("account");
            if (findAccount(server, account) == null) {
                return error(400, 304002, "账号未注册");
            }
            return ok(new JSONObject().put("account", account).put("registered", true));
        });
        server.register("/auth/user/register", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String phone = request.param("phone");
            if (isEmpty(phone) || findAccount(server, phone) != null) {
                return error(400, 304003, "该手机号已注册");
            }
            if (!useCode(server, phone, request.param("code"))) {
                return error(400, 304004, "验证码错误");
            }
            String password = request.param("password");
            if (isEmpty(password) || password.length() < 6) {
                return error(400, 400, "密码长度为6-20位");
            }
            JSONObject user = newUser(server, phone, null);
            user.put("password", password).put("password_state", 1);
            return ok(newToken(server, user));
        });
        server.register("/auth/user/quick", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String phone = request.param("phone");
            if (!useCode(server, phone, request.param("code"))) {
                return error(400, 304004, "验证码错误");
            }
            JSONObject user = findAccount(server, phone);
            if (user == null) {
                user = newUser(server, phone, null);
            }
            if (user.optBoolean("disabled")) {
                return error(400, ACCOUNT_BLOCKED, "账号异常，请提交工单");
            }
            return ok(newToken(server, user));
        });
        server.register("/auth/user/password", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            JSONObject user = findAccount(server, request.param("account"));
            if (user == null) {
                return error(400, 304002, "账号未注册");
            }
            if (user.optBoolean("disabled")) {
                return error(400, ACCOUNT_BLOCKED, "账号异常，请提交工单");
            }
            if (isEmpty(user.optString("password", null)) || !user.optString("password").equals(request.param("password"))) {
                return error(400, 304001, "账号或密码错误");
            }
            return ok(newToken(server, user));
        });
        server.register("/auth/user/password/forget", request -> {
            String account = request.param("account");
            JSONObject user = findAccount(server, account);
            if (user == null) {
                return error(400, 304002, "账号未注册");
            }
            if (!useCode(server, account, request.param("code"))) {
                return error(400, 304004, "验证码错误");
            }
            user.put("password", request.param("password")).put("password_state", 1);
            return ok(null);
        });
        server.register("/auth/user/password/reset", request -> {
            JSONObject user = userOf(server, request);
            if (user == null) {
                return error(401, 401, "请先登录");
            }
            String password = request.param("password");
            if (isEmpty(password) || !password.equals(request.param("password_confirmation"))) {
                return error(400, 400, "两次输入的密码不一致");
            }
            if (!useCode(server, user.optString("phone", null), request.param("code"))) {
                return error(400, 304004, "验证码错误");
            }
            user.put("password", password).put("password_state", 1);
            return ok(null);
        });
        server.register("/auth/user/info", request -> {
            JSONObject user = userOf(server, request);
            if (user == null) {
                return error(401, 401, "登录已过期，请重新登录");
            }
            if ("POST".equals(request.method)) {
                if (request.param("nickname") != null) {
                    user.put("nickname", request.param("nickname"));
                }
                for (String key : new String[]{"birthday", "timezone", "gender", "work_status", "married"}) {
                    if (request.param(key) != null) {
                        user.put(key, Long.parseLong(request.param(key)));
                    }
                }
            }
            return ok(publicUser(user));
        });
        server.register("/auth/user/avatar", request -> {
            JSONObject user = userOf(server, request);
            if (user == null) {
                return error(401, 401, "请先登录");
            }
            if (request.body.length == 0) {
                return error(400, 400, "没有图片");
            }
            user.put("avatar", server.url() + "/auth/avatar/" + user.optString("user_id") + "?v=" + request.body.length);
            return ok(publicUser(user));
        });
        server.register("/auth/user/phone", request -> {
            JSONObject user = userOf(server, request);
            if (user == null) {
                return error(401, 401, "请先登录");
            }
            String phone = request.param("phone");
            JSONObject owner = findAccount(server, phone);
            if (owner != null && owner != user) {
                return error(400, 304005, "该手机号已被绑定");
            }
            if (!useCode(server, phone, request.param("code"))) {
                return error(400, 304004, "验证码错误");
            }
            user.put("phone", phone);
            return ok(publicUser(user));
        });
        server.register("/auth/user/third", request -> {
            StubServer.Response denied = checkHmac(request);
            if (denied != null) {
                return denied;
            }
            String type = request.param("register_type");
            String openId = request.param("open_id");
            if (isEmpty(type) || isEmpty(openId)) {
                return error(400, 400, "缺少第三方账号");
            }
            JSONObject user = find(server, "login.users", "third", type + ":" + openId);
            if (user == null) {
                String phone = request.param("phone");
                String email = request.param("email");
                boolean emailPlatform = "facebook".equals(type) || "google".equals(type);
                if (!"POST".equals(request.method) || (isEmpty(phone) && isEmpty(email))) {
                    return emailPlatform ? error(400, NEED_EMAIL, "请绑定邮箱") : error(400, NEED_PHONE, "请绑定手机号");
                }
                String account = isEmpty(phone) ? email : phone;
                if (isEmpty(phone) && emailPlatform && isEmpty(request.param("code"))) {
                    // an email the provider vouched for needs no code
                } else if (!useCode(server, account, request.param("code"))) {
                    return error(400, 304004, "验证码错误");
                }
                user = findAccount(server, account);
                if (user == null) {
                    user = newUser(server, isEmpty(phone) ? null : phone, isEmpty(email) ? null : email);
                    user.put("nickname", nvl(request.param("nickname"))).put("avatar", nvl(request.param("avatar")));
                }
                user.put("third", type + ":" + openId);
            }
            if (user.optBoolean("disabled")) {
                return error(400, ACCOUNT_BLOCKED, "账号异常，请提交工单");
            }
            if (!"POST".equals(request.method)) {
                return ok(new JSONObject().put("registered", true));
            }
            return ok(newToken(server, user));
        });
        server.register("/auth/user/one/sy", request -> error(400, 304030, "一键登录不可用"));
        server.register("/auth/token", request -> {
            String refresh = request.param("refresh_token");
            JSONObject token = find(server, "login.tokens", "access_token", request.header("access_token"));
            if (token == null || isEmpty(refresh) || !refresh.equals(token.optString("refresh_token"))) {
                return error(401, 401, "登录已过期，请重新登录");
            }
            server.table("login.tokens").remove(token);
            JSONObject user = find(server, "login.users", "user_id", token.optString("user_id"));
            return ok(newToken(server, user));
        });
        server.register("/auth/work", request -> {
            if (isEmpty(request.param("phone")) || isEmpty(request.param("remark"))) {
                return error(400, 400, "请填写手机号和问题");
            }
            JSONObject work = new JSONObject();
            for (String key : new String[]{"phone", "remark", "info", "open_id", "union_id", "type"}) {
                work.put(key, nvl(request.param(key)));
            }
            work.put("id", "work-" + (server.table("login.work").size() + 1));
            server.table("login.work").add(work);
            return ok(work);
        });
        server.register("/auth/push/collect", request -> {
            JSONObject user = userOf(server, request);
            if (user == null) {
                return error(401, 401, "请先登录");
            }
            server.table("login.push").add(new JSONObject().put("user_id", user.optString("user_id"))
                    .put("push_type", nvl(request.param("push_type"))).put("token", nvl(request.param("token")))
                    .put("device_name", nvl(request.param("device_name"))));
            return ok(null);
        });
        server.register("/auth/order", request -> {
            JSONObject user = userOf(server, request);
            if (user == null) {
                return error(401, 401, "请先登录");
            }
            return ok(new JSONObject().put("user_id", user.optString("user_id")));
        });
        server.register("/v3/position.json", request -> {
            Object country = server.value("login.country");
            return StubServer.Response.json(new JSONObject().put("country_id", country == null ? "CN" : country));
        });
        server.register("/login/union", request -> {
            JSONObject token = find(server, "login.tokens", "access_token", request.param("token"));
            if (token == null) {
                return error(401, 401, "登录已过期，请重新登录");
            }
            String unionToken = "union-" + UUID.randomUUID();
            server.table("login.union").add(new JSONObject().put("token", unionToken)
                    .put("user_id", token.optString("user_id")).put("platform", nvl(request.param("platform"))));
            return ok(new JSONObject().put("token", unionToken).put("user_id", token.optString("user_id")));
        });
    }

    /** The last code sent to a phone or email that is not used yet (for tests, as the user reads it). */
    public static String lastCode(StubServer server, String account) {
        String code = null;
        for (JSONObject row : snapshot(server, "login.codes")) {
            if (account.equals(row.optString("account")) && !row.optBoolean("used")) {
                code = row.optString("code");
            }
        }
        return code;
    }

    /** The text of the captcha image shown for a uuid (for tests, as the user reads it). */
    public static String captchaText(StubServer server) {
        List<JSONObject> rows = snapshot(server, "login.captcha");
        return rows.isEmpty() ? null : rows.get(rows.size() - 1).optString("text");
    }

    /** Adds a user with a password (for tests: an existing account). */
    public static JSONObject addUser(StubServer server, String phone, String password, String nickname) throws Exception {
        JSONObject user = newUser(server, phone, null);
        user.put("password", password).put("password_state", 1).put("nickname", nickname);
        return user;
    }

    private static void sendCode(StubServer server, String account, String channel) throws Exception {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        server.table("login.codes").add(new JSONObject().put("account", account).put("code", code)
                .put("channel", channel).put("used", false));
    }

    /** A code counts once, and only the last one sent to the account. */
    private static boolean useCode(StubServer server, String account, String code) throws Exception {
        if (isEmpty(account) || isEmpty(code) || !code.equals(lastCode(server, account))) {
            return false;
        }
        for (JSONObject row : snapshot(server, "login.codes")) {
            if (account.equals(row.optString("account"))) {
                row.put("used", true);
            }
        }
        return true;
    }

    private static JSONObject newUser(StubServer server, String phone, String email) throws Exception {
        int n = server.table("login.users").size() + 1;
        JSONObject user = new JSONObject().put("user_id", "u" + (10000 + n)).put("phone", phone == null ? "" : phone)
                .put("email", email == null ? "" : email).put("nickname", "").put("avatar", "").put("birthday", 0)
                .put("timezone", 8).put("gender", 2).put("work_status", 0).put("married", 3).put("area", "CN")
                .put("score", 0).put("password_state", 0);
        server.table("login.users").add(user);
        return user;
    }

    private static JSONObject newToken(StubServer server, JSONObject user) throws Exception {
        JSONObject token = new JSONObject().put("access_token", "at-" + UUID.randomUUID())
                .put("refresh_token", "rt-" + UUID.randomUUID()).put("expires_in", TOKEN_LIFETIME_SECONDS)
                .put("login_time", System.currentTimeMillis()).put("user_id", user.optString("user_id"));
        server.table("login.tokens").add(token);
        return token;
    }

    private static JSONObject userOf(StubServer server, StubServer.Request request) {
        JSONObject token = find(server, "login.tokens", "access_token", request.header("access_token"));
        if (token == null) {
            return null;
        }
        long age = System.currentTimeMillis() - token.optLong("login_time");
        if (age > token.optLong("expires_in") * 1000L) {
            return null;
        }
        return find(server, "login.users", "user_id", token.optString("user_id"));
    }

    private static JSONObject findAccount(StubServer server, String account) {
        if (isEmpty(account)) {
            return null;
        }
        JSONObject user = find(server, "login.users", "phone", account);
        return user != null ? user : find(server, "login.users", "email", account.toLowerCase());
    }

    private static JSONObject publicUser(JSONObject user) throws Exception {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        copy.remove("third");
        copy.remove("disabled");
        return copy;
    }

    private static String captchaImage(String text) throws Exception {
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 40);
        g.setColor(Color.DARK_GRAY);
        g.drawString(text, 20, 26);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static StubServer.Response checkHmac(StubServer.Request request) throws Exception {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("hmac username=") || request.header("Date") == null) {
            return error(401, 401, "missing hmac signature");
        }
        return null;
    }

    private static StubServer.Response ok(Object data) throws Exception {
        JSONObject body = new JSONObject().put("code", 200).put("msg", "ok");
        if (data != null) {
            body.put("data", data);
        }
        return StubServer.Response.json(200, body);
    }

    private static StubServer.Response error(int status, int code, String message) throws Exception {
        return StubServer.Response.json(status, new JSONObject().put("code", code).put("msg", message));
    }

    private static int count(StubServer server, String table, String key, String value) {
        int n = 0;
        for (JSONObject row : snapshot(server, table)) {
            if (value.equals(row.optString(key))) {
                n++;
            }
        }
        return n;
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

    private static List<JSONObject> snapshot(StubServer server, String table) {
        List<JSONObject> rows = server.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
