package oms.mmc.app.delegate;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import oms.mmc.app.MMCApplication;
import oms.mmc.manager.VersionHelper;

/**
 * Delegate of the old base activities: the MMCApplication (null under another Application),
 * its VersionHelper and Umeng event reporting.
 */
public class ActivityHelper {
    private Activity activity;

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
        return application == null ? null : application.getVersionHelper();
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

    public void onEvent(Object id) {
        MobclickAgent.onEvent(activity, String.valueOf(id));
    }

    public void onEvent(Object id, String label) {
        MobclickAgent.onEvent(activity, String.valueOf(id), label);
    }

    public void onEvent(Object id, HashMap<String, String> keys) {
        MobclickAgent.onEvent(activity, String.valueOf(id), keys);
    }
}
