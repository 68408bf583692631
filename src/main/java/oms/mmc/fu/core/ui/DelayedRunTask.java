package oms.mmc.fu.core.ui;

import java.util.TimerTask;

/**
 * Timer task that runs its runnable on the screen's UI thread, unless the screen is finishing.
 */
class DelayedRunTask extends TimerTask {
    private final FyBaseActivity activity;
    private final Runnable runnable;

    DelayedRunTask(FyBaseActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The timer runs on its own thread, so the runnable is handed to the UI thread; a
        // finishing screen skips it.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }
}
