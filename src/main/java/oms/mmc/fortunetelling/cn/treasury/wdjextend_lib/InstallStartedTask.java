package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import android.content.Intent;

import oms.mmc.fortunetelling.cn.treasury.BaoKuService;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/** Asks the store service to download the package of an app marked for install. */
class InstallStartedTask implements Runnable {
    private final WDJDemo demo;
    private final AppItem item;

    InstallStartedTask(WDJDemo demo, AppItem item) {
        this.demo = demo;
        this.item = item;
    }

    @Override
    public void run() {
        AppInfo info = item.getAppInfo();
        Intent intent = new Intent(demo, BaoKuService.class);
        // InstallRunnable sends the same action and extra keys, so keep the two in step.
        intent.setAction("oms.mmc.fortunetelling.cn.treasury.action.download");
        intent.putExtra("url", info.getPackageUrl());
        intent.putExtra("name", info.getPackageName());
        intent.putExtra("title", info.getPluginName());
        intent.putExtra("version", info.getVersionName());
        demo.startService(intent);
    }
}
