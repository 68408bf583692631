/*
 * Helpers for the WeChat payment path. buildOrderContent turns service content and user data into
 * the order JSON for the server, and registerApp prepares the SDK API. handlePayResponse checks
 * the server's signed reply, gives order-id listeners the new order id and launches the WeChat
 * payment screen. It relies on a WeChatPayer built earlier, using its registered api for the
 * version check and for sending, and its signParams when signing locally. Failures after the order
 * id is known reach the payer's notifyResult with null values.
 */
package app.pay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.device.Logger;
import app.pay.ui.Base64Decoder;
import app.pay.ui.PayRequestBuilder;
import app.pay.ui.SignVerifier;
import app.util2.AppUtils;

import channel.ChannelUtils;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 微信支付帮助类
 */
public class WxPayHelper {

    /**
     * Returns the order as a JSON string; if adding the two product fields fails, the error is
     * logged and the JSON is returned without them.
     */
    public static String buildOrderContent(Activity activity,
                                           String channel,
                                           String userId,
                                           String productId,
                                           MMCPayController.ServiceContent serviceContent,
                                           String wxProductName,
                                           String wxProductContent,
                                           boolean isNeedTwoOrder,
                                           String customSign,
                                           String sign,
                                           int versionCode) {
        String content = serviceContent.getContentString();

        String deviceId = AppUtils.getDeviceId(activity);
        // The pay-type argument is "8" when isNeedTwoOrder is set and "6" otherwise; the device id
        // and "CN" are filled in here rather than by the caller.
        JSONObject orderJSONObject = PayRequestBuilder.createOrderJson("1", userId,
                productId, content, ChannelUtils.getChannel(activity), isNeedTwoOrder ? "8" : "6",
                channel, deviceId, "CN", customSign, sign, versionCode);

        try {
            orderJSONObject.put("wx_productname", wxProductName);
            orderJSONObject.put("wx_productcontent", wxProductContent);
        } catch (JSONException e) {
            Logger.log(Log.ERROR, "c", "[WXPay] getWXOrderContent方法执行出错", e);
        }
        return orderJSONObject.toString();
    }

    /**
     * 初始化支付接口
     *
     * @param quickPayAppID 微信支付分配的App ID
     * @return 支付接口的实例
     */
    public static IWXAPI registerApp(Context context, String quickPayAppID) {
        Logger.debug("c", "[WXPay] 微信支付App ID:" + quickPayAppID);
        // The third argument false turns off the SDK's signature check. The api is returned even
        // when registration reports false, which is only logged.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, quickPayAppID, false);
        boolean b = msgApi.registerApp(quickPayAppID);
        Logger.debug("c", "[WXPay] 把应用注册到微信结果:" + b);
        return msgApi;
    }

    /**
     * 处理下单返回结果并调起微信支付
     *
     * @param activity        activity
     * @param weChatPayer     微信支付者
     * @param result          返回结果
     * @param payid           payid
     * @param needReplaceSign 是否在本地重新计算 sign
     * @param listeners       监听事件
     */
    public static void handlePayResponse(Activity activity,
                                         WeChatPayer weChatPayer,
                                         String result,
                                         int payid,
                                         boolean needReplaceSign,
                                         List<MMCPayController.OrderIdListener> listeners) {
        // Only JSON and encoding errors from the outer reply reach the catch below; errors while
        // reading wxcontent are caught by the inner block instead.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String content = jsonObject.getString("content");
            String sign = jsonObject.getString("sign");
            // A reply that fails verification is only logged, and neither the listeners nor the
            // payer callback are told.
            if (SignVerifier.verify(content, sign)) {
                String resultContent = new String(Base64Decoder.decode(content), "UTF-8");
                Logger.debug("c", "[WXPay][Normal] 订单内容 ===> " + resultContent);
                JSONObject resultJSONObject = new JSONObject(resultContent);
                String orderid = resultJSONObject.getString("orderid");
                String wxcontent = resultJSONObject.getString("wxcontent");
                // An empty order id ends handling quietly, before any toast or listener call.
                if (TextUtils.isEmpty(orderid)) {
                    return;
                }
                String toast = activity.getResources().getString(R.string.com_velviria_pay_order_get_successed);
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                Logger.debug("c", "存放微信支付的信息订单号:" + orderid);
                // Listeners learn the order id before the client version is checked, so they
                // receive it even when payment cannot be launched.
                AppUtils.notifyListeners(listeners, orderid, payid);
                Logger.debug("WXPay", "[WXPay] WXPay orderid 订单ID : " + orderid);
                Logger.debug("WXPay", "[WXPay] WXPay orderinfo 订单信息 : " + wxcontent);
                // 570425345 为支持微信支付所需的最低版本
                if (weChatPayer.api.getWXAppSupportAPI() < 570425345) {
                    Toast.makeText(activity, R.string.com_velviria_pay_order_wx_support_not, Toast.LENGTH_SHORT).show();
                    weChatPayer.notifyResult(null, null);
                } else {
                    try {
                        JSONObject wxJSONObject = new JSONObject(wxcontent);
                        // A non-zero retcode stops here with a null result to the payer, and its
                        // retmsg is logged.
                        if (wxJSONObject.getInt("retcode") != 0) {
                            Logger.error("WXPay", "[WXPay] 返回错误" + wxJSONObject.getString("retmsg"));
                            weChatPayer.notifyResult(null, null);
                            return;
                        }
                        PayReq req = new PayReq();
                        // App and partner ids are read from channel config; the remaining request
                        // fields come from wxcontent.
                        req.appId = TextUtils.isEmpty(null) ? ChannelUtils.readConfig(activity, "WX_PAY_ID") : null;
                        req.partnerId = TextUtils.isEmpty(null) ? ChannelUtils.readConfig(activity, "WX_PARTNER_ID") : null;
                        req.prepayId = wxJSONObject.getString("prepayid");
                        req.nonceStr = wxJSONObject.getString("noncestr");
                        req.timeStamp = wxJSONObject.getString("timestamp");
                        req.packageValue = wxJSONObject.getString("package");
                        // Local signing inserts the six fields in alphabetical key order, which
                        // the LinkedHashMap keeps. signParams therefore hashes
                        // appid=...&noncestr=...&package=...&partnerid=...&prepayid=...&timestamp=...&key=
                        // plus the API key.
                        if (needReplaceSign) {
                            HashMap<String, String> map = new LinkedHashMap<>();
                            map.put("appid", req.appId);
                            map.put("noncestr", req.nonceStr);
                            map.put("package", req.packageValue);
                            map.put("partnerid", req.partnerId);
                            map.put("prepayid", req.prepayId);
                            map.put("timestamp", req.timeStamp);
                            req.sign = weChatPayer.signParams(map);
                        } else {
                            req.sign = wxJSONObject.getString("sign");
                        }
                        weChatPayer.api.sendReq(req);
                        // The isNeedRecover flag is set only after sendReq returns; a failure
                        // earlier in this block leaves it unchanged.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean("isNeedRecover", true).apply();
                    } catch (Exception e) {
                        // Any failure while parsing wxcontent or building and sending the request
                        // ends with a null result to the payer.
                        weChatPayer.notifyResult(null, null);
                        Logger.log(Log.ERROR, "WXPay", "[WXPay] json convert error", e);
                    }
                }
            } else {
                Logger.error("c", "[WXPay] verify error!" + result);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            // The checked exception is rethrown unchanged without being declared; the throw
            // keyword is only there for the compiler.
            throw sneakyThrow(e);
        }
    }

    /**
     * 不声明受检异常地原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so any Throwable passes through unchecked and the method never returns normally.
        throw (T) thrown;
    }
}
