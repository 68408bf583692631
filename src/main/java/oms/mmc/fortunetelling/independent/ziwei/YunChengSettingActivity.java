package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * Daily fortune reminder settings: on/off and the time of day (read by ZiWeiRemindReceiver).
 */
public class YunChengSettingActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    private CheckBox enabled;
    private TimePicker time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ziwei_plug_activity_yuncheng_setting);
        setTitleRes(R.string.ziwei_plug_yuncheng_setting);
        enabled = (CheckBox) findViewById(R.id.ziwei_plug_yuncheng_setting_enable);
        time = (TimePicker) findViewById(R.id.ziwei_plug_yuncheng_setting_time);
        // 24-hour view, so the saved hour is 0–23.
        time.setIs24HourView(true);
        // The reminder counts as on until the user turns it off.
        enabled.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("yuncheng_notify_enable_key", true));
        time.setCurrentHour(RemindSettings.getRemindHour(this));
        time.setCurrentMinute(RemindSettings.getRemindMinute(this));
        findViewById(R.id.ziwei_plug_yuncheng_setting_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // commit writes before returning, so the reminder below reads the new time.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("yuncheng_notify_enable_key", enabled.isChecked())
                .putInt("yuncheng_notify_hour", time.getCurrentHour())
                .putInt("yuncheng_notify_minute", time.getCurrentMinute()).commit();
        // Application context, since this activity finishes right after.
        ZiWeiRemindReceiver.triggerRemind(getApplicationContext());
        finish();
    }
}
