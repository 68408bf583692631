// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the platforms of this stand-in
// (Wechat, WechatMoments, QQ, SinaWeibo, Email). setTestUser is for tests: the account a sign-in with that
// platform then returns.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareSDK {
    static Context context;
    static final Map<String, TestUser> testUsers = new ConcurrentHashMap<>();
    private static final Map<String, Platform> platforms = new ConcurrentHashMap<>();

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            String className = CLASSES.get(name);
            if (className == null) {
                return null;
            }
            try {
                platform = (Platform) Class.forName(className).newInstance();
            } catch (Exception e) {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    private static final Map<String, String> CLASSES = new HashMap<>();

    static {
        CLASSES.put("Wechat", "cn.sharesdk.wechat.friends.Wechat");
        CLASSES.put("WechatMoments", "cn.sharesdk.wechat.moments.WechatMoments");
        CLASSES.put("QQ", "cn.sharesdk.tencent.qq.QQ");
        CLASSES.put("SinaWeibo", "cn.sharesdk.sina.weibo.SinaWeibo");
        CLASSES.put("Email", "cn.sharesdk.system.email.Email");
    }

    static final class TestUser {
        String userId;
        String userName;
        String gender;
        String icon;
        String token;
        HashMap<String, Object> res;
    }

    public static void setTestUser(String platformName, String userId, String userName, String gender,
                                   String icon, String token, HashMap<String, Object> res) {
        TestUser user = new TestUser();
        user.userId = userId;
        user.userName = userName;
        user.gender = gender;
        user.icon = icon;
        user.token = token;
        user.res = res == null ? new HashMap<String, Object>() : res;
        testUsers.put(platformName, user);
    }

    public static void clearTestUsers() {
        testUsers.clear();
    }
}
