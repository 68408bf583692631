/*
 * Static helpers that send requests to the account server. Each method builds a request from
 * PayApi.buildUrl and adds authentication headers for the same path, through either
 * buildHmacHeaders or RequestSigner.sign. It then adds parameters and executes asynchronously.
 * reportDeviceInfo sends two independent requests that depend on login state. sendEmailCode and
 * checkAccountState always send and hand the outcome to the caller's callback.
 */
package app.login.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import app.helper.RequestSigner;
import login.auth.LoginManager2;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.pay.order.PayApi;
import app.util.AccountUtils;

/**
 * 登录接口
 */
public class LoginApi {

    public static boolean pushCollected = false;

    /**
     * 上报推送设备信息和订单
     */
    public static void reportDeviceInfo(final Context context) {
        // 推送设备
        {
            // The success handler is empty, so the result of the push report is not used.
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                }
            };
            PostRequest<String> postRequest = new PostRequest<>(PayApi.buildUrl("/auth/push/collect"));
            // The HMAC headers are computed from the request's own method name and the same path
            // as the URL, so what is signed matches what is sent.
            postRequest.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), postRequest.getMethod().toString(), "/auth/push/collect"));

            final String token = AccountUtils.getDeviceToken(context);

            String accessToken = LoginManager2.getInstance().getAccessToken();
            // Both tokens are required: with no access token or no device token the request is
            // built but never executed, so nothing is sent.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(token)) {
                postRequest.headers("access_token", accessToken);
                // Cache settings are applied only on the branch that actually sends.
                postRequest.cacheMode(CacheMode.VALID_FOR_TODAY);
                postRequest.params("push_type", "umeng");
                postRequest.params("token", token);
                postRequest.params("device_name", Build.MODEL);
                postRequest.cacheTime(2);
                postRequest.execute(callback);

            }
        }

        // 商品订单
        {
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse<String> response) {

                }
            };
            PostRequest<String> orderReq = new PostRequest<>(PayApi.buildUrl("/auth/order"));
            orderReq.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), orderReq.getMethod().toString(), "/auth/order"));
            // The order report depends only on the access token, not the device token, so it can
            // go out even when the push report above was skipped.
            final String token = LoginManager2.getInstance().getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                orderReq.headers("access_token", token);
                orderReq.cacheMode(CacheMode.VALID_FOR_TODAY);
                orderReq.cacheTime(2);
                orderReq.execute(callback);
            }
        }
    }

    /**
     * 发送邮箱验证码
     */
    public static void sendEmailCode(String email, String uuid, String captcha, ResponseCallback callback) {
        PostRequest<String> postRequest = new PostRequest<>(PayApi.buildUrl("/auth/email"));
        String path = "/auth/email";
        RequestSigner.sign(postRequest, PayApi.getApiHost(), path);
        postRequest.params("email", email);
        // Both uuid and verify_code are optional. TextUtils.isEmpty treats null as empty, so null
        // or empty values are left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(uuid)) {
            postRequest.params("uuid", uuid);
        }
        if (!TextUtils.isEmpty(captcha)) {
            postRequest.params("verify_code", captcha);
        }
        postRequest.execute(callback);
    }

    /**
     * 判断账号注册状态
     */
    public static void checkAccountState(Context context, String account, ResponseCallback callback) {
        // This is a GET request, so the account goes in the query string and the HMAC headers are
        // computed for method GET.
        GetRequest<String> getRequest = new GetRequest<>(PayApi.buildUrl("/auth/user/account/state"));
        String path = "/auth/user/account/state";
        getRequest.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), getRequest.getMethod().toString(), path));
        getRequest.params("account", account);
        getRequest.execute(callback);
    }

}
