package oms.mmc.statistics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Statistics of the old base library: reports each created screen to Umeng.
 */
public class MMCStatistics {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void onActivityCreated(Activity activity) {
        MobclickAgent.onEvent(activity, "activity_created", activity.getClass().getSimpleName());
    }
}
