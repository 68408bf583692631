package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/** Counts an app opened from the grid (Umeng event "open_zhuomian_app", label = package). */
class AppOpenedTask implements Runnable {
    private final WDJDemo demo;
    private final AppItem item;

    AppOpenedTask(WDJDemo demo, AppItem item) {
        this.demo = demo;
        this.item = item;
    }

    @Override
    public void run() {
        // The package name is the label, so counts group per app.
        MobclickAgent.onEvent(demo, "open_zhuomian_app", item.getAppInfo().getPackageName());
    }
}
