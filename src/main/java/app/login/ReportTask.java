/*
 * Runnable that restarts authorization: it clears the stored uuid, resets SdkConfig.loginState to
 * 0, then calls ResultDispatcher.startAuth with the cause plus the current uptime and wall-clock
 * times.
 */
package app.login;

import android.os.Process;
import android.os.SystemClock;

import app.auth.SdkConfig;
import app.auth.task.ResultDispatcher;
import app.util.AccountUtils;

//调用请一键登录认证
public class ReportTask implements Runnable {
    public final int cause;
    public final SdkCore mLoginSdk;

    public ReportTask(SdkCore mLoginSdk, int cause) {
        this.mLoginSdk = mLoginSdk;
        this.cause = cause;
    }

    @Override
    public void run() {
        AccountUtils.put(mLoginSdk.context, "uuid", "");
        SdkConfig.loginState.set(0);
        // Raises the thread running this task to the highest priority, nice -20.
        Process.setThreadPriority(-20);
        ResultDispatcher.getInstance().startAuth(this.cause, SystemClock.uptimeMillis(), System.currentTimeMillis());
    }
}
