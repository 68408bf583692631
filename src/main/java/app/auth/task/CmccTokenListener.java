/*
 * Receives the CMCC SDK's token result for one AuthTask and routes it. A non-empty token with
 * resultCode 103000 goes to AuthTask.phoneNumVerify with channel tag "1". Every other outcome is
 * reported through the owner's reportResult as 2003, and exceptions as 1014. Round-trip times run
 * from owner.startTime.
 */
package app.auth.task;

import android.os.SystemClock;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

import lib.util.CryptoUtil;
import app.helper.RequestSigner;
import app.util.Logger;

/**
 * cmcc auth result listener
 */
public class CmccTokenListener implements TokenListener {
    public final AuthTask owner;
    public final String operator;

    @Override
    public void onGetTokenComplete(int num, JSONObject jSONObject) {
        try {
            // A null result is still reported as 2003, but its error body uses 1023 and its detail
            // ends in "null".
            if (jSONObject != null) {
                Logger.debug("ProcessFenroNiaLogger", "onGetTokenComplete--jobj=" + jSONObject.toString() + "_i=" + num);
                if (jSONObject.has("token")) {
                    String token = jSONObject.optString("token");
                    // optInt yields 0 when resultCode is missing, so such a result takes the
                    // failure branch.
                    int code = jSONObject.optInt("resultCode");
                    if (!token.isEmpty() && code == 103000) {
                        AuthTask.phoneNumVerify(owner, operator, token, "", "1");
                    } else {
                        // The carrier's resultCode becomes the task status text, so the report
                        // keeps the carrier's own code; a missing token below uses "2003" instead.
                        owner.reportResult(2003, operator, CryptoUtil.buildError(2003, CryptoUtil.extractJsonMessage(jSONObject), "getPhoneInfo()" + jSONObject.toString()), 11, "" + code, CryptoUtil.extractDetail(jSONObject), SystemClock.uptimeMillis() - owner.startTime);
                    }
                } else {
                    owner.reportResult(2003, operator, CryptoUtil.buildError(2003, CryptoUtil.extractJsonMessage(jSONObject), "getPhoneInfo()" + jSONObject.toString()), 11, "2003", CryptoUtil.extractDetail(jSONObject), SystemClock.uptimeMillis() - owner.startTime);
                }
            } else {
                owner.reportResult(2003, operator, CryptoUtil.buildError(1023, "SDK获取token失败", "getPhoneInfo()"+(jSONObject != null ? jSONObject.toString() : null)), 11, "2003", "SDK获取token失败", SystemClock.uptimeMillis() - owner.startTime);
            }
        } catch (Exception e) {
            RequestSigner.logError(e, RequestSigner.messageBuilder(e, "mCMCCAuth--Exception_e="), "ExceptionFenroNiaTask");
            String simpleName = e.getClass().getSimpleName();
            owner.reportResult(1014, operator, RequestSigner.errorJson(e, RequestSigner.builderOf("mCMCCAuth--Exception_e="), 1014, simpleName), 11, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - owner.startTime);
        }
    }

    public CmccTokenListener(AuthTask outer, String operator) {
        this.owner = outer;
        this.operator = operator;
    }
}
