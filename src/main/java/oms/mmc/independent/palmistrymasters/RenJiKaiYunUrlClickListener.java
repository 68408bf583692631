package oms.mmc.independent.palmistrymasters;

import android.app.Activity;
import android.view.View;

import oms.mmc.app.WebBrowserActivity;

/**
 * Top-right button of the RenJiKaiYun page: opens its link in the in-app browser.
 */
class RenJiKaiYunUrlClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String url;

    RenJiKaiYunUrlClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The title falls back to an empty string when the activity has none; the second argument
        // is always empty.
        WebBrowserActivity.startBrowser(activity, url, "", activity.getTitle() == null ? "" : activity.getTitle().toString());
    }
}
