/*
 * Application entry point that runs AppInitializer, starts the UIT services, registers a
 * DynamicReceiver for time-tick and screen-on broadcasts on the application context, and
 * initialises ShareManager. The static isGlobal flag selects global or domestic behaviour in the
 * settings and user screens. clearLoginState and handleActivity are empty, and showBaoku opens
 * BaoKuActivity from the given activity.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velviria.core.share.ShareManager;
import com.velviria.core.uit.receiver.DynamicReceiver;
import com.velviria.core.uit.service.UITService;
import com.velviria.core.uit.service.UITWatchService;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.delegate.AppInitializer;
import oms.mmc.fortunetelling.independent.ziwei.commpent.CommonApplication;

public class MyApplication extends MMCApplication implements CommonApplication {

    /**
     * Starts false and is not assigned anywhere in this class; KSXSettingActivity and
     * UserInfoActivity branch on it.
     */
    public static boolean isGlobal = false;

    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);


        Context context = getApplicationContext();

        //UIT 相关
        UITService.start(context);
        UITWatchService.start(context);
        DynamicReceiver dynamicReceiver = new DynamicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why
        // registration happens here; the receiver is never unregistered, so it stays registered
        // for the life of the process.
        context.registerReceiver(dynamicReceiver, filter);

        //分享
        ShareManager.init(this);
    }

    public void clearLoginState() {

    }

    @Override
    public void handleActivity(Activity activity) {

    }

    @Override
    public void showBaoku(Activity activity) {
        activity.startActivity(new Intent(activity, oms.mmc.fortunetelling.cn.treasury.BaoKuActivity.class));
    }

}
