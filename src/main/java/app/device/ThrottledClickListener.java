/*
 * Click listener that reports every click to ClickTracker, then forwards it to onThrottledClick
 * only if more than 300 ms have passed since the last forwarded click.
 */
package app.device;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    public abstract void onThrottledClick(View view);

    @Override
    public void onClick(View view) {
        // Tracking runs before the time check, so clicks the throttle drops are still reported.
        analytics.auto.track.agent.ClickTracker.trackClick(view);

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // Ignore clicks that come within 300 ms of the last accepted one
        if (currentTime - lastClickTime > 300) {
            lastClickTime = currentTime;
            onThrottledClick(view);
        }
    }
}
