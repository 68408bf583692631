/*
 * Drives login and account requests against the auth API and owns one progress dialog that its own
 * requests and the callback classes open and close. Most requests carry HMAC headers built from
 * the API host, method and path. The callbacks check the context with isContextInvalid so nothing
 * touches a finished or destroyed activity. A successful login goes through completeTokenLogin,
 * which stores the token, loads the user with fetchUserInfo, reports the user to the tracker and
 * broadcasts the login. When a code request is refused, captcha handling chains requestUuid,
 * UuidCallback, CaptchaListener and CaptchaCallback.
 */
package app.login.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.lamandys.liba_datapick.enums.LogType;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import app.login.ui.BaseLoginFragment;
import app.track.event.LinkEvent;
import app.track.event.UserInfo;
import app.util.AccountUtils;
import app.pay.order.PayApi;
import app.config.ParameterManager;
import app.device.LocalIdProvider;
import app.login.api.LoginApi;
import login.auth.LoginManager2;
import login.ui.base.ToastUtil;
import app.track.Tracker;
import app.track.event.TrackEvent;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;
import app.helper.RequestSigner;
import app.sdk.base.callback.ValueCallback;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFlow {
    /**
     * showProgress creates this lazily with the first valid context and then reuses it. A later
     * call with another context still shows the dialog bound to the first one.
     */
    public ProgressDialog progressDialog;

    /**
     * Marker type with no methods. Code that acts on it casts it to BaseLoginFragment to reach the
     * captcha and countdown views.
     */
    public interface FailureListener {

    }

    /**
     * Carries one boolean result; BooleanCallback sends true on success and false on error.
     */
    public interface ResultListener2 {
        void onResult(boolean isValid);
    }

    /**
     * Sends a "$Login" tracker event whose only property is $login_way, unless tracking is
     * disabled.
     */
    public final void trackLoginWay(String loginWay) {
        if (!AccountUtils.isTrackingDisabled()) {
            Tracker.getInstance();
            LinkedHashMap<String, Object> props = new LinkedHashMap();
            props.put("$login_way", loginWay);
            TrackEvent event = new TrackEvent(props, "$Login");
            event.send();
        }
    }

    /**
     * Receives the loaded or saved user, or null when fetchUserInfo fails.
     */
    public interface LoginInfoListener {
        void onUserInfo(TalvavanUserInFo userInfo);
    }

    /**
     * Reports the stored user of a valid session to the tracker. With first true it uses the
     * tracker's own user builder; otherwise it uses a new INFOUPDATE builder. In both cases a link
     * event carrying the user id follows. Each send is skipped while tracking is disabled, and
     * nothing runs without a valid session and a stored user.
     */
    public static void uploadUserInfo(Context context, boolean first) {
        TalvavanUserInFo userInfo;
        String marriedDesc;
        String workDesc;
        String genderDesc;
        LoginManager2 loginManager2 = LoginManager2.getInstance();
        // The assignment inside the condition reads userInfo only after the session check passes.
        if (loginManager2.isSessionValid() && (userInfo = loginManager2.userInfo) != null) {
            String[] marrys = context.getResources().getStringArray(R.array.talvavan_login_marry_array);
            int q = userInfo.getMarried();
            // Married values 0 to 2 index the resource array; 3 or more give an empty description.
            if (q >= 3) {
                marriedDesc = "";
            } else {
                marriedDesc = marrys[q];
            }
            String[] works = context.getResources().getStringArray(R.array.talvavan_login_work_array);
            // Work status is one-based, and 0 also maps to the first entry. For example, 0 and 1
            // give index 0, 5 gives index 4, and any result outside 0..7 gives an empty
            // description.
            int workStatus = 0;
            if (userInfo.getWorkStatus() != 0) {
                workStatus = userInfo.getWorkStatus() - 1;
            }
            if (workStatus <= 7 && workStatus >= 0) {
                workDesc = works[workStatus];
            } else {
                workDesc = "";
            }
            String birthday = AccountUtils.resolveBirthday(userInfo.getBirthday(), userInfo.getTimezone(), "");
            // Gender 2 and 1 pick their own fixed labels; every other value falls to the third
            // label.
            if (userInfo.getGender() == 2) {
                genderDesc = "未知性别";
            } else if (userInfo.getGender() == 1) {
                genderDesc = "男";
            } else {
                genderDesc = "女";
            }
            if (first) {
                if (!AccountUtils.isTrackingDisabled()) {
                    UserInfo.UserInfoBuilder userInfoBuilder = Tracker.getInstance().userInfo();
                    userInfoBuilder.setAppUserId(userInfo.getUserId());
                    userInfoBuilder.properties.put("$birthday", birthday);
                    userInfoBuilder.properties.put("$alias", userInfo.getNickName());
                    // The phone number is sent both as username and as phone.
                    userInfoBuilder.setUsername(userInfo.getPhone());
                    userInfoBuilder.properties.put("$gender", genderDesc);
                    userInfoBuilder.setMail(userInfo.getEmail());
                    userInfoBuilder.properties.put("$marital_status", marriedDesc);
                    userInfoBuilder.properties.put("$work_status", workDesc);
                    userInfoBuilder.setPhone(userInfo.getPhone());
                    userInfoBuilder.build().send();
                }
            } else if (!AccountUtils.isTrackingDisabled()) {
                Tracker.getInstance();
                LogType logType = LogType.INFOUPDATE;
                UserInfo.UserInfoBuilder userInfoBuilder2 = new UserInfo.UserInfoBuilder(logType);
                userInfoBuilder2.setAppUserId(userInfo.getUserId());
                userInfoBuilder2.properties.put("$birthday", birthday);
                userInfoBuilder2.properties.put("$alias", userInfo.getNickName());
                userInfoBuilder2.setUsername(userInfo.getPhone());
                userInfoBuilder2.properties.put("$gender", genderDesc);
                userInfoBuilder2.setMail(userInfo.getEmail());
                userInfoBuilder2.properties.put("$marital_status", marriedDesc);
                userInfoBuilder2.properties.put("$work_status", workDesc);
                userInfoBuilder2.setPhone(userInfo.getPhone());
                userInfoBuilder2.build().send();
            }

            // The link event is sent for first and later calls alike.
            if (!AccountUtils.isTrackingDisabled()) {
                Tracker.getInstance();
                LinkedHashMap<String, String> props = new LinkedHashMap();
                props.put("$app_userid", userInfo.getUserId());
                LinkEvent event = new LinkEvent(props);
                event.send();
            }
        }
    }

    /**
     * Loads the current user with the stored access token, saves it in LoginManager2 and passes it
     * to the listener. The listener gets null instead when the answer cannot be parsed or the
     * request fails. Without a token the method returns at once and the listener is never called.
     */
    public void fetchUserInfo(Context context, LoginInfoListener listener) {
        String accessToken = LoginManager2.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            showProgress(context);
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    if (!LoginFlow.isContextInvalid(context)) {
                        dismissProgress();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body);
                            TalvavanUserInFo userInfo = AccountUtils.parseUserInfo(jsonObject.getString("data"));
                            // The raw data string is persisted along with the parsed object. A
                            // JSON failure is logged and the listener receives null.
                            LoginManager2.getInstance().saveUserInfo(context, jsonObject.getString("data"), userInfo);
                            if (listener != null) {
                                listener.onUserInfo(userInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onUserInfo(null);
                            }
                        }

                    }
                }

                @Override
                public void onError(ApiResponse<String> response) {
                    if (!LoginFlow.isContextInvalid(context)) {
                        dismissProgress();
                        ApiResult result = AccountUtils.parseResult(response);
                        // On error the listener still gets null, so a caller such as
                        // completeTokenLogin can clear the half-finished login.
                        AccountUtils.showError(context, result.message);
                        if (listener != null) {
                            listener.onUserInfo(null);
                        }
                    }
                }
            };

            String url = "/auth/user/info";
            // This is a GET on /auth/user/info; the profile upload uses a POST on the same path.
            GetRequest<String> request = new GetRequest<String>(PayApi.buildUrl(url));
            request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), url));
            // The token goes in its own access_token header, next to the signed headers.
            request.headers("access_token", accessToken);
            request.execute(callback);
        }
    }

    /**
     * Sends the edited profile of the logged-in user; the answer's user is saved like a fetched
     * one and handed to the listener, then the change is reported to the tracker.
     */
    public void uploadUserInfo(final Context context, TalvavanUserInFo userInfo, final LoginInfoListener listener, final boolean first) {
        String accessToken = LoginManager2.getInstance().getAccessToken();
        // Without a token or a profile nothing is sent and the listener is not called.
        if (TextUtils.isEmpty(accessToken) || userInfo == null) {
            return;
        }
        showProgress(context);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (!LoginFlow.isContextInvalid(context)) {
                    // The dialog closes before parsing, so it also closes when the answer turns
                    // out to be bad.
                    dismissProgress();
                    try {
                        String data = new JSONObject(response.body).getString("data");
                        TalvavanUserInFo saved = AccountUtils.parseUserInfo(data);
                        LoginManager2.getInstance().saveUserInfo(context, data, saved);
                        if (listener != null) {
                            listener.onUserInfo(saved);
                        }
                        // Calls the static overload, which reads the user back from LoginManager2
                        // after the save above, so the tracker gets the saved values.
                        uploadUserInfo(context, first);
                    } catch (JSONException e) {
                        // A bad answer is only logged: the listener gets nothing and the profile
                        // is not reported.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                if (!LoginFlow.isContextInvalid(context)) {
                    dismissProgress();
                    AccountUtils.showError(context, AccountUtils.parseResult(response).message);
                }
            }
        };
        String url = "/auth/user/info";
        PostRequest<String> request = new PostRequest<String>(PayApi.buildUrl(url));
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), url));
        request.headers("access_token", accessToken);
        // A null nickname is left out of the request; the other five fields are always sent.
        if (userInfo.getNickName() != null) {
            request.params("nickname", userInfo.getNickName());
        }
        request.params("birthday", userInfo.getBirthday());
        request.params("timezone", userInfo.getTimezone());
        request.params("gender", userInfo.getGender());
        request.params("work_status", userInfo.getWorkStatus());
        request.params("married", userInfo.getMarried());
        request.execute(callback);
    }

    /** Sends the picked avatar image of the logged-in user as a multipart upload. */
    public void uploadAvatar(Context context, java.io.File file, ResponseCallback callback) {
        String url = "/auth/user/avatar";
        PostRequest<String> request = new PostRequest<String>(PayApi.buildUrl(url));
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), url));
        // No token check or progress dialog happens here, so the caller's callback handles the
        // whole outcome.
        request.headers("access_token", LoginManager2.getInstance().getAccessToken());
        request.params("avatar", file);
        request.execute(callback);
    }

    // Receives the uuid and requests the matching captcha image
    static class CaptchaListener implements ValueCallback<String> {
        /**
         * owner provides the shared progress dialog; CaptchaCallback reads context, toaster and
         * failureListener back from this object.
         */
        final LoginFlow owner;
        final Context context;
        final ToastUtil toaster;
        final FailureListener failureListener;

        CaptchaListener(LoginFlow owner, Context context, ToastUtil toaster, FailureListener failureListener) {
            this.owner = owner;
            this.context = context;
            this.toaster = toaster;
            this.failureListener = failureListener;
        }

        @Override
        public void onValue(String value) {
            final String uuid = value;
            // CaptchaCallback closes the dialog opened here in both outcomes.
            if (!LoginFlow.isContextInvalid(context)) {
                owner.showProgress(context);
                CaptchaCallback captchaCallback = new CaptchaCallback(this, uuid);
                String url = "/auth/verify/code";
                GetRequest<String> request = new GetRequest<String>(PayApi.buildUrl(url));
                request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), url));
                request.params("uuid", uuid);
                request.execute(captchaCallback);
            }
        }
    }

    /**
     * Starts the captcha chain with a GET to /auth/uuid answered by UuidCallback, which hands the
     * uuid to a CaptchaListener. That listener fetches the image, and CaptchaCallback shows it in
     * the failureListener fragment.
     */
    public void requestUuid(final Context context, LoginFlow.FailureListener failureListener) {
        UuidCallback callback;
        final ToastUtil toaster = ToastUtil.getInstance();
        ValueCallback<String> codeCallback = new CaptchaListener(this, context, toaster, failureListener);
        this.showProgress(context);
        callback = new UuidCallback(this, context, ToastUtil.getInstance(), codeCallback);
        String url = "/auth/uuid";
        // The uuid request carries only the signed headers and no params.
        GetRequest<String> request = new GetRequest<String>(PayApi.buildUrl(url));
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), url));
        request.execute(callback);
    }

    /**
     * Sends a verification code, by email when the account contains "@" and by SMS otherwise. uuid
     * and captcha are added to the request only when they are non-empty, so the first attempt
     * goes out without them.
     */
    public void sendSmsCode(final Context context, final String uuid, final String captcha, final String account, final boolean mainLand, LoginFlow.FailureListener failureListener) {
        // The dialog is opened before either branch and closed in each branch's callbacks.
        showProgress(context);
        final ToastUtil toast = ToastUtil.getInstance();
        // The email branch leaves building and sending the request to LoginApi.sendEmailCode; only
        // the SMS branch builds its request here.
        if (account.contains("@")) {
            LoginApi.sendEmailCode(account, uuid, captcha, new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    if (!LoginFlow.isContextInvalid(context)) {
                        dismissProgress();
                        // On success the fragment's countdown timer starts and a hint toast is
                        // shown. Without a failureListener only the dialog closes.
                        if (failureListener != null) {
                            BaseLoginFragment fragment = (BaseLoginFragment) failureListener;
                            fragment.countDownTimer.start();
                            ToastUtil.getInstance().showToastResId(fragment.getActivity(), R.string.talvavan_login_hint_password_7);
                        }
                    }
                }

                @Override
                public void onError(ApiResponse<String> response) {
                    if (!LoginFlow.isContextInvalid(context)) {
                        dismissProgress();
                        ApiResult result = AccountUtils.parseResult(response);
                        // 304072: a captcha has to be solved first
                        if (result.code == 304072) {
                            // The retry goes through requestUuid, which ends with the captcha
                            // image shown and the uuid stored in the fragment.
                            requestUuid(context, failureListener);
                        } else {
                            toast.showToast(context, result.message);
                        }
                    }
                }
            });
        } else {
            // This callback handles its answers the same way as the email branch, so both channels
            // react alike.
            ResponseCallback callback2 = new ResponseCallback() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    if (!LoginFlow.isContextInvalid(context)) {
                        dismissProgress();
                        if (failureListener != null) {
                            BaseLoginFragment fragment = (BaseLoginFragment) failureListener;
                            fragment.countDownTimer.start();
                            ToastUtil.getInstance().showToastResId(fragment.getActivity(), R.string.talvavan_login_hint_password_7);
                        }
                    }

                }

                @Override
                public void onError(ApiResponse<String> response) {
                    if (!LoginFlow.isContextInvalid(context)) {
                        dismissProgress();
                        ApiResult result = AccountUtils.parseResult(response);
                        // 304072: a captcha has to be solved first
                        if (result.code == 304072) {
                            requestUuid(context, failureListener);
                        } else {
                            toast.showToast(context, result.message);
                        }
                    }
                }
            };

            String url = "/auth/sms";
            PostRequest<String> request = new PostRequest<String>(PayApi.buildUrl(url));
            // The SMS request is signed through RequestSigner with host and path, not with
            // buildHmacHeaders.
            RequestSigner.sign(request, PayApi.getApiHost(), url);
            request.params("phone", account);
            // mainLand selects the phone_type value: true sends mainland, false sends oversea.
            request.params("phone_type", mainLand ? "mainland" : "oversea");
            if (!TextUtils.isEmpty(uuid)) {
                request.params("uuid", uuid);
            }
            if (!TextUtils.isEmpty(captcha)) {
                request.params("verify_code", captcha);
            }

            request.execute(callback2);
        }

    }

    /**
     * Registers or logs in through a third-party account. It sends the provider's identity with an
     * optional phone or email and code. It then finishes through completeTokenLogin, like a
     * password login.
     */
    public void thirdPartyLogin(final Context context, ThirdUserInFo userInfo, String phone, String code) {
        showProgress(context);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (!LoginFlow.isContextInvalid(context)) {
                    dismissProgress();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body);
                        // The data string goes through the same token path as a password login.
                        completeTokenLogin(context, jsonObject.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                if (!LoginFlow.isContextInvalid(context)) {
                    dismissProgress();
                    ApiResult result = AccountUtils.parseResult(response);
                    AccountUtils.showError(context, result.message);
                }
            }
        };

        String url = "/auth/user/third";
        PostRequest<String> request = new PostRequest<String>(PayApi.buildUrl(url));
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), request.getMethod().toString(), url));

        // Platform 1 is the only one that also sends union_id. A platform outside 1 to 5 sends no
        // register_type at all.
        if (userInfo.getPlatform() == 2) {
            request.params("register_type", "qq");
        } else if (userInfo.getPlatform() == 1) {
            request.params("register_type", "wechat");
            request.params("union_id", userInfo.getUnionid());
        } else if (userInfo.getPlatform() == 3) {
            request.params("register_type", "sina");
        } else if (userInfo.getPlatform() == 4) {
            request.params("register_type", "facebook");
        } else if (userInfo.getPlatform() == 5) {
            request.params("register_type", "google");
        }

        // open_id, nickname, avatar and gender are sent whatever the platform.
        request.params("open_id", userInfo.getOpenid());
        request.params("nickname", userInfo.getNickName());
        request.params("avatar", userInfo.getAvatar());
        request.params("gender", userInfo.getGender());
        // A phone value containing "@" is sent as email. When the profile also has an email, it is
        // put under the same key after it.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.contains("@")) {
                request.params("email", phone);
            } else {
                request.params("phone", phone);
            }
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            request.params("email", userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(code)) {
            request.params("code", code);
        }
        // visitor_id and product_id come from the local id provider and are sent only when
        // non-empty.
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(context)))
            request.params("visitor_id", LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(context));

        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(context))) {
            request.params("product_id", LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(context));
        }


        request.execute(callback);
    }

    /**
     * Treats null, and any Activity that is finishing or destroyed, as invalid. Every other
     * context, such as an application context, passes.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            } else if (activity.isDestroyed()) {
                return true;
            }
        }

        return false;
    }

    public void dismissProgress() {
        // The dialog is dismissed only while it exists, is showing and its own context is still
        // valid. This avoids dismissing a dialog whose window belongs to a dead activity.
        if (this.progressDialog == null || !isContextInvalid(this.progressDialog.getContext())) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

        }
    }

    /**
     * Finishes the context only when it is an Activity; null and other contexts are ignored.
     */
    public void closeActivity(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.finish();
            }

        }
    }

    /**
     * Turns the login answer's data into a session: it decodes the data, parses the token, clears
     * older login data and saves the new token before loading the user. A token that cannot be
     * parsed only shows the login-fail toast.
     */
    public void completeTokenLogin(final Context context, String data) {
        final ToastUtil toaster = ToastUtil.getInstance();
        String json = AccountUtils.decodeResponse(data);
        TokenModel tokenModel = AccountUtils.parseToken(json);
        if (tokenModel == null) {
            toaster.showToastResId(context, R.string.talvavan_login_hint_login_fail);
        } else {
            final LoginManager2 loginManager2 = LoginManager2.getInstance();
            // Clearing first keeps a previous account's cached data out of the new session before
            // the token is written.
            loginManager2.clearLoginCache(context);
            loginManager2.saveToken(context, json, tokenModel);
            fetchUserInfo(context, new LoginInfoListener() {
                @Override
                public void onUserInfo(TalvavanUserInFo userInfo) {
                    if (!isContextInvalid(context)) {
                        // If the user cannot be loaded, the token just saved is cleared again, so
                        // a failed login leaves no session.
                        if (userInfo == null) {
                            loginManager2.clearLoginCache(context);
                            toaster.showToastResId(context, R.string.talvavan_login_hint_login_fail);
                        } else {
                            String goProfile = ParameterManager.getInstance().getParameter(context, "login_goProfile", "true");
                            // The bind-phone screen opens when the profile needs setup and the
                            // login_goProfile parameter is "true", its default. The code still
                            // goes on to report, broadcast and close.
                            if (AccountUtils.needsProfileSetup(userInfo) && goProfile.equals("true")) {
                                loginManager2.navigator.openBindPhone(context, true);
                            }

                            uploadUserInfo(context, true);
                            Intent intent = new Intent();
                            // Receivers get this action with the package name and login type 1.
                            intent.setAction("mmc.talvavan.login.action");
                            if (context != null && context.getPackageName() != null) {
                                intent.putExtra("talvavan_login_pkg", context.getPackageName());
                            }

                            intent.putExtra("talvavan_login_type", 1);
                            // closeActivity runs after the broadcast, so the login screen finishes
                            // only once a user has been loaded.
                            context.sendBroadcast(intent);
                            closeActivity(context);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing for an invalid context. Otherwise it shows the shared dialog unless it is
     * already showing, so overlapping requests don't stack dialogs.
     */
    public void showProgress(Context context) {
        if (!isContextInvalid(context)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                // The message is read once, when the dialog is built.
                String message = context.getString(R.string.talvavan_login_waiting_text);
                progressDialog.setMessage(message);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }
    }
}
