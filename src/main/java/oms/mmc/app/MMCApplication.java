/*
 * An Application subclass that initialises services on create. It reads the Umeng app key and
 * channel through ChannelUtils and aborts startup with a NullPointerException if either is empty.
 * It then configures Umeng for manual page collection, runs AppInitializer, sets debug logging
 * from the channel, starts MMCStatistics, and finally creates the VersionHelper. Activities reach
 * that helper through getAppConfig, which returns null when the running Application is of another
 * type.
 */
package oms.mmc.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import oms.mmc.app.delegate.AppInitializer;
import channel.ChannelUtils;
import oms.mmc.manager.VersionHelper;
import oms.mmc.statistics.MMCStatistics;
import oms.mmc.util.DebugUtils;

/**
 * MMC Application
 */
public class MMCApplication extends Application {

    /**
     * Set only at the end of onCreate, so it is null until then.
     */
    private VersionHelper appConfig;

    /**
     * Goes through getApplicationContext, so any activity or service context works. Under a
     * different Application class, the caller gets null instead of a cast failure.
     */
    public static VersionHelper getAppConfig(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (!(applicationContext instanceof MMCApplication)) {
            return null;
        }
        return ((MMCApplication) applicationContext).appConfig;
    }

    /**
     * Subclasses can override this to supply their own VersionHelper. It runs last in onCreate,
     * after statistics are initialised.
     */
    protected void initAppConfig() {
        appConfig = new VersionHelper();
    }

    public final VersionHelper getVersionHelper() {
        return appConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //友盟初始化
        String umengKey = ChannelUtils.readConfig(this, "UMENG_APPKEY");
        String umengChannel = ChannelUtils.readConfig(this, "UMENG_CHANNEL");
        if(TextUtils.isEmpty(umengKey)||TextUtils.isEmpty(umengChannel)){
            // Startup stops here, before any later initialisation, when app.properties lacks
            // either value.
            throw new java.lang.NullPointerException("友盟id或渠道为空，请检查app.properties文件是否添加");
        }else{
            UMConfigure.init(this, umengKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // With MANUAL mode, pages are counted only through the onPageStart/onPageEnd calls made in
        // the base activities.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        AppInitializer.init(this);//初始化
        // Debug logging is switched on or off by comparing the channel from ChannelUtils with a
        // fixed value.
        DebugUtils.setDebug("".equalsIgnoreCase(ChannelUtils.getChannel(this)));//打开LOG日志

        MMCStatistics.init(this);

        initAppConfig();
    }

}
