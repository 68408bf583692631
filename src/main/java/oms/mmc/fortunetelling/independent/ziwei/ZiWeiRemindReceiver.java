/*
 * Posts a once-a-day notification with five fortune percentages for one stored person, at the hour
 * and minute set in RemindSettings. It runs when triggerRemind sends a broadcast or when its own
 * repeating alarm fires. onReceive compares the clock and the "last_notify_time" preference with
 * the set time. It then notifies, schedules an alarm for later today, or schedules one for
 * tomorrow. Each path ends with scheduleAlarm, which keeps a single hourly repeating alarm pointed
 * back at this receiver.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.ziwei.util.FortuneScores;

public class ZiWeiRemindReceiver extends BroadcastReceiver {

	/**
	 * The span covers the whole string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right
	 * after it in the builder from taking on the same color.
	 */
	private static SpannableString createHighlightedText(String text, int color) {
	    SpannableString spannableString = new SpannableString(text);
	    spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    return spannableString;
	}

    public static void triggerRemind(Context context) {
        Intent intent = new Intent(context, ZiWeiRemindReceiver.class);
        context.sendBroadcast(intent);
    }

    /**
     * Cancelling first with an equal PendingIntent (request code 100, same component) leaves only
     * one alarm. Because it repeats hourly from time, a fire that lands past the target minute
     * still calls onReceive, which moves the alarm on.
     */
    private static void scheduleAlarm(Context context, long time) {
        PendingIntent sender =
            PendingIntent.getBroadcast(context, 100,
                                       new Intent(context, ZiWeiRemindReceiver.class), 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);

        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_HOUR, sender);
    }

    /**
     * Example: at 22:30 on day D with a setting of 08:15, the alarm is set for D+1 at 08:15:00.
     */
    private static void scheduleNextDay(Context context) {
        int hour = RemindSettings.getRemindHour(context);
        int minute = RemindSettings.getRemindMinute(context);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        scheduleAlarm(context, calendar.getTimeInMillis());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key reads as true, so reminders are on until the user turns them off.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("yuncheng_notify_enable_key", true);
        if (!enabled) {
        	return;
        }

        String personId = RemindSettings.getRemindPersonId(context);
        if (personId == null) {
        	// The fallback may also be null or empty; that case is checked before any notification
        	// is built.
        	personId = RemindSettings.getDefaultPersonId(context); // 默认使用的Person
        }
        int hour = RemindSettings.getRemindHour(context);
        int minute = RemindSettings.getRemindMinute(context);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        int h = now.get(Calendar.HOUR_OF_DAY);
        int m = now.get(Calendar.MINUTE);

        long lastNotifyTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("last_notify_time", -1);

        // -1 is the default for "never notified", so the first run skips the same-day check.
        if (lastNotifyTime != -1) {
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(lastNotifyTime);
            int lastYear = last.get(Calendar.YEAR);
            int lastMonth = last.get(Calendar.MONTH);
            int lastDay = last.get(Calendar.DAY_OF_MONTH);

            // A notification was already posted on today's calendar date, so nothing is shown and
            // the alarm moves to tomorrow.
            if (year == lastYear && lastMonth == month && day == lastDay) {
                scheduleNextDay(context);
                return;
            }
        }

        // This posts only inside the set hour, at or after the set minute. With a setting of
        // 08:15, a run at 08:40 notifies. A run at 09:05 reaches the last branch and only
        // reschedules.
        if (h == hour && m >= minute) {
            long current = System.currentTimeMillis();
            // The time is saved before the person is looked up, so today counts as done even when
            // no notification can be built. commit writes the value before the method goes on.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("last_notify_time", current)
                .commit();

            if (personId != null && !personId.equals("")) {
                PersonInfo info = PersonInfoProvider.getPerson(context,personId);
                if (info != null) {
                    Intent ni = new Intent(context, MainActivityNew.class);
                    ni.putExtra("notification", true);
                    ni.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		ni.putExtra("yuncheng_notify_person_id_new", personId);

                    // Scores are computed for the person's birthday and gender against the current
                    // moment.
                    FortuneScores scores = FortuneScores.calculate(context, info.getBirthday(),info.getGender(), Calendar.getInstance());
                    int cQ   = scores.getCqScore();
                    int yN   = scores.getYnScore();
                    int sY   = scores.getSyScore();
                    int xY   = scores.getXyScore();
                    int tD   = scores.getTdScore();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String title = context.getString(R.string.ziwei_plug_yuncheng_notify_title,info.getName());
                    String content1 = context.getString(R.string.ziwei_plug_yuncheng_notify_content1);
                    String content2 = context.getString(R.string.ziwei_plug_yuncheng_notify_content2);
                    String content3 = context.getString(R.string.ziwei_plug_yuncheng_notify_content3);
                    String content4 = context.getString(R.string.ziwei_plug_yuncheng_notify_content4);
                    String content5 = context.getString(R.string.ziwei_plug_yuncheng_notify_content5);

					// The result is the title followed by five "label + score%" pairs separated by
					// "、". For example, cQ = 80 appends "80%" in the score color.
					builder.append(createHighlightedText(title, 0xFFC16847))
					.append(content1).append(createHighlightedText(cQ + "%", 0xFF6ABB00)).append("、")
					.append(content2).append(createHighlightedText(yN + "%", 0xFF6ABB00)).append("、")
					.append(content3).append(createHighlightedText(sY + "%", 0xFF6ABB00)).append("、")
					.append(content4).append(createHighlightedText(xY + "%", 0xFF6ABB00)).append("、")
					.append(content5).append(createHighlightedText(tD + "%", 0xFF6ABB00));

                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // request code 111, so the tap carries this person id.
                    PendingIntent contentIntent = PendingIntent.getActivity(context,111, ni,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    int rid = 2013113019;
                    // With a fixed id, any earlier reminder is removed before the new one is
                    // posted.
                    nm.cancel(rid);
                    Notification notification = new Notification();
                    notification.when = System.currentTimeMillis();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.icon = R.drawable.ziwei_plug_ic_launcher;
                    notification.contentIntent = contentIntent;
                    notification.contentView = new RemoteViews(context.getPackageName(), R.layout.ziwei_plug_yuncheng_notify_layout);
                    notification.contentView.setTextViewText(R.id.push_content, builder);

                    nm.notify(rid, notification);
                }
            }
            scheduleNextDay(context);
        } else if (h < hour || (h == hour && m < minute)) {
            int setting_hour = RemindSettings.getRemindHour(context);
            int setting_minute = RemindSettings.getRemindMinute(context);

            Calendar setting = Calendar.getInstance();
            setting.set(Calendar.HOUR_OF_DAY, setting_hour);
            setting.set(Calendar.MINUTE, setting_minute);
            setting.set(Calendar.SECOND, 0);

            scheduleAlarm(context, setting.getTimeInMillis());
        } else {
            // Past the set hour, such as 09:05 against 08:15: no notification today, next try
            // tomorrow.
            scheduleNextDay(context);
        }
    }

}
