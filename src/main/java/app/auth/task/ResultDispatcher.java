package app.auth.task;

import android.content.Context;
import android.os.SystemClock;

import app.util.DeviceInfo;
import lib.util.CryptoUtil;

/**
 * Starts a one-key step that needs the carriers' app ids and keys (the operator config). The
 * config reply has no server in this build, so each step is answered as unavailable through the
 * step's own report: the phone-info step through OperatorTask, the number check through AuthTask.
 */
public class ResultDispatcher {
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    public Listener listener;
    public String appId;
    public Context context;

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** Phone-info step (SdkCore.fetchPhoneInfo before the config is there). */
    public void startAuth(int operator, long preTime, long startTime) {
        OperatorTask.getInstance().reportResult(1023, DeviceInfo.getSimInfo(context),
                CryptoUtil.buildError(1023, "运营商配置不可用", "no operator config"), operator, "1023",
                "config_unavailable", 0L, preTime, startTime, false);
    }

    /** Number-check step (process 11, AuthTask.startAuthAsync without keys). */
    public void dispatch(int process, long uptime, long wallTime) {
        AuthTask.getInstance().reportResult(1023, DeviceInfo.getDeviceId(context),
                CryptoUtil.buildError(1023, "运营商配置不可用", "no operator config"), process, "1023",
                "config_unavailable", SystemClock.uptimeMillis() - uptime);
    }

    public interface Listener {
    }
}
