package oms.mmc.fu.core.ui;

/**
 * After a request: asks for the signatures of the new talisman.
 */
class DelayedRunnable implements Runnable {
    private final FyLingFuActivity activity;

    DelayedRunnable(FyLingFuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped when the screen is closing, so no dialog opens on a finishing activity.
        if (!activity.isFinishing()) {
            activity.showLabelDialog(activity.fu.userLabel);
        }
    }
}
