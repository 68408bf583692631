package app.auth.task;

import android.content.Context;

import app.fenronia.sdk.task.ReportTracker;
import app.util.ActivityLifecycleTracker;
import app.util.Logger;

/**
 * Reports of the phone-info step of the one-key login core; when the app goes to the background
 * the kept reports are handed over (logged) and cleared.
 */
public class FailureReporter extends ReportManager {
    private static final FailureReporter INSTANCE = new FailureReporter();

    public Context context;
    public String appId;
    public final BackgroundCallback callback = new BackgroundCallback();

    public static FailureReporter getInstance() {
        return INSTANCE;
    }

    public class BackgroundCallback implements ActivityLifecycleTracker.ActivityTask, ReportTracker.BackgroundListener {
        @Override
        public void onBackground() {
            synchronized (pending) {
                Logger.debug("ProcessFenroNiaLogger", "onBackground--appId=" + appId + "_reports=" + pending);
                pending.clear();
            }
        }
    }
}
