package app.auth.task;

import android.content.Context;
import android.os.SystemClock;

import com.cmic.sso.sdk.auth.AuthnHelper;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.sdk.base.api.CallBack;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import org.json.JSONObject;

import app.login.SignalListener;
import app.util.AccountUtils;
import app.util.DeviceInfo;
import lib.util.CryptoUtil;

/**
 * The phone-info step of one-key login: asks the SIM's carrier SDK for a number token and reports
 * the answer to SdkCore (through the SignalListener it registered).
 */
public class OperatorTask {
    private static final OperatorTask INSTANCE = new OperatorTask();

    public Listener listener;
    public Context context;
    public AuthnHelper authnHelper;

    public static OperatorTask getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing without a listener, which must be a SignalListener. The step is always "2", and
     * success is "1" only for code 1000.
     */
    public void reportResult(int code, String simInfo, String result, int operator, String codeText, String message,
                             long elapsed, long preTime, long startTime, boolean flag) {
        if (listener != null) {
            ((SignalListener) listener).mLoginSdk.dispatchPhoneInfoResult(code, simInfo, operator, "2",
                    code == 1000 ? "1" : "0", result, String.valueOf(preTime), elapsed, startTime, codeText, message,
                    flag, false);
        }
    }

    /**
     * operator is the request type and goes back in the report. preTime and startTime pass through
     * unchanged.
     */
    public void startLogin(final int operator, String number, final long preTime, final long startTime) {
        // CTCC and CUCC have their own branches; any other value, including an unknown type, uses
        // authnHelper with the cmcc keys.
        final String type = DeviceInfo.getOperatorType(context);
        // begin is uptime, so the elapsed time in answer is not moved by wall-clock changes.
        final long begin = SystemClock.uptimeMillis();
        // The setting is in seconds and defaults to 4, giving 4000 ms.
        int timeout = AccountUtils.getInt(context, "getPhoneInfoTimeOut", 4) * 1000;
        switch (type) {
            case "CTCC":
                // CtSetting gets half the timeout for its first two values and the whole for the
                // third: 4000 ms gives 2000, 2000, 4000.
                CtAuth.getInstance().requestPreLogin(new CtSetting(timeout / 2, timeout / 2, timeout), result -> {
                    JSONObject data = null;
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only result 0 with a data object counts. An unparseable answer or any
                        // other result leaves data null and fails.
                        data = json.optInt("result", -1) == 0 ? json.optJSONObject("data") : null;
                    } catch (Exception ignored) {
                    }
                    // Saved only on success, so a failed attempt keeps the values stored before.
                    if (data != null) {
                        AccountUtils.put(context, "ctcc_number", data.optString("number"));
                        AccountUtils.put(context, "ctcc_accessCode", data.optString("accessCode"));
                        AccountUtils.put(context, "ctcc_gwAuth", data.optString("gwAuth"));
                    }
                    answer(data != null, type, result, operator, begin, preTime, startTime);
                });
                break;
            case "CUCC":
                // The timeout goes back to whole seconds here: 4000 becomes 4.
                OauthManager.getInstance(context).getAuthoriseCode(timeout / 1000, new CallBack<Object>() {
                    @Override
                    public void onFailed(int code, int status, String msg, String seq) {
                        answer(false, type, msg, operator, begin, preTime, startTime);
                    }

                    @Override
                    public void onSuccess(int code, String msg, int status, Object response, String seq) {
                        // These start as "", so a response that is not JSON has no access code and
                        // fails.
                        String fakeMobile = "";
                        String accessCode = "";
                        try {
                            JSONObject json = new JSONObject(String.valueOf(response));
                            fakeMobile = json.optString("fakeMobile");
                            accessCode = json.optString("accessCode");
                        } catch (Exception ignored) {
                        }
                        // Success needs code 0 and a non-empty access code; fakeMobile may be
                        // empty.
                        boolean ok = code == 0 && !accessCode.isEmpty();
                        if (ok) {
                            AccountUtils.put(context, "cucc_fakeMobile", fakeMobile);
                            AccountUtils.put(context, "cucc_accessCode", accessCode);
                        }
                        answer(ok, type, String.valueOf(response), operator, begin, preTime, startTime);
                    }
                });
                break;
            default:
                // authnHelper must be set before this branch runs. The ids default to "" when
                // never stored. Only resultCode 103000 succeeds, and a null json is reported as
                // "null".
                authnHelper.mobileAuth(AccountUtils.getString(context, "cmccAppid", ""),
                        AccountUtils.getString(context, "cmccAppkey", ""),
                        (requestCode, json) -> answer(json != null && json.optInt("resultCode") == 103000,
                                type, String.valueOf(json), operator, begin, preTime, startTime));
                break;
        }
    }

    private void answer(boolean ok, String type, String raw, int operator, long begin, long preTime, long startTime) {
        // elapsed counts from the start of startLogin, not from preTime.
        long elapsed = SystemClock.uptimeMillis() - begin;
        if (ok) {
            reportResult(1000, type, CryptoUtil.buildError(1000, "获取成功", raw), operator, "1000", "获取成功",
                    elapsed, preTime, startTime, false);
        } else {
            // A failure reports 1023 with the raw carrier answer as its message.
            reportResult(1023, type, CryptoUtil.buildError(1023, "获取失败", raw), operator, "1023", raw,
                    elapsed, preTime, startTime, false);
        }
    }

    /**
     * The CTCC/CUCC authorisation with a cached number: the carrier's page is not available here,
     * so the login step fails with 1023 through FenroNiaTask.
     */
    public static void startOperatorAuth(Context context, String operator, String accessCode, String number,
                                         String gwAuth, String processId, String margin, boolean finish,
                                         long timeMillis2, long startTime, long timeMillis1) {
        // Always fails with 1023 in process 3. The times go in the order timeMillis2, startTime,
        // timeMillis1.
        FenroNiaTask.getInstance().reportFailure(1023, operator,
                CryptoUtil.formatError(1023, "一键登录不可用", operator), 3, "1023", "operator auth unavailable",
                timeMillis2, startTime, timeMillis1);
    }

    /**
     * Marker type; reportResult casts the listener to SignalListener.
     */
    public interface Listener {
    }
}
