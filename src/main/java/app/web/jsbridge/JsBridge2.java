/*
 * Implements the native side of a JavaScript bridge for a WebView page: each public method answers
 * one page request. Results go back as the return value and, when a callback name is given,
 * through callJs into the page. Most requests come in two overloads, where the shorter one passes
 * null to the longer. postMessage is a single entry point that picks one of those overloads by
 * reflection from a JSON message. Most methods read activity, webView and intentParams, which only
 * the four-argument constructor sets, so with the no-argument constructor they must be assigned
 * before use.
 */
package app.web.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.talvavan.pay.model.PayParams;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.ut.device.UTDevice;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.R;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.web.WebIntentParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import app.device.Logger;
import app.online.db.OnlineOrderStore;

public class JsBridge2 implements JsBridge, JsMessageSender {

    public Activity activity;
    /**
     * This class object is handed unchanged to both payment start calls.
     */
    public Class<?> payClass;
    public WebView webView;
    public WebIntentParams intentParams;

    public JsBridge2(Activity activity, Class<?> payClass, WebView webView, WebIntentParams intentParams) {
        this.activity = activity;
        this.payClass = payClass;
        this.webView = webView;
        this.intentParams = intentParams;
    }

    public JsBridge2() {

    }

    /**
     * Wraps status and data as {"status":…,"data":…} and, when cb is non-empty, runs the callback
     * in the page; with an empty or null cb nothing is sent. Data is stored as a string, so JSON
     * passed in arrives quoted and escaped inside the data field.
     */
    public static void callJs(WebView webView, String cb, int status, String data, String nwver) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("status", status);
            obj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(cb)) {
            // Backslashes are doubled before single quotes are escaped, so the JSON survives as a
            // single-quoted JavaScript string literal. For example, a'b becomes a\'b, and each \"
            // inside becomes \\", which the page reads back as \".
            String json = obj.toString().replace("\\", "\\\\").replace("'", "\\'");
            // A non-empty nwver routes the call through MMCWKEventWeb.callJsFunc, with the
            // callback name as its first argument. Otherwise the callback is called as a global
            // function; for example, cb onInfo gives javascript:onInfo('{…}').
            if (!TextUtils.isEmpty(nwver)) {
                webView.loadUrl(String.format("javascript:MMCWKEventWeb.callJsFunc('%s', '%s');", cb, json));
            } else {
                webView.loadUrl("javascript:" + cb + "('" + json + "')");
            }
        }
    }

    @Override
    public void MMCDownLoadApp(String url) {
        // Downloads to app.apk in the parent of the external cache dir and shows progress in
        // notification 10086. On success it removes the notification and opens the system
        // installer on the same file.
        GetRequest<File> request = new GetRequest<>(url);
        request.execute(new FileCallback(activity.getExternalCacheDir().getParent(), "app.apk") {

            @Override
            public void onError(Response<File> response) {
                Logger.log("");
                Context context = activity.getApplicationContext();
                NotificationManager notificationManager = AppUtils.getNotificationManager(context);
                // Cancelling the same id removes any progress notification left by
                // downloadProgress.
                notificationManager.cancel(10086);
            }

            @Override
            public void downloadProgress(Progress progress) {
                Logger.log(new StringBuilder().append((int) (100 * progress.fraction)).toString());
                Context context = activity.getApplicationContext();
                String contextText = new StringBuilder().append((int) (100 * progress.fraction)).append("").toString();
                // fraction runs from 0 to 1 and the cast truncates, so 0.426 shows as 42.
                int progress100 = (int) (100 * progress.fraction);
                // From Android O a notification needs an existing channel, so the lingji channel
                // is created on each update before the builder below uses that id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("lingji", context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.canBypassDnd();
                    notificationChannel.enableLights(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.canShowBadge();
                    notificationChannel.enableVibration(true);
                    notificationChannel.setSound(null, null);
                    notificationChannel.getGroup();
                    notificationChannel.setBypassDnd(true);
                    notificationChannel.setVibrationPattern(new long[]{100L, 100L, 200L});
                    notificationChannel.shouldShowLights();
                    AppUtils.getNotificationManager(context).createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "lingji");
                builder.setAutoCancel(true);
                builder.setContentTitle("");
                builder.setContentText(contextText);
                // Only the first post alerts, so later progress updates replace the notification
                // quietly.
                builder.setOnlyAlertOnce(true);
                builder.setDefaults(8);
                builder.setProgress(100, progress100, false);
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.ic_launcher);
                // The fixed id 10086 makes each update replace the previous notification instead
                // of adding a new one.
                AppUtils.getNotificationManager(context).notify(10086, builder.build());
            }

            @Override
            public void onSuccess(Response<File> response) {
                Logger.log("");
                Context context = activity.getApplicationContext();
                NotificationManager notificationManager = AppUtils.getNotificationManager(context);
                notificationManager.cancel(10086);
                // 弹出安装界面
                Context context1 = activity.getApplicationContext();
                // This path must match the one given to FileCallback above, since the installer is
                // opened on this file.
                File file = new File(activity.getApplicationContext().getExternalCacheDir().getParent(), "app.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android N a file Uri cannot be handed to another app, so a content Uri from
                // AppUtils.getShareUri is used with a read grant; older versions use the plain
                // file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = AppUtils.getShareUri(context1, file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 授予一次性读uri权限
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                // NEW_TASK is needed because the installer is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context1.startActivity(intent);
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                Logger.log("");
            }
        });
    }

    @Override
    public String MMCGetCommonParams() {
        // The no-callback forms return the JSON without sending anything to the page, because
        // callJs skips a null name.
        return MMCGetCommonParams(null);
    }

    @Override
    public String MMCGetCommonParams(String str) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appversion", AppUtils.getVersionNameOrUnknown(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // intentParams.nwVersion picks which callJs form is used, and the same JSON is also
        // returned to a synchronous caller.
        callJs(webView, str, 1, jsonObject.toString(), intentParams.nwVersion);
        return jsonObject.toString();
    }

    @Override
    public String MMCOnlineGetUserInfo(String params) {
        return MMCOnlineGetUserInfo(params, null);
    }

    @Override
    public String MMCOnlineGetUserInfo(String params, String cb) {
        JSONObject jsonObject;
        try {
            // Reads userType, calravioName and calravioType from params and returns the JSON that
            // OnlineOrderStore.queryOnlineList builds from them.
            JSONObject jsonObject1 = new JSONObject(params);
            int type = jsonObject1.optInt("userType");
            String owner = jsonObject1.optString("calravioName");
            String ownerType = jsonObject1.optString("calravioType");
            jsonObject = OnlineOrderStore.getInstance(activity.getApplicationContext()).queryOnlineList(type, owner, ownerType);
        } catch (Exception e) {
            // Any failure, invalid JSON included, yields an empty object that is still sent with
            // status 1. When Logger.debug is set, a dialog first shows the raw params.
            String msg = "" + params;
            if (Logger.debug) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("调用MMCOnlineGetUserInfo方法");
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DialogDismissListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            jsonObject = new JSONObject();
        }
        callJs(webView, cb, 1, jsonObject.toString(), intentParams.nwVersion);
        return jsonObject.toString();
    }

    @Override
    public void MMCOnlinePay(String str) {
        MMCOnlinePay(str, null);
    }

    @Override
    public void MMCOnlinePay(String str, String cb) {
        // Expects JSON with order_id and, on the payVersion 1 path, pay_point. A missing required
        // key throws and ends in the catch below, which only shows a hint when Logger.debug is
        // set.
        if (Logger.debug) {
            Logger.logTagged("前端调用支付传递的数据", str);
            Toast.makeText(activity, "" + str, Toast.LENGTH_SHORT).show();
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            String orderid = jsonObject.getString("order_id");
            // An empty order_id stops here without starting any payment.
            if (TextUtils.isEmpty(orderid)) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                return;
            }

            // payVersion 1 builds PayIntentParams for the payment controller; any other value goes
            // through startPay.
            if (intentParams.payVersion == 1) {
                PayIntentParams payIntentParams = new PayIntentParams();
                payIntentParams.productid = intentParams.mProductId;

                payIntentParams.onLineParamsKey = "web_payment";
                payIntentParams.isWxPayV3 = intentParams.isWxV3;
                payIntentParams.onLineOrderId = orderid;
                payIntentParams.onLineServerId = jsonObject.getString("pay_point");
                // order_platform_id is optional, and a non-numeric value is ignored, so
                // orderPlatformid keeps its default.
                String payPlatform = jsonObject.optString("order_platform_id");
                if (!TextUtils.isEmpty(payPlatform)) {
                    try {
                        payIntentParams.orderPlatformid = Integer.parseInt(payPlatform);
                    } catch (Exception e2) {
                    }
                }

                // 支付方式
                if (intentParams.isgm) {
                    // With isgm set, only the isgm channel and the ali flag are passed on.
                    // Otherwise the wx and union flags come from intentParams and isgm stays off.
                    payIntentParams.enableAliPay = intentParams.enableAliPay;
                    payIntentParams.enabGmPay = true;
                    payIntentParams.enabWxPay = false;
                    payIntentParams.enabUnionPay = false;
                } else {
                    payIntentParams.enableAliPay = intentParams.enableAliPay;
                    payIntentParams.enabWxPay = intentParams.enabWxPay;
                    payIntentParams.enabUnionPay = intentParams.enabUnionPay;
                    payIntentParams.enabGmPay = false;
                }

                // 支付金额
                payIntentParams.hiddenPrice = intentParams.hiddenPrice;

                payIntentParams.useAndroidM = intentParams.useAndroidM;

                // The service content and consumable SKU tie the result to this order; for
                // example, pay_point 101 gives the SKU online_101.
                payIntentParams.serviceContent = new oms.mmc.pay.MMCPayController.ServiceContent(1, payIntentParams.onLineOrderId);
                payIntentParams.consumableSkus = new String[]{"online_" + payIntentParams.onLineServerId};

                PayIntentParams.startForResult(activity, payIntentParams, payClass);
            } else {
                startPay(orderid, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Logger.debug) {
                Toast.makeText(activity, "请传递带有order_id的正确的Json", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void MMCOnlineUserInfo(String str) {
        // Stores the page's order JSON through OnlineOrderStore.
        OnlineOrderStore.getInstance(activity.getApplicationContext()).insertFromJson(str);
    }

    @Override
    public void MMCOnlineUserInfo(String str, String str2) {
        // The second argument is ignored, so this stores str just as the one-argument form does.
        OnlineOrderStore.getInstance(activity.getApplicationContext()).insertFromJson(str);
    }

    @Override
    public void MMCOpenWindow(String str) {
        MMCOpenWindow(str, null);
    }

    @Override
    public void MMCOpenWindow(String str, String str2) {
        // The page names the url (a JSON {"url", "title"} or the url itself); it opens in a new window.
        WebIntentParams params = new WebIntentParams();
        params.mUrl = str;
        // The new window inherits mChannel, mAppSpell and mProductId from this page's parameters.
        params.mChannel = intentParams.mChannel;
        params.mAppSpell = intentParams.mAppSpell;
        params.mProductId = intentParams.mProductId;
        // If str is not JSON, the parse throws and mUrl keeps the raw string; if it is JSON
        // without a url key, mUrl becomes empty.
        try {
            JSONObject json = new JSONObject(str);
            params.mUrl = json.optString("url");
            params.mTitle = json.optString("title");
        } catch (JSONException e) {
        }
        oms.mmc.app.WebBrowserActivity.startBrowserWithParams(activity, params);
    }

    @Override
    public void QimingShowPaidTipsDialog(String str) {

    }

    @Override
    public void QimingShowPaidTipsDialog(String str, String str2) {

    }

    @Override
    public void QimingAskForWechat(String str) {

    }

    @Override
    public void QimingAskForWechat(String str, String str2) {

    }

    @Override
    public void QimingDashiMsg(String str) {

    }

    @Override
    public void QimingDashiMsg(String str, String str2) {

    }

    @Override
    public void MMCGoto(String str) {
    }

    @Override
    public void MMCGoto(String str, String str2) {
    }

    @Override
    public void MMCDailySign(String str) {
    }

    @Override
    public void MMCDailySign(String str, String str2) {
    }

    @Override
    public void MMCLocalNotification(String str) {
    }

    @Override
    public void MMCLocalNotification(String str, String str2) {
    }

    @Override
    public void MMCComment() {
    }

    @Override
    public void MMCComment(String str) {
    }

    @Override
    public void MMCShare(String str) {
        MMCShare(str, null);
    }

    @Override
    public void MMCShare(String str, String str2) {
        // {"title", "content", "url", "img"}: opens the share sheet; the outcome goes to the callback.
        share.launch.ShareContent content = new share.launch.ShareContent();
        // Unparsable JSON leaves the content fields unset, and the share still starts.
        try {
            JSONObject json = new JSONObject(str);
            content.title = json.optString("title");
            content.text = json.optString("content");
            content.url = json.optString("url");
            content.imageUrl = json.optString("img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new app.share.ShareTasks.ShareAsyncTask(activity, null, new app.launch.guide.ShareDialog(activity),
                new WebShareCallback(webView, str2, intentParams.nwVersion), content).execute();
    }

    @Override
    public void MMCRegist() {

    }

    @Override
    public void MMCRegist(String str) {

    }

    @Override
    public void MMCLogout() {
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void MMCLogin() {
        MMCLogin(null);
    }

    @Override
    public void MMCLogin(String str) {

    }

    @Override
    public void MMCCloseWindow() {
        MMCCloseWindow(null);
    }

    @Override
    public void MMCCloseWindow(String str) {
        // Closes the page by finishing the hosting activity; the argument is not used.
        activity.finish();
    }

    /**
     * 获取app的相关信息例如appname、version
     *
     * @param callback 回调地址
     * @return app信息的JSON字符串
     */
    @Override
    public String getAppInfo() {
        return this.getAppInfo(null);
    }

    @Override
    public String getAppInfo(String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pluginid", intentParams.mProductId + "@" + activity.getPackageName());
            jsonObject.put("appname", AppUtils.getAppName(activity));
            jsonObject.put("appversion", AppUtils.getVersionNameOrUnknown(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callJs(webView, callback, 1, jsonObject.toString(), intentParams.nwVersion);
        return jsonObject.toString();
    }

    /**
     * 获取设备信息
     *
     * @param callback 回调地址
     * @return 设备信息的JSON字符串
     */
    @Override
    public String getDeviceInfo() {
        return this.getDeviceInfo(null);
    }

    @Override
    public String getDeviceInfo(String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pluginid", intentParams.mProductId + "@" + activity.getPackageName());
            jsonObject.put("udid", AppUtils.getDeviceId(activity));
            jsonObject.put("deviceid", UTDevice.getUtdid(activity));
            jsonObject.put("module", Build.MODEL);
            // language and area come from the configuration locale, for example zh and CN.
            jsonObject.put("language", activity.getResources().getConfiguration().locale.getLanguage());
            jsonObject.put("area", activity.getResources().getConfiguration().locale.getCountry());
            jsonObject.put("systemversion", Build.VERSION.RELEASE);
            jsonObject.put("platform", "2");// 2: android
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJs(webView, callback, 1, jsonObject.toString(), intentParams.nwVersion);
        return jsonObject.toString();
    }

    /**
     * Builds name, birthday and gender from intentParams; a null name becomes an empty string and
     * a zero birthday stays 0.
     */
    public JSONObject buildUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", intentParams.mUserName == null ? "" : intentParams.mUserName);
            // birthday is held in milliseconds and sent in seconds, so 1500 becomes 1 by integer
            // division.
            jsonObject.put("birthday", intentParams.mBirthday == 0 ? 0 : intentParams.mBirthday / 1000);
            jsonObject.put("", intentParams.mGender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getUserInfo() {
        return this.getUserInfo(null);
    }

    @Override
    public String getUserInfo(String callback) {
        JSONObject jsonObject = buildUserInfo();
        callJs(webView, callback, 1, jsonObject.toString(), intentParams.nwVersion);
        return jsonObject.toString();
    }

    /**
     * 获取最新的用户信息
     */
    @Override
    public String getLastUserInfoFromApp() {
        return this.getLastUserInfoFromApp(null);
    }

    @Override
    public String getLastUserInfoFromApp(String callback) {
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            jsonObject.put("name", intentParams.mUserName == null ? "" : intentParams.mUserName);
            // Unlike buildUserInfo, the birthday goes out as local-time text in
            // yyyy-MM-dd-HH-mm-ss form, or the string 0 when unset.
            jsonObject.put("birthday", intentParams.mBirthday == 0 ? 0 + "" : simpleDateFormat.format(new Date(intentParams.mBirthday)));
            jsonObject.put("", intentParams.mGender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJs(webView, callback, 1, jsonObject.toString(), intentParams.nwVersion);
        return jsonObject.toString();
    }

    /**
     * Starts the payment screen through PayParams, but only when the pay activity class can be
     * loaded; otherwise the ClassNotFoundException is printed and nothing starts.
     */
    public void startPay(String orderid, JSONObject params) {
        try {
            Class.forName("com.talvavan.pay.PayActivity");
            PayParams payParams = PayParams.genPayParams(intentParams.mProductId, orderid);
            if (!TextUtils.isEmpty(intentParams.userId)) {
                payParams.setUserId(intentParams.userId);
            }
            String platform = params.optString("order_platform_id");
            // The platform id defaults to 1, and a missing or non-numeric order_platform_id keeps
            // that value; for example, abc stays 1 while 2 gives 2.
            int platId = 1;
            if (!TextUtils.isEmpty(platform)) {
                try {
                    platId = Integer.parseInt(platform);
                } catch (Exception e2) {
                }
            }

            // Coupon use is switched on only for platform 1, and only when both bussinessId and
            // userId are set.
            if (platId == 1 && !TextUtils.isEmpty(intentParams.bussinessId) && !TextUtils.isEmpty(intentParams.userId)) {
                payParams.setUseCoupon(true);
                payParams.setCouponAppId(intentParams.bussinessId);
                payParams.setCouponRule(intentParams.ruleId);
                payParams.setCouponExtend("");
                payParams.setCouponExtend2("");
            }

            PayParams.startPay(activity, payParams, payClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postMessage(String json) {
        try {
            // Dispatches a page message of the form {methodName, params, callBackID} to the public
            // method of that name on the runtime class, so overrides in subclasses are reached.
            JSONObject jsonObject = new JSONObject(json);
            String methodName = jsonObject.getString("methodName");
            String params = jsonObject.optString("params");
            String callBackID = jsonObject.optString("callBackID");
            // optString yields an empty string for a missing key, so absent params and an absent
            // callback both count as not present; params of {} count as absent too.
            boolean hasParams = !TextUtils.isEmpty(params) && !"{}".equals(params);
            boolean hasCb = !TextUtils.isEmpty(callBackID);
            Class<?> clazz = this.getClass();
            Method method = null;
            // What is present picks the overload: both give (String, String), params only gives
            // (String), a callback only also gives (String) with the callback id as argument, and
            // neither gives the no-argument form. For example,
            // {"methodName":"getAppInfo","callBackID":"c1"} calls getAppInfo("c1").
            if (hasParams) {
                method = hasCb ? clazz.getMethod(methodName, String.class, String.class) : clazz.getMethod(methodName, String.class);
            } else {
                method = hasCb ? clazz.getMethod(methodName, String.class) : clazz.getMethod(methodName);
            }

            if (method != null) {
                method.setAccessible(true);
                Object[] args = null;
                if (hasParams) {
                    args = hasCb ? new Object[]{params, callBackID} : new Object[]{params};
                } else if (hasCb) {
                    args = new Object[]{callBackID};
                }
                // A null args array invokes the no-argument method. A missing method, bad JSON or
                // an exception thrown by the target all end in the catch and are only printed.
                method.invoke(this, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        // Acts only when Logger.debug is set: it shows a toast and then calls the page's
        // showAdCallback on the UI thread through webView.post.
        if (Logger.debug) {
            Toast.makeText(activity, "弹出广告,覆写盖方法然后处理回调", Toast.LENGTH_SHORT).show();
            webView.post(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:showAdCallback()");
                }
            });
        }
    }
}
