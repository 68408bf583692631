/*
 * Handles the CUCC OauthManager callback for one AuthTask. A code of 0 with a JSON body holding a
 * non-empty accessCode goes to AuthTask.phoneNumVerify with channel tag "2", and the SDK cache is
 * cleared afterwards. Other results and onFailed are reported as 2003 with the carrier status as
 * the task status, and exceptions as 1014.
 */
package app.auth.task;

import android.os.SystemClock;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;

import org.json.JSONObject;

import lib.util.CryptoUtil;
import app.helper.RequestSigner;
import app.util.Logger;

/**
 * cucc auth result listener
 */
public class CuccAuthCallback implements CallBack<Object> {
    public final AuthTask owner;
    public final String operator;

    @Override
    public void onFailed(int code, int status, String msg, String sequenceId) {
        // The detail string records code, msg, status and sequenceId; the report comes before the
        // debug log.
        owner.reportResult(2003, operator, CryptoUtil.buildError(status, msg, "_code="+code+"_msg="+msg+"_status="+status+"_seq="+sequenceId), 11, RequestSigner.joinInt(status, ""), msg, SystemClock.uptimeMillis() - owner.startTime);
        Logger.debug("ProcessFenroNiaLogger", RequestSigner.builderOfPairs("onFailed--_code==", code, "_status==", status, "_s==").append(status).toString());
    }

    @Override
    public void onSuccess(int code, String msg, int status, Object obj, String sequenceId) {
        try {
            if (code == 0) {
                // A null obj throws here and the catch reports it as 1014.
                String jsonResponse = obj.toString();
                JSONObject jsonObject = new JSONObject(jsonResponse);
                String accessCode = jsonObject.optString("accessCode");
                if (!accessCode.isEmpty()) {
                    // 进行一键登录获取手机号校验操作
                    AuthTask.phoneNumVerify(owner, operator, accessCode, "", "2");
                    // Runs only after phoneNumVerify returns, and that method catches its own
                    // failures, so the cache is cleared whether or not verification succeeded.
                    ToolUtils.clearCache(owner.context);
                } else {
                    // An empty or missing accessCode is a failure even though code is 0.
                    owner.reportResult(2003, operator, CryptoUtil.buildError(status, msg, "_code="+code+"_msg="+msg+"_status="+status+"_response="+obj+"_seq="+sequenceId), 11, ""+status, msg, SystemClock.uptimeMillis() - owner.startTime);
                }
            } else {
                owner.reportResult(2003, operator, CryptoUtil.buildError(status, msg, "_code="+code+"_msg="+msg+"_status="+status+"_response="+obj+"_seq="+sequenceId), 11, ""+status, msg, SystemClock.uptimeMillis() - owner.startTime);
            }
        } catch (Exception e) {
            RequestSigner.logError(e, RequestSigner.messageBuilder(e, "mCUCCAuth--Exception_e="), "ExceptionFenroNiaTask");
            String simpleName = e.getClass().getSimpleName();
            owner.reportResult(1014, operator, RequestSigner.errorJson(e, RequestSigner.builderOf("mCUCCAuth--Exception_e="), 1014, simpleName), 11, "2003", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - owner.startTime);
        }
    }

    public CuccAuthCallback(AuthTask outer, String operator) {
        this.owner = outer;
        this.operator = operator;
    }
}
