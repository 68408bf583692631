/*
 * Decides whether a URL needs the user to log in, and opens URLs in the in-app web browser.
 * isLoginRequired matches the URL against prefixes read from a remote parameter. When a prefix
 * matches and the user is logged out, it shows a toast, logs an analytics event and starts login.
 * openWeb fills in a default title, channel and pid, appends channel and pid query parameters when
 * they are absent, and launches WebBrowserActivity with fixed product values.
 */
package app.webapi;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import app.config.ParameterManager;
import app.kit.module.common.base.App;
import login.auth.LoginManager2;

import kotlin.text.StringsKt;

import java.util.Iterator;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fortunetelling.measuringtools.liba_base.R;
import oms.mmc.web.WebIntentParams;

public final class WebLauncher {

   public static final WebLauncher INSTANCE = new WebLauncher();

   /**
    * Returns true only when the URL matches a prefix and the user is logged out, after login has
    * been started; a null context, empty URL, empty setting, no match or a logged-in user gives
    * false.
    */
   public final boolean isLoginRequired(Context context, String url, String umengMsg) {
      boolean matched = false;
      if (context != null) {
         boolean result = matched;
         boolean isEmpty;
         if (url != null && url.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            // The prefixes are a list split on || and read from the parameter ksx_need_login_url,
            // with the two given hosts as the supplied default.
            CharSequence loginUrls = ParameterManager.getInstance()
                .getParameter(context, "ksx_need_login_url", "https://h5.askapp.example||https://sandbox-h5.askapp.example");
            if (loginUrls != null && loginUrls.length() != 0) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if (!isEmpty) {
               String[] separators = new String[]{"||"};
               // Kotlin split keeps empty pieces, so a stray || yields an empty prefix that every
               // URL starts with, making every URL match.
               Iterator iterator = StringsKt.split(loginUrls, separators, false, 0).iterator();

               // The url needs a login when it starts with any of the configured prefixes
               for (matched = false; iterator.hasNext(); ) {
                  if (url.startsWith((String) iterator.next())) {
                     matched = true;
                  }
               }

               if (matched) {
                  LoginManager2 handler = LoginManager2.getMsgHandler();
                  if (!handler.isLogin()) {
                     Toast.makeText(App.getInstance(), "请先登录哦~", Toast.LENGTH_SHORT).show();
                     // umengMsg is joined into the event label, so a null value shows up as the
                     // text null.
                     MobclickAgent.onEvent(context, "ksx_v345_login_page_show", "登录页" + umengMsg);
                     handler = LoginManager2.getMsgHandler();
                     handler.loginListener.goLogin(context);
                     // True is returned once login has been started, not after it completes.
                     result = matched;
                  } else {
                     result = false;
                  }
               } else {
                  result = matched;
               }
            } else {
               result = matched;
            }
         }

         return result;
      } else {
         return false;
      }
   }

   /** The page with the default title, channel and pid. */
   public static void openWeb(Context context, String url) {
      // The mask 4 | 8 | 16 equals 28 and makes openWeb replace all three nulls, so none of them
      // reaches the length checks below.
      openWeb(INSTANCE, context, url, null, null, null, 4 | 8 | 16);
   }

   /**
    * Any title, channel or pid whose bit is clear in defaults is used as given and must be
    * non-null, because its length is read below.
    */
   public static void openWeb(WebLauncher launcher, Context context, String url, String title, String channel, String pid, int defaults) {
      // Bits 4, 8 and 16 of defaults select the default title, channel and pid
      if ((defaults & 4) != 0) {
         title = "";
      }

      if ((defaults & 8) != 0) {
         channel = "app_az_111111";
      }

      if ((defaults & 16) != 0) {
         // The default pid is the string 48.
         pid = String.valueOf(48);
      }

      // A null context skips everything, and nothing opens.
      if (context != null) {
         if (channel.length() > 0 && !StringsKt.contains(url, "channel", false)) {
            url = url + (StringsKt.contains(url, "?", false) ? "&" : "?") + "channel=" + channel;
         }

         if (pid.length() > 0 && !StringsKt.contains(url, "pid", false)) {
            url = url + (!StringsKt.contains(url, "?", false) ? "?" : "&") + "pid=" + pid;
         }

         // Channel, app spell and product id are fixed here, whatever channel argument was passed
         // in.
         WebIntentParams params = new WebIntentParams();
         params.mChannel = "cn_kanshouxiang";
         params.isgm = false;
         params.mAppSpell = "ksx";
         params.mUrl = url;
         params.mProductId = "10064";
         // An empty title, which is the default, shows the app_name string resource instead.
         if (title.length() == 0) {
            int resId = R.string.app_name;
            params.mTitle = App.getInstance().getResources().getString(resId);
         } else {
            params.mTitle = title;
         }

         WebBrowserActivity.startBrowserWithParams(context, params);
      }
   }
}
