package oms.mmc.fu.core.ui;

import android.widget.CompoundButton;

import oms.mmc.fu.core.module.reminder.ReminderManager;

/**
 * The push switch of the settings dialog.
 */
class PushCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final MainActivity activity;

    PushCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the switch and, when it is turned on, wakes the reminder receivers.
        ReminderManager.getInstance(activity).setPushEnabled(isChecked);
    }
}
