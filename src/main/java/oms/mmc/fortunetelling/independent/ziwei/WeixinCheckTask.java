package oms.mmc.fortunetelling.independent.ziwei;

import java.util.TimerTask;

/**
 * A second after WeChat was opened: the account name is ready on the clipboard.
 */
class WeixinCheckTask extends TimerTask {
    private final SettingActivity activity;
    private final WeixinHelper helper;

    WeixinCheckTask(SettingActivity activity, WeixinHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void run() {
        // A toast needs the main thread, so the copy and toast run there, not on the timer's
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helper.copyAccount();
            }
        });
    }
}
