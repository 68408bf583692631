package oms.mmc.fortunetelling.cn.treasury;

import android.content.Intent;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/**
 * Asks the store service to download an app's package.
 */
class InstallRunnable implements Runnable {
    private final android.app.Activity activity;
    private final AppItem item;

    InstallRunnable(android.app.Activity activity, AppItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        AppInfo info = item.getAppInfo();
        Intent intent = new Intent(activity, BaoKuService.class);
        // InstallStartedTask sends the same action and extra keys, so keep the two in step.
        intent.setAction("oms.mmc.fortunetelling.cn.treasury.action.download");
        intent.putExtra("url", info.getPackageUrl());
        intent.putExtra("name", info.getPackageName());
        intent.putExtra("title", info.getPluginName());
        intent.putExtra("version", info.getVersionName());
        activity.startService(intent);
    }
}
