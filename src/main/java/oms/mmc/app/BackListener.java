package oms.mmc.app;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the old top bar: closes the activity.
 */
public class BackListener implements View.OnClickListener {
    private final Activity activity;

    public BackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only this activity is finished; a result set earlier still reaches the caller.
        activity.finish();
    }
}
