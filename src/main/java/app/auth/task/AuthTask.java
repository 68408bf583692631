/*
 * Runs one-tap phone-number authentication through the device's mobile carrier. startAuthAsync
 * runs on an executor: it records start times in SdkConfig, checks that all carrier credentials
 * and the appId are stored, and reads SdkConfig.authState to start, defer or refuse the flow.
 * startAuthByOperator then calls the carrier SDK picked by operator name, each one gated by a
 * stored switch. It hands the SDK a listener that calls back into phoneNumVerify or reportResult.
 * phoneNumVerify packs the carrier token into JSON, encrypts it under a key derived from the key
 * field and reports it through reportSuccess. Reports are silently dropped while session is null,
 * and context must be set before any step runs.
 */
package app.auth.task;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import lib.util.CryptoUtil;
import app.helper.RequestSigner;
import app.auth.SdkConfig;
import app.login.DeviceListener;
import app.login.SdkCore;
import app.util.AccountUtils;
import app.util.DeviceInfo;
import app.util.Logger;

public class AuthTask {

    /**
     * Used only by the default (CMCC) branch of startAuthByOperator, so it must be assigned before
     * that branch runs.
     */
    public AuthnHelper cmccHelper;
    public Context context;
    /**
     * Source of the cipher key and IV in phoneNumVerify after CryptoUtil.hashKey, so it must be
     * set before any carrier callback arrives.
     */
    public String key;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static AuthTask instance = null;
    /**
     * Set at construction and reset whenever a carrier call starts; listeners measure their
     * round-trip time from it.
     */
    public long startTime = SystemClock.uptimeMillis();
    /**
     * 结果回调，上报时按 DeviceListener 处理
     */
    public AuthSession session;

    /** task failed */
    public void reportResult(int status, String msg, String msg2, int taskStatus,
            String code, String msg_secondary, long rtt) {
        // The field is read once so the null check and the use see the same session; with no
        // session the report is dropped.
        AuthSession session = this.session;
        if (session != null) {
            // The cast requires every session to be a DeviceListener; any other AuthSession
            // implementation throws ClassCastException here.
            DeviceListener listener = (DeviceListener) session;
            Logger.debug("ProcessFenroNiaLogger", "code=" + status + "result=" + msg2);
            // Stores the wall-clock start time as text; the same string is passed to ReportManager
            // below.
            listener.mLoginSdk.cachedResult = "" + SdkConfig.startWallTime;
            // Measured from SdkConfig.startUptime, which startAuthAsync sets, so it covers the
            // whole flow and not just the carrier call.
            long sinceStart = SystemClock.uptimeMillis() - SdkConfig.startUptime;
            // The caller gets the status and the msg2 payload first; the ReportManager report
            // follows.
            SdkCore.dispatchAuthResult(listener.mLoginSdk, status, msg2);
            // In every caller shown, msg holds the operator name or the device id.
            ReportManager.getInstance().report(status, msg, 11, RequestSigner.joinInt(taskStatus, ""), "0", msg2,
                    listener.mLoginSdk.cachedResult, rtt, sinceStart, RequestSigner.joinInt(status, ""), msg_secondary,
                    false, false);
        }
    }

    /** task succeeded */
    public void reportSuccess(int code, String operator, String result, String token, long rtt) {
        AuthSession session = this.session;
        if (session != null) {
            DeviceListener listener = (DeviceListener) session;
            Logger.debug("ProcessFenroNiaLogger", "code=" + code + "result=" + result);
            listener.mLoginSdk.cachedResult = "" + SdkConfig.startWallTime;
            long sinceStart = SystemClock.uptimeMillis() - SdkConfig.startUptime;
            SdkCore.dispatchAuthResult(listener.mLoginSdk, code, result);
            // Same sequence as reportResult, but with the fixed values "11" and "1" where
            // reportResult passes taskStatus and "0".
            ReportManager.getInstance().report(code, operator, 11, "11", "1", "本机号校验成功",
                    listener.mLoginSdk.cachedResult, rtt, sinceStart, RequestSigner.joinInt(code, ""), "本机号校验成功",
                    false, false);
        }
    }

    public AuthTask() {}

    /**
     * phone verification: encrypts the payload with a key derived from {@code task.key}
     * and reports it as the login token
     */
    public static void phoneNumVerify(AuthTask task, String operator, String key, String accessCode, String token) {
        try {
            String getAppId = AccountUtils.getString(task.context, "appId", "");
            String getAccountFlag = AccountUtils.getString(task.context, "accountFlag", "");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ap", getAppId);
            // tk carries the carrier credential: the CMCC token, or the CTCC or CUCC accessCode,
            // depending on the caller.
            jSONObject.put("tk", key);
            // Here token is the channel tag, not a token: "1" from CMCC, "2" from CUCC, "3" from
            // CTCC. Only CTCC sends au, which holds its gwAuth value.
            if (token != null && "3".equals(token)) {
                jSONObject.put("au", accessCode);
            }
            jSONObject.put("dd", AccountUtils.getString(task.context, "DID", ""));
            jSONObject.put("ud", AccountUtils.getString(task.context, "uuid", ""));
            jSONObject.put("vs", "2.3.1.4");
            jSONObject.put("tp", "1");
            // Only the CUCC tag adds nlt.
            if ("2".equals(token)) {
                jSONObject.put("nlt", "1");
            }
            // The hashed key is split at character 16: the first 16 characters form the cipher key
            // and the rest the IV. A hash shorter than 16 characters throws and is reported as
            // 1014.
            String hashedKey = CryptoUtil.hashKey(task.key);
            String keyPart = hashedKey.substring(0, 16);
            String ivPart = hashedKey.substring(16);
            byte[] aesData = CryptoUtil.encrypt(jSONObject.toString().getBytes("utf-8"), keyPart, ivPart);
            // The header is "A" plus the tag, with the appId appended only when accountFlag is
            // "1". For tag "1", appId "abc" and accountFlag "1", the token reads "A1abc-" followed
            // by the encoded ciphertext.
            String verHead = CryptoUtil.hasText(getAccountFlag) && "1".equals(getAccountFlag) ? "A" + token + getAppId : "A" + token;
            JSONObject jSONObject2 = new JSONObject();
            // Flags 11 combine Base64.URL_SAFE, NO_WRAP and NO_PADDING, so the ciphertext is one
            // line with no '=' padding.
            jSONObject2.put("token", verHead +
                    "-" + Base64.encodeToString(aesData, 11));
            // Status 2000 marks success; rtt runs from the startTime set when the carrier call
            // began.
            task.reportSuccess(2000, operator, jSONObject2.toString(), key, SystemClock.uptimeMillis() - task.startTime);
        } catch (Exception e) {
            Logger.warn("ExceptionFenroNiaTask",
                    RequestSigner.messageBuilder(e, "phoneNumVerify--Exception_e=").append(e.toString()).toString());
            String simpleName = e.getClass().getSimpleName();
            // Any failure while building or encrypting is reported as 1014 with the exception's
            // class name.
            task.reportResult(1014, operator,
                    RequestSigner.errorJson(e, RequestSigner.builderOf("phoneNumVerify--Exception_e="), 1014, simpleName),
                    11, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - task.startTime);
        }
    }

    /** start authorization by operator; any operator other than CUCC and CTCC uses the CMCC channel */
    public void startAuthByOperator(String type, String appId, String appKey) {
        // Resets the cached value on the listener before a channel is chosen.
        AuthSession session = this.session;
        if (session != null) {
            ((DeviceListener) session).mLoginSdk.cachedResult = RequestSigner.finish(new StringBuilder(), "");
        }
        try {
            Logger.debug("ProcessFenroNiaLogger", "start--operatorType=" + type);
            String errorMsg;
            long elapsed;
            // A null type makes the string switch throw NullPointerException, which the catch
            // below reports as 1014.
            switch (type) {
                case "CUCC":
                    // Each channel is on when its stored switch is 1, and an unset switch defaults
                    // to 1.
                    if (1 == AccountUtils.getInt(this.context, "cuccSwitch", 1)) {
                        this.startTime = SystemClock.uptimeMillis();
                        // SDKManager is initialised before OauthManager is used; appKey is passed
                        // before appId.
                        SDKManager.init(this.context, appKey, appId);
                        // Stored timeout, default 4; the CTCC branch treats it as seconds.
                        int timeout = AccountUtils.getInt(this.context, "getPhoneInfoTimeOut", 4);
                        OauthManager.getInstance(this.context).getAuthoriseCode(timeout, new CuccAuthCallback(this, type));
                        return;
                    }
                    errorMsg = CryptoUtil.buildError(1001, "联通运营商通道未开启", "联通运营商通道未开启");
                    elapsed = SystemClock.uptimeMillis();
                    break;
                case "CTCC":
                    if (1 == AccountUtils.getInt(this.context, "ctccSwitch", 1)) {
                        this.startTime = SystemClock.uptimeMillis();
                        int timeout = AccountUtils.getInt(this.context, "getPhoneInfoTimeOut", 4);
                        // Two halves and the full timeout in milliseconds: with the default 4 this
                        // is CtSetting(2000, 2000, 4000).
                        CtSetting ctSetting = new CtSetting(timeout * 1000 / 2, timeout * 1000 / 2, timeout * 1000);
                        CtAuth.getInstance().requestPreLogin(ctSetting, new CtccResultListener(this, type));
                        return;
                    }
                    // Unlike the other disabled channels, this one reports straight away and
                    // returns, with the same codes.
                    reportResult(1001, type, CryptoUtil.buildError(1001, "电信运营商通道未开启", "电信运营商通道未开启"),
                            11, "1020", "check_error", SystemClock.uptimeMillis() - SdkConfig.startUptime);
                    return;
                // Covers CMCC and every other name, including Unknown_Operator from
                // getOperatorInfo.
                default:
                    if (1 == AccountUtils.getInt(this.context, "cmccSwitch", 1)) {
                        this.startTime = SystemClock.uptimeMillis();
                        // cmccHelper must have been assigned before this point, otherwise this
                        // throws NullPointerException, which is reported as 1014.
                        this.cmccHelper.mobileAuth(appId, appKey, new CmccTokenListener(this, type));
                        return;
                    }
                    errorMsg = CryptoUtil.buildError(1001, "移动运营商通道未开启", "移动运营商通道未开启");
                    elapsed = SystemClock.uptimeMillis();
                    break;
            }
            // Reached only when the CUCC or CMCC switch is off; elapsed time runs from the flow
            // start, not from startTime.
            reportResult(1001, type, errorMsg, 11, "1020", "check_error", elapsed - SdkConfig.startUptime);
        } catch (Exception e) {
            // Exceptions here are printed and reported to the session as 1014.
            e.printStackTrace();
            String simpleName = e.getClass().getSimpleName();
            reportResult(1014, type,
                    RequestSigner.errorJson(e, RequestSigner.builderOf("startAuthByOperator--Exception_e="), 1014, simpleName),
                    11, "1014", simpleName, SystemClock.uptimeMillis() - SdkConfig.startUptime);
        }
    }

    /**
     * The unlocked check skips locking once the instance exists; the check inside the lock stops
     * two threads from each creating one.
     */
    public static AuthTask getInstance() {
        if (instance == null) {
            synchronized (AuthTask.class) {
                if (instance == null) {
                    instance = new AuthTask();
                }
            }
        }
        return instance;
    }

    /**
     * Start the authorization flow on the given executor.
     */
    public void startAuthAsync(ExecutorService executor) {
        Runnable startupTask = new Runnable() {
            @Override
            public void run() {
                // These two start times are the origin for every later sinceStart and elapsed
                // value in the flow.
                SdkConfig.startWallTime = System.currentTimeMillis();
                SdkConfig.startUptime = SystemClock.uptimeMillis();
                try {
                    String cmccAppid = AccountUtils.getString(context, "cmccAppid", "");
                    String cmccAppkey = AccountUtils.getString(context, "cmccAppkey", "");
                    String ctccAppid = AccountUtils.getString(context, "ctccAppid", "");
                    String ctccAppkey = AccountUtils.getString(context, "ctccAppkey", "");
                    String cuccAppid = AccountUtils.getString(context, "cuccAppid", "");
                    String cuccAppkey = AccountUtils.getString(context, "cuccAppkey", "");
                    String appId = AccountUtils.getString(context, "appId", "");
                    // All six carrier credentials and the appId must be non-blank, and authState
                    // non-zero, for the flow to go on.
                    if (!CryptoUtil.isBlank(cmccAppid) && !CryptoUtil.isBlank(cmccAppkey) && !CryptoUtil.isBlank(ctccAppid)
                            && !CryptoUtil.isBlank(ctccAppkey) && !CryptoUtil.isBlank(cuccAppid) && !CryptoUtil.isBlank(cuccAppkey)
                            && !CryptoUtil.isBlank(appId) && SdkConfig.authState.get() != 0) {
                        // State 2 starts at once on the carrier detected from the device. State 1
                        // only sets pendingFlag and starts nothing here. Any other non-zero state
                        // does nothing.
                        if (SdkConfig.authState.get() == 2) {
                            OperatorInfo operatorInfo = getOperatorInfo(AuthTask.this);
                            SdkConfig.pendingFlag.set(false);
                            // Runs on the singleton, not on this, so session and context must be
                            // set on the instance that getInstance returns.
                            AuthTask.getInstance().startAuthByOperator(operatorInfo.operator, operatorInfo.appId, operatorInfo.appKey);
                        } else if (SdkConfig.authState.get() == 1) {
                            SdkConfig.pendingFlag.set(true);
                        }
                    } else if (1 == AccountUtils.getInt(context, "accOff", 0)) {
                        reportResult(1032, DeviceInfo.getDeviceId(context), CryptoUtil.buildError(1032, "用户被禁用", "用户被禁用"), 11, "1032", "check_error",
                                SystemClock.uptimeMillis() - SdkConfig.startUptime);
                    } else {
                        SdkConfig.authState.set(0);
                        ResultDispatcher.getInstance().dispatch(11, SystemClock.uptimeMillis(),
                                System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    RequestSigner.logError(e, RequestSigner.messageBuilder(e, "authStart--Exception_e="), "ExceptionFenroNiaTask");
                    AuthTask task = AuthTask.this;
                    String operator = DeviceInfo.getDeviceId(task.context);
                    String simpleName = e.getClass().getSimpleName();
                    task.reportResult(1014, operator,
                            RequestSigner.errorJson(e, RequestSigner.builderOf("authStart--Exception_e="), 1014, simpleName),
                            11, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - SdkConfig.startUptime);
                }
            }
        };
        // Without an executor nothing runs and 1014 is reported at once. The SdkConfig start times
        // are not refreshed on this path, so elapsed uses the previous origin.
        if (executor != null) {
            executor.execute(startupTask);
        } else {
            reportResult(1014, DeviceInfo.getDeviceId(context), CryptoUtil.buildError(1014, "未初始化", "未初始化"),
                    11, "1014", "AuthStart()未初始化",
                    SystemClock.uptimeMillis() - SdkConfig.startUptime);
        }
    }

    /**
     * Loads OperatorInfo with the appId and appKey that match the current carrier operator.
     * An unknown operator gets Unknown_Operator with the CMCC appId and appKey.
     */
    public static OperatorInfo getOperatorInfo(AuthTask task) {
        OperatorInfo info = new OperatorInfo();
        String opType = DeviceInfo.getOperatorType(task.context);
        // A null operator type throws from the string switch; nothing here catches it, so it
        // reaches the catch in startAuthAsync.
        switch (opType) {
            case "CMCC":
                info.operator = "CMCC";
                info.appId = AccountUtils.getString(task.context, "cmccAppid", "");
                info.appKey = AccountUtils.getString(task.context, "cmccAppkey", "");
                break;
            case "CUCC":
                info.operator = "CUCC";
                info.appId = AccountUtils.getString(task.context, "cuccAppid", "");
                info.appKey = AccountUtils.getString(task.context, "cuccAppkey", "");
                break;
            case "CTCC":
                info.operator = "CTCC";
                info.appId = AccountUtils.getString(task.context, "ctccAppid", "");
                info.appKey = AccountUtils.getString(task.context, "ctccAppkey", "");
                break;
            default:
                info.operator = "Unknown_Operator";
                info.appId = AccountUtils.getString(task.context, "cmccAppid", "");
                info.appKey = AccountUtils.getString(task.context, "cmccAppkey", "");
                break;
        }
        return info;
    }

    /**
     * Empty marker type; the report methods cast it to DeviceListener.
     */
    public interface AuthSession {}

}
