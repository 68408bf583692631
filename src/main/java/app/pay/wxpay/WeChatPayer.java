/*
 * Wraps the WeChat SDK for one activity. The constructor registers the app id read from channel
 * config. signParams builds an MD5 signature over pay request fields with the configured API key,
 * and notifyResult forwards an outcome to the optional callback.
 */
package app.pay.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.pay.ui.PayCallback;

import channel.ChannelUtils;

import java.security.MessageDigest;
import java.util.Map;

/**
 * 微信支付
 */
public class WeChatPayer {

    public Activity activity;
    public IWXAPI api;
    public PayCallback callback;

    public WeChatPayer(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;

        api = WxPayHelper.registerApp(activity, TextUtils.isEmpty(null) ? ChannelUtils.readConfig(activity, "WX_PAY_ID") : null);
        WxPayConfig config = WxPayConfig.Holder.DEFAULT;
    }

    /**
     * Joins entries as key=value& in the map's own iteration order, appends key= and the API key,
     * and returns the uppercase hex MD5. For entries a=1 and b=2, the hashed text is a=1&b=2&key=
     * followed by the key, and the 16 digest bytes become 32 hex characters.
     */
    public final String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        for (String key : params.keySet()) {
            sb.append(key).append('=').append(params.get(key)).append('&');
        }
        sb.append("key=");
        sb.append(ChannelUtils.readConfig(activity, "WX_API_KEY"));

        byte[] b = sb.toString().getBytes();

        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };

        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(b);
            byte[] md5Bytes = md.digest();
            char[] str = new char[md5Bytes.length * 2];
            int k = 0;
            for (byte byte0 : md5Bytes) {
                // The byte is sign-extended to int before the shift, so the 0xf mask keeps only
                // its high nibble; byte 0xAB yields 'a' then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {

        }
        return result.toUpperCase();
    }

    public void notifyResult(String orderNumber, String orderId) {
        if (callback != null) {
            callback.onPayResult(orderNumber, orderId);
        }
    }
}
