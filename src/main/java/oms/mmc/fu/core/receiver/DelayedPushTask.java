package oms.mmc.fu.core.receiver;

import android.content.Context;

import java.util.List;

import oms.mmc.fu.core.module.reminder.ReminderItem;
import oms.mmc.fu.core.module.reminder.ReminderManager;

/**
 * Runs after the talismans were reloaded: posts the talisman of the day (today's first period
 * reminder) as a talisman notification.
 */
class DelayedPushTask implements Runnable {
    private final LocalPushReceiver receiver;
    private final Context context;

    DelayedPushTask(LocalPushReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // Item 0 is the morning push, which opens talisman id 0 of the weekday's type.
        List<ReminderItem> items = ReminderManager.getInstance(context).getPeriodReminders();
        // Nothing is posted if there is no period reminder.
        if (!items.isEmpty()) {
            receiver.showFuNotification(context, items.get(0));
        }
    }
}
