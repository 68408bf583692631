package oms.mmc.app.delegate;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import oms.mmc.app.MMCApplication;
import oms.mmc.manager.VersionHelper;
import oms.mmc.statistics.MMCStatistics;

/**
 * Delegate of the old base activities: the MMCApplication (null under another Application),
 * its VersionHelper (the shared one under another Application), Umeng session reporting and the device statistics of events.
 */
public class ActivityHelper {
    private Activity activity;

    /**
     * Until this runs the activity is null: the Umeng calls are skipped, but onEvent still passes
     * null on.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public MMCApplication getMMCApplication() {
        if (activity != null && activity.getApplication() instanceof MMCApplication) {
            return (MMCApplication) activity.getApplication();
        }
        return null;
    }

    public VersionHelper getVersionHelper() {
        MMCApplication application = getMMCApplication();
        return application == null ? VersionHelper.getShared() : application.getVersionHelper();
    }

    public void onPause() {
        if (activity != null) {
            MobclickAgent.onPause(activity);
        }
    }

    public void onResume() {
        if (activity != null) {
            MobclickAgent.onResume(activity);
        }
    }

    /**
     * The id is sent as its String.valueOf text, so Integer 5 and "5" report the same event.
     */
    public void onEvent(Object id) {
        MMCStatistics.onEvent(activity, String.valueOf(id), null);
    }

    public void onEvent(Object id, String label) {
        MMCStatistics.onEvent(activity, String.valueOf(id), label);
    }

    public void onEvent(Object id, HashMap<String, String> keys) {
        // The map goes as its toString text, e.g. {a=1, b=2}, with keys in the HashMap's own
        // order.
        MMCStatistics.onEvent(activity, String.valueOf(id), keys == null ? null : keys.toString());
    }
}
