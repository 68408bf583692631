package oms.mmc.app;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the old top bar on the AppCompat base: closes the activity.
 */
public class ActionBarBackListener implements View.OnClickListener {
    private final Activity activity;

    public ActionBarBackListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes only this activity; the screen beneath it, if any, shows again.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
