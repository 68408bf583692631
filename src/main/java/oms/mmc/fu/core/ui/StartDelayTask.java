package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * End of the splash: the first start of a version shows the intro, later starts the home screen.
 */
class StartDelayTask implements Runnable {
    private final StartActivity activity;

    StartDelayTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The splash may be closed before the delay ends; then nothing is started.
        if (activity.isFinishing()) {
            return;
        }
        int startCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt("start_count", 0);
        // A count of 0 or 1 opens the intro, 2 and above the home screen.
        Class<?> next = startCount <= 1 ? IntroActivity.class : MainActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finished so back does not return to the splash.
        activity.finish();
    }
}
