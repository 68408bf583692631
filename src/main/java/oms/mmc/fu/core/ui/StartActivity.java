/*
 * Splash screen that counts launches per app version, starts reminder and talisman data loading,
 * and after two seconds runs StartDelayTask.
 */
package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.reminder.ReminderManager;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.push.RemindReceiver;
import oms.mmc.util.PackageUtil;

public class StartActivity extends FyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoTitle(false);
        initViews();
        initData();
        RemindReceiver.remind(this, new Intent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_activity_start);

        // 新版本启动
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // start_code holds the version code seen on the last launch, and start_count the launches
        // since that version changed; both default to 0 on the first run.
        int oldCode = preferences.getInt("start_code", 0);
        int startCount = preferences.getInt("start_count", 0);

        // 设置版本号
        PackageInfo info = PackageUtil.getPackageInfo(this);
        int verCode = info == null ? -1 : info.versionCode;
        // The count restarts at 1 only when a different non-zero version was stored. With stored 0
        // (first run) the count becomes 0+1 = 1; stored 5 with current 6 gives 1; stored 6 with
        // current 6 and count 3 gives 4. Missing package info stores -1.
        if (oldCode != 0 && oldCode != verCode) {
            startCount = 1;
        } else {
            startCount++;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("start_count", startCount);
        editor.putInt("start_code", verCode);
        // commit writes synchronously, before the sync and refresh below begin.
        editor.commit();

        // 加载提醒服务
        ReminderManager.getInstance(this).sync();

        // 加载遇见福运的灵符
        FuManager.getInstance(this).refresh();

        // 执行相应操作
        runDelayed(new StartDelayTask(this), 2000L);
    }

}
