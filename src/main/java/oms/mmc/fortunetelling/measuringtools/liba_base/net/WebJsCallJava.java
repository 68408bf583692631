/*
 * Answers calls from page JavaScript through the JsBridge2 base. It builds a JSON user profile
 * from the current login session, starts the login flow, and plays a reward video ad whose end it
 * reports back. It also sends a token record to a named page function. Results reach the page
 * either as returned JSON or as javascript: URLs loaded into the bridge's webView, and ad results
 * are posted to that view.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.net;

import android.text.TextUtils;
import android.webkit.WebView;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import ad.callback.AdListener;
import ad.callback.RewardVideoLoader;

import app.cache.util.TarotPrefs;
import app.web.jsbridge.JsBridge2;
import app.webapi.JsAdCallback;

import login.auth.LoginManager2;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsCallJava extends JsBridge2 {
    @Override
    public JSONObject buildUserInfo() {
        JSONObject user = new JSONObject();
        LoginManager2 loginManager = LoginManager2.getInstance();
        // Without a valid session an empty object is returned; if a put throws, the fields added
        // before it are kept.
        if (loginManager.isSessionValid()) {
            TalvavanUserInFo userInfo = loginManager.userInfo;
            try {
                user.put("userid", userInfo.getUserId());
                // Both username and nickname carry the nickname.
                user.put("username", userInfo.getNickName());
                user.put("nickname", userInfo.getNickName());
                user.put("birthday", userInfo.getBirthday());
                user.put("country", userInfo.getArea());
                user.put("email", userInfo.getEmail());
                user.put("avatar", userInfo.getAvatar());
                user.put("marriagestatus", userInfo.getMarried());
                user.put("mobilephone", userInfo.getPhone());
                user.put("score", userInfo.getScore());
                user.put("sex", userInfo.getGender());
                user.put("workstatus", userInfo.getWorkStatus());
                user.put("token", loginManager.getAccessToken());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    @Override
    public void MMCLogin(String jsonArgs) {

        // jsonArgs is ignored. Login starts only when there is no valid session, so repeated calls
        // while logged in do nothing.
        if (!LoginManager2.getInstance().isSessionValid()) {
            LoginManager2.getInstance().loginCallback.startLogin(activity);
        }
    }

    @Override
    public void showAd() {

        // Failure, close and skip each report the ad as finished; the other events are ignored.
        RewardVideoLoader.INSTANCE.loadRewardVideo(activity, -1, new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(String errorMsg) {
                notifyAdFinished(WebJsCallJava.this);
            }

            @Override
            public void onAdClose() {
                notifyAdFinished(WebJsCallJava.this);
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onSkippedVideo() {
                notifyAdFinished(WebJsCallJava.this);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }
        });
    }

    public static void notifyAdFinished(WebJsCallJava callJava) {
        // View.post runs the callback on the view's UI thread, which is where WebView calls
        // belong.
        callJava.webView.post(new JsAdCallback(callJava));
    }

    public void getYiqiwenInfo(String jsonArgs) {
        JSONObject info = new JSONObject();
        try {
            info.put("status", 1);
            JSONObject data = new JSONObject();
            // When no token is stored, null is passed, and JSONObject.put with a null value
            // removes the key, so yiqiwen_token is left out.
            String token = TarotPrefs.getString("token", null);
            data.put("yiqiwen_token", token);
            data.put("mobilephone", LoginManager2.getInstance().getPhoneNumber());
            info.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebView baseWebView = webView;
        // jsonArgs names the page function; when it is empty, nothing is sent.
        if (!TextUtils.isEmpty(jsonArgs)) {
            // The literal "1" is never empty, so the callJsFunc form is used. For jsonArgs cb it
            // loads javascript:MMCWKEventWeb.callJsFunc('cb', '{"status":1,...}');
            String method = TextUtils.isEmpty("1") ? "javascript:" + jsonArgs + "('" + info.toString() + "')" : String.format("javascript:MMCWKEventWeb.callJsFunc('%s', '%s');", jsonArgs, info.toString());
            baseWebView.loadUrl(method);
        }
    }
}
