package oms.mmc.afpadviews.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Splash-ad outcome: when no ad comes, the splash screen opens the main activity named in app.properties (MAIN_ACTIVITY_NAME) and closes.
 */
public class SplashListener {
    private final Activity activity;
    private final String mainActivity;

    public SplashListener(Activity activity, String mainActivity) {
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    public void onSplashFailed() {
        goToMain();
    }

    private void goToMain() {
        // A splash that is already finishing starts nothing.
        if (activity.isFinishing()) {
            return;
        }
        try {
            // mainActivity must be a fully qualified class name. An unknown class is only logged,
            // and the splash still closes.
            Intent intent = new Intent(activity, Class.forName(mainActivity));
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Finishing after the start keeps the splash out of the back stack.
        activity.finish();
    }
}
