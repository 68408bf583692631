/*
 * Receives the SDK's token callback and turns it into one of three outcomes: a token hand-off to
 * FenroNiaTask.finishWithToken, a failure report through FenroNiaTask.reportFailure, or, for one
 * result code, nothing at all. FenroNiaTask.startOpenLoginAuth builds a new listener for each
 * request. The listener carries the request id, the close-on-finish flag and three timestamps,
 * which are forwarded unchanged and in order to whichever report runs. Failure paths also close
 * the auth activity through the task's AuthnHelper when asked to.
 */
package app.auth.task;

import app.util.Logger;
import lib.util.CryptoUtil;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

/**
 * 闪验取号结果回调
 */
public class AuthTokenListener implements TokenListener {

    /**
     * Source of reportFailure, finishWithToken and authHelper; it has to be non-null for any path
     * that reports.
     */
    public final FenroNiaTask task;
    public final String requestId;
    /**
     * When true, each failure path closes the auth activity after reporting if the task has an
     * AuthnHelper; on success, finishWithToken does the closing.
     */
    public final boolean quitOnFinish;
    public final long startTime;
    public final long requestTime;
    public final long sdkStartTime;

    public AuthTokenListener(FenroNiaTask task, String requestId, boolean quitOnFinish, long startTime, long requestTime, long sdkStartTime) {

        this.task = task;
        this.requestId = requestId;
        this.quitOnFinish = quitOnFinish;
        this.startTime = startTime;
        this.requestTime = requestTime;
        this.sdkStartTime = sdkStartTime;
    }

    /**
     * Branch order matters: resultCode 103000 only succeeds when a token is also present, so
     * 103000 without a token falls through to the generic 1003 failure below.
     */
    @Override
    public void onGetTokenComplete(int requestCode, JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("resultCode")) {
                    // has() is checked first because optInt returns 0 for a missing value; a
                    // present but non-numeric resultCode still becomes 0 and ends in the generic
                    // 1003 branch.
                    int resultCode = jsonObject.optInt("resultCode");
                    if (jsonObject.has("token") && resultCode == 103000) {
                        String sToken = jsonObject.optString("token");
                        // The literal "1" becomes the key segment of the issued token, giving a
                        // token that starts with "A1" in finishWithToken.
                        FenroNiaTask.finishWithToken(task, this.requestId, "1", sToken, this.quitOnFinish, startTime, requestTime, this.sdkStartTime);
                    } else {

                        // These five codes are reported as 1007 instead of 1003, with the SDK's
                        // own code and description in the formatted message. For 200020 in the
                        // next branch, reportFailure never runs and the activity is not closed, so
                        // nothing that reportFailure clears or re-arms changes.
                        if (resultCode == 102101 || resultCode == 102102 || resultCode == 102103 || resultCode == 200025 || resultCode == 102507) {
                            task.reportFailure(1007, requestId,
                                    CryptoUtil.formatError(resultCode, CryptoUtil.getResultDesc(jsonObject), "loginAuth()" + jsonObject.toString()),
                                    4, resultCode + "", CryptoUtil.getResultDesc(jsonObject),
                                    startTime, requestTime, this.sdkStartTime);
                            if (this.quitOnFinish && task.authHelper != null) {
                                task.authHelper.quitAuthActivity();
                            }
                        } else if (resultCode == 200020) {
                            // 此错误特殊处理，不向外告知
                            return;
                        } else {
                            // Every other code lands here, including 103000 without a token and 0
                            // from a non-numeric resultCode.
                            task.reportFailure(1003, requestId,
                                    CryptoUtil.formatError(resultCode, CryptoUtil.getResultDesc(jsonObject), "loginAuth()" + jsonObject.toString()),
                                    4, resultCode + "", CryptoUtil.getResultDesc(jsonObject),
                                    startTime, requestTime, this.sdkStartTime);
                            if (this.quitOnFinish) {
                                if (task.authHelper != null) {
                                    task.authHelper.quitAuthActivity();
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the JSON has no resultCode; 1003 is then used both as the
                    // reported code and as the SDK code string.
                    task.reportFailure(1003, requestId,
                            CryptoUtil.formatError(1003, CryptoUtil.getResultDesc(jsonObject), "loginAuth()" + jsonObject.toString()),
                            4, "1003", CryptoUtil.getResultDesc(jsonObject),
                            startTime, requestTime, this.sdkStartTime);
                    if (this.quitOnFinish) {
                        if (task.authHelper != null) {
                            task.authHelper.quitAuthActivity();
                        }
                    }
                }

            } else {
                // A null response has no JSON text to include, so a fixed message takes its place
                // in all three text arguments.
                task.reportFailure(1003, requestId, CryptoUtil.formatError(1003, "SDK获取token失败",
                        "SDK获取token失败"), 4, "1003", "SDK获取token失败",
                        startTime, requestTime, this.sdkStartTime);
                if (this.quitOnFinish) {
                    if (task.authHelper != null) {
                        task.authHelper.quitAuthActivity();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception thrown above, including one from reportFailure itself, is reported as
            // 1014 with the exception's simple class name as the description.
            Logger.warn("ExceptionFenroNiaTask", "mCMCCLoginMethod--Exception_e=" + e.toString());
            e.printStackTrace();
            task.reportFailure(1014, this.requestId,
                    CryptoUtil.formatError(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()),
                    4, "1014", e.getClass().getSimpleName(),
                    startTime, requestTime, this.sdkStartTime);
            if (this.quitOnFinish) {
                if (task.authHelper != null) {
                    task.authHelper.quitAuthActivity();
                }
            }
        }
    }
}
