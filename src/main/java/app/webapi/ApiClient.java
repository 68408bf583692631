/*
 * Builds the HTTP headers and requests the app sends to its web service through the OkGo client.
 * commonHeaders assembles channel, app id, locale, device, tag and package headers. pollResult
 * sends those headers with a GET carrying an id and hands the response to the caller's callback.
 * tokenHeaders and getAccessToken read the login state from LoginManager2 and yield the token only
 * while the user is logged in.
 */
package app.webapi;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import app.kit.module.common.base.App;
import app.util2.AppUtils;
import app.util.AccountUtils;
import login.auth.LoginManager2;
import com.lzy.okgo.callback.Callback;

import java.util.Locale;

public final class ApiClient {

   public static final HttpHeaders commonHeaders() {
      HttpHeaders headers = new HttpHeaders();
      headers.put("mmc-channel", "cn_kanshouxiang");
      headers.put("mmc-appid", "YOUR_APP_ID");
      Locale locale;
      // From API 24 on, the first entry of the ordered locale list is the user's preferred locale;
      // older releases fall back to the default Locale.
      if (Build.VERSION.SDK_INT >= 24) {
         locale = LocaleList.getDefault().get(0);
      } else {
         locale = Locale.getDefault();
      }

      StringBuilder langBuilder = new StringBuilder();
      langBuilder.append(locale.getLanguage());
      langBuilder.append("_");
      langBuilder.append(locale.getCountry());
      String lang = langBuilder.toString();
      // Only the exact value zh_CN is lower-cased, so en_US and zh_TW pass unchanged; a locale
      // with no country gives a trailing underscore, such as en_.
      if ("zh_CN".equals(lang)) {
         lang = "zh_cn";
      }

      headers.put("mmc-lang", lang);
      headers.put("mmc-platform", "Android");
      headers.put("mmc-devicesn", AppUtils.getDeviceId(App.getInstance()));
      // Both the code tag and the operate tag carry the same AccountUtils tag value.
      headers.put("mmc-code-tag", AccountUtils.getTag(App.getInstance()));
      headers.put("mmc-operate-tag", AccountUtils.getTag(App.getInstance()));
      Context appContext = App.getInstance().getApplicationContext();
      headers.put("mmc-package", appContext.getPackageName());
      return headers;
   }

   public static final void pollResult(String id, Callback<String> callback) {
      StringBuilder urlBuilder = new StringBuilder();
      urlBuilder.append("https://hand-service.palm.example");
      // The request is a GET to the polling endpoint with the common headers and a single id query
      // parameter; the callback receives the response as a string.
      urlBuilder.append("/hand/polling");
      ((GetRequest)((GetRequest)(new GetRequest(urlBuilder.toString())).headers(commonHeaders())).params("id", id, new boolean[0])).execute(callback);
   }

   public static final HttpHeaders tokenHeaders() {
      HttpHeaders headers;
      // When there is no token this returns null rather than an empty header set, so callers have
      // to check for null.
      if (getAccessToken().length() == 0) {
         headers = null;
      } else {
         headers = new HttpHeaders();
         headers.put("access-token", getAccessToken());
      }

      return headers;
   }

   public static final String getAccessToken() {
      LoginManager2 handler = LoginManager2.getMsgHandler();
      boolean loggedIn = handler.isLogin();
      handler = LoginManager2.getMsgHandler();
      String token = handler.getToken();
      String result;
      // A non-null token is ignored while logged out, and a null token while logged in also gives
      // the empty string.
      if (loggedIn && token != null) {
         result = token;
      } else {
         result = "";
      }

      return result;
   }
}
