/*
 * Title-bar back handler that records the click and finishes the stored context when it is an
 * Activity; with an application context or null, the tap is only tracked.
 */
package login.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velviria.talvavan.login.base.LoginTitleBar;

import analytics.auto.track.agent.ClickTracker;

public class BackClickListener implements View.OnClickListener {

    public final Context appContext;

    public BackClickListener(LoginTitleBar titleBar, Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (appContext != null) {
            if (appContext instanceof Activity) {
                ((Activity) appContext).finish();
            }
        }
    }
}
