/*
 * Handles the CTCC pre-login result string for one AuthTask. When the string parses with result 0
 * and a data object, its accessCode and gwAuth go to AuthTask.phoneNumVerify with channel tag "3".
 * Empty text, a non-zero result or missing data is reported as 2003 with the raw string as detail,
 * and a JSON parse error as 1014.
 */
package app.auth.task;

import android.os.SystemClock;

import cn.com.chinatelecom.account.api.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import lib.util.CryptoUtil;
import app.helper.RequestSigner;
import app.util.Logger;

/**
 * ctcc auth result listener
 */
public class CtccResultListener implements ResultListener {
    public final AuthTask owner;
    public final String operator;

    @Override
    public void onResult(String str) {
        try {
            // Blank text skips parsing; the report then carries the raw string as detail.
            if (CryptoUtil.hasText(str)) {
                JSONObject jsonObject = new JSONObject(str);
                // optInt gives 0 when result is absent, so a response with data but no result
                // counts as success.
                int code = jsonObject.optInt("result");
                if (code == 0) {
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    if (jsonObject2 != null) {
                        jsonObject2.optString("number");
                        String accessCode = jsonObject2.optString("accessCode");
                        String authName = jsonObject2.optString("gwAuth");
                        // 进行一键登录获取手机号校验操作
                        AuthTask.phoneNumVerify(owner, operator, accessCode, authName, "3");
                    } else {
                        owner.reportResult(2003, operator, CryptoUtil.buildError(code, CryptoUtil.extractMessage(str), str), 11, "2003", str, SystemClock.uptimeMillis() - owner.startTime);
                    }
                } else {
                    owner.reportResult(2003, operator, CryptoUtil.buildError(code, CryptoUtil.extractMessage(str), str), 11, "2003", str, SystemClock.uptimeMillis() - owner.startTime);
                }
            } else {
                owner.reportResult(2003, operator, CryptoUtil.buildError(2003, CryptoUtil.extractMessage(str), str), 11, "2003", str, SystemClock.uptimeMillis() - owner.startTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.warn("ExceptionFenroNiaTask", "mCTCCAuth-" + "-Exception_e=" + e.toString());
            owner.reportResult(1014, operator, CryptoUtil.buildError(1014, e.getClass().getSimpleName(), RequestSigner.builderOf("mCTCCAuth--Exception_e=").append(e.toString()).toString()), 11, "2003", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - owner.startTime);
        }
    }

    public CtccResultListener(AuthTask outer, String operator) {
        this.owner = outer;
        this.operator = operator;
    }
}
