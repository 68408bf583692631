/*
 * Drives a one-tap login attempt. startOpenLoginAuth picks an operator-specific route on a worker
 * thread; the route or the SDK token callback ends in finishWithToken, and each outcome is
 * reported through reportFailure or reportLoginSuccess to the NetworkListener held in callback.
 * State is shared through a process-wide singleton and SdkConfig flags: canStartAuth admits one
 * start at a time and is re-armed only on some failures, authInProgress is cleared by each report
 * that reaches a callback, and sytaRex switches reporting to LoginReporter with timings taken from
 * SdkConfig's one-key timestamps. context, key, callback and authHelper are public fields read
 * during an attempt and are not assigned anywhere in this class.
 */
package app.auth.task;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import app.login.NetworkListener;
import app.login.SdkCore;
import app.util.AccountUtils;
import app.util.Logger;
import lib.util.CryptoUtil;
import app.auth.SdkConfig;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 闪验登录提交任务类
 */
public class FenroNiaTask {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static FenroNiaTask instance;
    /**
     * Input to CryptoUtil.toKeyString in finishWithToken; the converted string must have at least
     * 16 characters to be split there.
     */
    public String key;
    public Context context;
    public TaskCallback callback;
    public AuthnHelper authHelper;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static FenroNiaTask getInstance() {
        if (null == instance) {
            synchronized (FenroNiaTask.class) {
                if (null == instance) {
                    instance = new FenroNiaTask();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and does the work on exe. If canStartAuth is already false, the call is
     * dropped without any report; only the catch below or a non-1031 failure outside sytaRex in
     * reportFailure sets it back to true.
     */
    public void startOpenLoginAuth(ExecutorService exe, final boolean finish, final String processId
            , final String panelMarginBottom, final String finalAuthenticationOperator, final long startTime, final long timeMillis1) {
        if (SdkConfig.canStartAuth.getAndSet(false)) {
            exe.execute(new Runnable() {
                @Override
                public void run() {
                    // Both stamps use uptimeMillis, so later elapsed times exclude deep sleep;
                    // timeMillis2 becomes the first timing argument of every report from this
                    // attempt.
                    SdkConfig.loginAuthStartTime = SystemClock.uptimeMillis();
                    long timeMillis2 = SystemClock.uptimeMillis();
                    try {
                        Logger.debug("ProcessFenroNiaLogger", "startOpenLoginAuth--sFinish=" + finish);

                        // 回调须为 NetworkListener
                        if (callback != null) {
                            // If callback is not a NetworkListener, this cast throws and the
                            // attempt ends in the 1014 catch below.
                            NetworkListener listener = (NetworkListener) callback;
                        }
                        // A null operator string makes this switch throw, which also ends in a
                        // 1014 report; any value other than "CUCC" or "CTCC" takes the AuthnHelper
                        // route.
                        switch (finalAuthenticationOperator) {
                            case "CUCC":
                                FenroNiaTask.startCuccLogin(FenroNiaTask.this, finalAuthenticationOperator, finish, timeMillis2, startTime, timeMillis1);
                                break;
                            case "CTCC":
                                FenroNiaTask.startCtccLogin(FenroNiaTask.this, finalAuthenticationOperator, processId, panelMarginBottom, finish, timeMillis2, startTime, timeMillis1);
                                break;
                            default:
                                SdkCore.getInstance().setAuthThemeConfig();
                                // The timeout is stored in seconds with a default of 4, so the
                                // helper gets 4000 ms unless a different value was saved.
                                int openAuthwebViewOvertime = AccountUtils.getInt(context, "openLoginAuthTimeOut", 4);
                                authHelper.setOverTime(openAuthwebViewOvertime * 1000);
                                // The result arrives later in
                                // AuthTokenListener.onGetTokenComplete, which does all reporting
                                // for this route.
                                authHelper.loginAuth(processId, panelMarginBottom,
                                        new AuthTokenListener(FenroNiaTask.this, finalAuthenticationOperator, finish, timeMillis2, startTime, timeMillis1));
                                break;
                        }
                    } catch (Exception e) {
                        // Re-arms the start gate so that a launch which threw can be started
                        // again.
                        SdkConfig.canStartAuth.getAndSet(true);
                        e.printStackTrace();
                        Logger.warn("ExceptionFenroNiaTask", "startOpenLoginAuth--Exception_e=" + e.toString());
                        reportFailure(1014,
                                finalAuthenticationOperator, CryptoUtil.formatError(1014, e.getClass().getSimpleName(), "startOpenLoginAuth--Exception_e=" + e.toString()),
                                3, "1014", e.getClass().getSimpleName(), timeMillis2, startTime, timeMillis1);
                    }
                }
            });
        }

    }

    /**
     * Uses cached credentials only when all three stored values are non-empty. Otherwise it calls
     * SdkCore.fetchPhoneInfo with only startTime and timeMillis1, so the finish flag and the panel
     * settings play no part on that path.
     */
    public static void startCtccLogin(FenroNiaTask task, String operator, String processId, String panelMarginBottom, boolean finish, long timeMillis2, long startTime, long timeMillis1) {
        String authNumber = AccountUtils.getString(task.context, "ctcc_number", "");
        String authAccessCode = AccountUtils.getString(task.context, "ctcc_accessCode", "");
        String authGWAuth = AccountUtils.getString(task.context, "ctcc_gwAuth", "");
        if (CryptoUtil.isNotEmpty(authNumber) && CryptoUtil.isNotEmpty(authAccessCode) && CryptoUtil.isNotEmpty(authGWAuth)) {
            SdkCore.getInstance().setAuthThemeConfig();
            OperatorTask.startOperatorAuth(task.context, "CTCC", authAccessCode, authNumber, authGWAuth, processId, panelMarginBottom, finish, timeMillis2, startTime, timeMillis1);
        } else {
            SdkCore.getInstance().fetchPhoneInfo(3, "CTCC", startTime, timeMillis1);
        }
    }

    /**
     * Needs two non-empty stored values; the operator auth call then gets empty strings for the
     * third credential, the process id and the panel margin.
     */
    public static void startCuccLogin(FenroNiaTask task, String processId, boolean finish, long timeMillis2, long startTime, long timeMillis1) {
        String authFakeMobile = AccountUtils.getString(task.context, "cucc_fakeMobile", "");
        String authAccessCode = AccountUtils.getString(task.context, "cucc_accessCode", "");
        if (CryptoUtil.isNotEmpty(authFakeMobile) && CryptoUtil.isNotEmpty(authAccessCode)) {
            SdkCore.getInstance().setAuthThemeConfig();
            OperatorTask.startOperatorAuth(task.context, "CUCC", authAccessCode, authFakeMobile, "", "", "", finish, timeMillis2, startTime, timeMillis1);
        } else {
            SdkCore.getInstance().fetchPhoneInfo(3, "CUCC", startTime, timeMillis1);
        }
    }

    /**
     * Builds the final login token: app id, SDK token, device id, uuid, a fixed version and a type
     * go into a JSON object. That object is encrypted, Base64-encoded and prefixed, then reported
     * as success code 1000.
     */
    public static void finishWithToken(FenroNiaTask task, String processId, final String sKey, String sToken, boolean finish, long timeMillis2, long startTime, long timeMillis1) {
        try {
            String ap = AccountUtils.getString(task.context, "appId", "");
            String accountFlag = AccountUtils.getString(task.context, "accountFlag", "");
            JSONObject object = new JSONObject();
            object.put("ap", ap);
            object.put("tk", sToken);
            object.put("dd", AccountUtils.getString(task.context, "DID", ""));
            object.put("ud", AccountUtils.getString(task.context, "uuid", ""));
            object.put("vs", "2.3.1.4");
            object.put("tp", "0");
            // The converted key is split at character 16 and both halves are passed to encrypt; a
            // string shorter than 16 characters throws here and is reported as 1014.
            String encrypted = CryptoUtil.toKeyString(task.key);
            String encryptContentSub1 = encrypted.substring(0, 16);
            String encryptContentSub2 = encrypted.substring(16);
            // Flag 11 is Base64.URL_SAFE | NO_WRAP | NO_PADDING (8 + 2 + 1), giving a single-line,
            // URL-safe string with no trailing '='.
            String encryptContent = Base64.encodeToString(
                    CryptoUtil.encrypt(object.toString().getBytes("utf-8"), encryptContentSub1, encryptContentSub2), 11);
            JSONObject asyResult = new JSONObject();

            // Example: with sKey "1" the token is "A1-<cipher>"; with accountFlag "1" and appId
            // "abc" it becomes "A1abc-<cipher>".
            String token = "A" + sKey + "-" + encryptContent;
            if (CryptoUtil.isNotEmpty(accountFlag) && "1".equals(accountFlag)) {
                token = "A" + sKey + ap + "-" + encryptContent;
            }

            asyResult.put("token", token);
            // Success is reported before the auth activity is closed; when finish is true, the
            // activity is closed on both success and failure.
            task.reportLoginSuccess(1000, processId, asyResult.toString(), sToken, timeMillis2, startTime, timeMillis1);
            if (finish && task.authHelper != null) {
                task.authHelper.quitAuthActivity();
            }
        } catch (Exception e) {
            Logger.warn("ExceptionFenroNiaTask", "getMobileNum--Exception_e=" + e.toString());
            // Any exception while building or encrypting the token, such as a JSON or encoding
            // error, becomes a 1014 failure.
            task.reportFailure(1014, processId,
                    CryptoUtil.formatError(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3, "1014", e.getClass().getSimpleName(),
                    timeMillis2, startTime, timeMillis1);
            if (finish && task.authHelper != null) {
                task.authHelper.quitAuthActivity();
            }
        }
    }

    //请求失败回调接口
    public void reportFailure(int code, String processId, String result, int processName, String resultCode, String msg, long unParamReqTime, long baseParamReqTime, long basePostParamReqTime) {
        // Does nothing when callback is null, so no flag changes and the failure goes unreported.
        // Otherwise exactly one report is made. Code 1031 always goes to mLoginSdk with step "3".
        // With sytaRex set, the token result is dispatched and LoginReporter gets step 0, 2 or 4.
        // Otherwise mLoginSdk gets step 2 for 1023 and step 3 for any other code.
        if (callback != null) {
            NetworkListener listener = (NetworkListener) callback;
            SdkConfig.authInProgress.set(false);
            int reportedProcess;
            if (code == 1031) {
                // Elapsed times subtract the caller's uptime stamps from the current uptime, so a
                // stamp taken 1500 ms earlier reports 1500; basePostParamReqTime is sent unchanged
                // as a string.
                listener.mLoginSdk.report(code, processId, 3, "3", "0", result, basePostParamReqTime + "",
                        SystemClock.uptimeMillis() - unParamReqTime, SystemClock.uptimeMillis() - baseParamReqTime,
                        resultCode, msg, false, false);
                reportedProcess = 3;
            } else if (SdkConfig.sytaRex) {
                // Measured from SdkConfig.oneKeyStartTime instead of the passed stamps, so the
                // three timing arguments are not read on this path.
                long costTime = SystemClock.uptimeMillis() - SdkConfig.oneKeyStartTime;
                int step;
                if (code == 1011) {
                    // Code 1011 reports zero cost and step "0"; 1023 gives step "2", and any other
                    // code gives "4".
                    costTime = 0L;
                    step = 0;
                } else if (code == 1023) {
                    step = 2;
                } else {
                    step = 4;
                }
                SdkCore.dispatchTokenResult(listener.mLoginSdk, code, result);
                LoginReporter.getInstance().report(code, processId, 4, step + "", "0", result, "" + SdkConfig.oneKeyPreTime, costTime,
                        SystemClock.uptimeMillis() - SdkConfig.oneKeyRequestTime, resultCode, msg, false, false);
                reportedProcess = 4;
            } else {
                // Only this branch re-arms canStartAuth, so a 1031 failure or a sytaRex failure
                // leaves the flag as it was.
                SdkConfig.canStartAuth.set(true);
                int step = code != 1023 ? 3 : 2;
                listener.mLoginSdk.report(code, processId, 3, step + "", "0", result, basePostParamReqTime + "",
                        SystemClock.uptimeMillis() - unParamReqTime, SystemClock.uptimeMillis() - baseParamReqTime,
                        resultCode, msg, false, false);
                reportedProcess = 3;
            }
            Logger.debug("ProcessFenroNiaLogger",
                    "LoginFailEnd--code=" + code + "processName==" + reportedProcess + "result==" + result);
        }
    }

    /**
     * 登录成功回调
     */
    public void reportLoginSuccess(int code, String processId, final String result, String sToken, long unParamReqTime, long baseParamReqTime, long basePostParamReqTime) {
        // Copy of result that the sytaRex branch may replace with a fixed success text for its
        // report.
        String reportResult = result;
        // With no callback nothing is reported, and neither authInProgress nor the stored
        // preResult flag changes.
        if (callback != null) {
            NetworkListener listener = (NetworkListener) callback;
            SdkConfig.authInProgress.set(false);
            AccountUtils.putBoolean(listener.mLoginSdk.context, "preResult", true);
            int reportedProcess;
            if (SdkConfig.sytaRex) {
                long costTime = SystemClock.uptimeMillis() - SdkConfig.oneKeyStartTime;
                String step;
                // Code 1022 reports step "2" without dispatching a token result. Any other code,
                // such as 1000 from finishWithToken, dispatches the original result and reports
                // step "4" with the fixed text.
                if (code != 1022) {
                    SdkCore.dispatchTokenResult(listener.mLoginSdk, code, result);
                    step = "4";
                    reportResult = "一键登录成功";
                } else {
                    step = "2";
                }
                LoginReporter.getInstance().report(code, processId, 4, step, "1", reportResult, "" + SdkConfig.oneKeyPreTime, costTime,
                        SystemClock.uptimeMillis() - SdkConfig.oneKeyRequestTime, code + "", reportResult, false, false);
                reportedProcess = 4;
            } else {
                // Outside sytaRex, 1022 goes to LoginReporter with step "2", while other codes go
                // to mLoginSdk with step "3" and a fixed message; no success path re-arms
                // canStartAuth.
                if (code == 1022) {
                    LoginReporter.getInstance().report(code, processId, 3, "2", "1", result, basePostParamReqTime + "",
                            SystemClock.uptimeMillis() - unParamReqTime, SystemClock.uptimeMillis() - baseParamReqTime,
                            code + "", result, false, false);
                } else {
                    listener.mLoginSdk.report(code, processId, 3, "3", "1", result, basePostParamReqTime + "",
                            SystemClock.uptimeMillis() - unParamReqTime, SystemClock.uptimeMillis() - baseParamReqTime,
                            code + "", "拉起授权页成功", false, false);
                }
                reportedProcess = 3;
            }
            Logger.debug("ProcessFenroNiaLogger",
                    "LoginSuccessEnd--code=" + code + "processName==" + reportedProcess + "result==" + result);
        }
    }

    /**
     * Declares no methods; both report methods cast the stored callback to NetworkListener.
     */
    public interface TaskCallback {
    }

}
