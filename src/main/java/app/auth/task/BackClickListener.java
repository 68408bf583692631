package app.auth.task;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import analytics.auto.track.agent.ClickTracker;
import app.login.DeviceInfoHolder;
import lib.util.CryptoUtil;

/**
 * Back button of the one-key auth page: closes the page and reports 1011, the user cancelled,
 * with the SIM the page was opened for.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Listener listener;

    public BackClickListener(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before the page is finished.
        ClickTracker.track(view);
        activity.finish();
        // listener must be a DeviceInfoHolder, or this cast throws. Its mSimInfo is the operator
        // reported.
        String operator = ((DeviceInfoHolder) listener).mSimInfo;
        // A single uptime reading fills all three time arguments of the report.
        long now = SystemClock.uptimeMillis();
        FenroNiaTask.getInstance().reportFailure(1011, operator,
                CryptoUtil.formatError(1011, "用户取消", "点击返回，用户取消免密登录"), 3, "1011",
                "点击返回，用户取消免密登录", now, now, now);
    }

    /** Holder of the core the page reports to (DeviceInfoHolder). */
    public interface Listener {
    }
}
