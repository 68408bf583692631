package app.auth.task;

import android.content.Context;
import android.os.SystemClock;

import com.onekey.login.listener.InitListener;

import app.auth.SdkConfig;
import app.util.AccountUtils;
import app.util.DeviceInfo;
import app.util.Logger;
import lib.util.CryptoUtil;

/**
 * Fetches the operator config (the carriers' app ids and keys) that every one-key step needs, and
 * hands each step its outcome: request type 1 is init (answered to the InitListener of
 * LoginSdk.init), 11 the number check (AuthTask), any other the phone-info step (OperatorTask).
 * The tree names no server for the config, so the request fails as a transport failure and
 * OperatorInfoCallback reports it.
 */
public class ResultDispatcher {
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    public Listener listener;
    public String appId;
    public Context context;
    public InitListener initListener;

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** Starts the step of the given request type once the operator config is fetched. */
    public void startAuth(int requestType, long preTime, long startTime) {
        // Marked as fetching before the request. The request answers synchronously, so
        // dispatchFailure resets this to 0 before startAuth returns.
        SdkConfig.loginState.set(1);
        // Seconds, default 4, giving 4000 ms. The multiplication is done in long.
        long timeout = AccountUtils.getInt(context, "initTimeOut", 4) * 1000L;
        // The start uptime is captured here, so the callback can measure the elapsed time.
        requestOperatorInfo(appId, new OperatorInfoCallback(this, requestType, SystemClock.uptimeMillis(), timeout));
    }

    public void dispatch(int requestType, long preTime, long startTime) {
        startAuth(requestType, preTime, startTime);
    }

    /** No config server is named in the tree: the request fails without reaching a host. */
    private void requestOperatorInfo(String appId, OperatorInfoCallback callback) {
        callback.onFailure("no operator config server for appId " + appId, "config_unavailable");
    }

    public void dispatchFailure(int code, int requestType, String result, String codeText, String message,
                                long elapsed, long timeout) {
        // Both states go back to 0, so a later step can fetch the config again.
        SdkConfig.loginState.set(0);
        SdkConfig.authState.set(0);
        Logger.debug("ProcessFenroNiaLogger", "operator config failed--type=" + requestType + "_result=" + result);
        if (requestType == 1) {
            if (initListener != null) {
                // The field is read once, so the posted callback uses the listener set at this
                // moment.
                final InitListener target = initListener;
                DeviceInfo.post(() -> target.onResult(code, result));
            }
        } else if (requestType == 11) {
            // The number-check failure goes to AuthTask with the device id.
            AuthTask.getInstance().reportResult(code, DeviceInfo.getDeviceId(context), result, 11, codeText, message, elapsed);
        } else {
            // preTime is rebuilt as the uptime when the fetch began: at uptime 50000 with 1200
            // elapsed, that is 48800.
            OperatorTask.getInstance().reportResult(code, DeviceInfo.getSimInfo(context), result, requestType, codeText,
                    message, elapsed, SystemClock.uptimeMillis() - elapsed, System.currentTimeMillis(), false);
        }
    }

    public void dispatchSuccess(int requestType, String message, boolean flag, String result, long elapsed, long timeout) {
        SdkConfig.loginState.set(2);
        SdkConfig.authState.set(2);
        if (requestType == 1) {
            if (initListener != null) {
                final InitListener target = initListener;
                // Init success is answered with code 1022.
                DeviceInfo.post(() -> target.onResult(1022, result));
            }
        } else if (requestType == 11) {
            // The number check continues on the core executor.
            AuthTask.getInstance().startAuthAsync(app.login.SdkCore.getInstance().executor);
        } else {
            // The operator type is passed as the number. preTime is rebuilt the same way as for a
            // failure.
            OperatorTask.getInstance().startLogin(requestType, DeviceInfo.getOperatorType(context),
                    SystemClock.uptimeMillis() - elapsed, System.currentTimeMillis());
        }
    }

    /** Init found a fresh config: logged for the process trace. */
    public void onInitResult(Context context) {
        Logger.debug("ProcessFenroNiaLogger", "initResult--appId=" + appId);
    }

    public String extractMessage(String response) {
        return CryptoUtil.extractMessage(response);
    }

    public interface Listener {
    }
}
