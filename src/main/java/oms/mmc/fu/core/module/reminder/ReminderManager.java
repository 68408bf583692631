package oms.mmc.fu.core.module.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.push.RemindReceiver;

/**
 * The talisman reminders: the push switch, the time of the last push, today's morning and evening
 * pushes and the consecrate (15 days) and bless (30 days) reminders of requested talismans.
 */
public class ReminderManager {
    private static final String PREFS = "fy_reminder";
    private static ReminderManager instance;
    private final Context context;

    private ReminderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReminderManager getInstance(Context context) {
        // Rebuilt when asked with another application context, so the held context always matches
        // the caller's application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ReminderManager(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isPushEnabled() {
        // Pushes stay on until the user turns them off.
        return prefs().getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        // commit writes to disk before returning; sync then wakes the receivers only if pushes are
        // on.
        prefs().edit().putBoolean("push_enabled", enabled).commit();
        sync();
    }

    public long getLastPushTime() {
        return prefs().getLong("last_push_time", 0L);
    }

    public void setLastPushTime(long time) {
        prefs().edit().putLong("last_push_time", time).commit();
    }

    /** Wakes the reminder receivers while pushes are on (they stop their alarm when off). */
    public void sync() {
        if (isPushEnabled()) {
            RemindReceiver.remind(context, new Intent());
        }
    }

    /** Today's pushes: the morning one opens the type of the weekday, the evening one its list. */
    public List<ReminderItem> getPeriodReminders() {
        Calendar today = Calendar.getInstance();
        String[] labels = context.getResources().getStringArray(R.array.fy_dade_labels);
        // Sunday (1) gives type 1, Monday (2) type 2, wrapping when there are fewer labels than
        // days: with 5 labels, Saturday (7) gives 6 % 5 + 1 = 2.
        int type = (today.get(Calendar.DAY_OF_WEEK) - 1) % labels.length + 1;
        List<ReminderItem> items = new ArrayList<ReminderItem>();
        // The morning push at 9:00 opens talisman id 0 of the type; the evening one at 20:00 uses
        // id 255, the type's list.
        items.add(item(LingFu.makeFlags(type, 0), context.getString(R.string.fy_push_morning, labels[type - 1]), today, 9));
        items.add(item(LingFu.makeFlags(type, 255), context.getString(R.string.fy_push_evening, labels[type - 1]), today, 20));
        return items;
    }

    /** For each requested copy: consecrate 15 days after the request, bless 30 days after. */
    public List<ReminderItem> getPurchaseReminders(Context context) {
        List<ReminderItem> items = new ArrayList<ReminderItem>();
        for (LingFu fu : FuManager.getInstance(context).getPurchases()) {
            Calendar due = Calendar.getInstance();
            // Due dates count from the request time stored with the copy.
            due.setTimeInMillis(fu.time);
            // Each copy gets at most one reminder: consecrate while not consecrated, else bless
            // while not blessed, none once both are done.
            if (!fu.isKaiguang()) {
                due.add(Calendar.DAY_OF_MONTH, 15);
                items.add(item(fu.getFlags(), context.getString(R.string.fy_push_kaiguang, fu.fuName), due, 9));
            } else if (!fu.isJiachi()) {
                due.add(Calendar.DAY_OF_MONTH, 30);
                items.add(item(fu.getFlags(), context.getString(R.string.fy_push_jiachi, fu.fuName), due, 9));
            }
        }
        return items;
    }

    private static ReminderItem item(int fuCode, String text, Calendar day, int hour) {
        ReminderItem item = new ReminderItem();
        item.fuCode = fuCode;
        item.text = text;
        // Only day, month and hour are kept; the year of the due date is dropped.
        item.day = day.get(Calendar.DAY_OF_MONTH);
        item.month = day.get(Calendar.MONTH) + 1;
        item.hour = hour;
        return item;
    }
}
