/*
 * Builds local lingfu reminder notifications on top of the hourly alarm from its parent. On each
 * tick, handleNotice checks the push switch, checks whether the hour falls in the morning window
 * (9–11) or the evening window (20–23), and checks whether the stored last push time already lies
 * in that window today. A tick that qualifies posts today's period reminders, plus purchase
 * reminders in the morning. It may then refresh the fu data and post a DelayedPushTask three
 * seconds later, and finally it records the push time so later ticks in the same window stop
 * early.
 */
package oms.mmc.fu.core.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.helper.FuHints;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.reminder.ReminderItem;
import oms.mmc.fu.core.module.reminder.ReminderManager;
import oms.mmc.fu.core.module.repository.FuManager;
import oms.mmc.fu.core.ui.FyChoiceActivity;
import oms.mmc.fu.core.ui.FyLingFuActivity;

/**
 * 继承自AbsNoticeReceiver，定时检查并推送灵符相关的本地通知。
 * <p>
 * 定时任务配置{@link oms.mmc.fu.core.module.reminder.ReminderManager}
 */
public class LocalPushReceiver extends AbsNoticeReceiver {
	private Random random = new Random();

	/**
	 * 显示一个通知；
	 */
	final void showNotification(Context context, PendingIntent pi, String text) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.ic_launcher;
		notification.contentIntent = pi;
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.fy_layout_localpush_notify);
		notification.contentView.setTextViewText(R.id.fy_localpush_notify_text, text);
		// Each notification gets a random id from 0 to 9999, so a new one usually shows beside
		// earlier ones rather than replacing them.
		nm.notify(random.nextInt(10000), notification);
	}

	/**
	 * 显示指定灵符的提醒通知。
	 */
	final void showFuNotification(Context context, ReminderItem item) {
		// Opens the detail screen for the item's fu, passing the type and id read from fuCode plus
		// a true ext_data_9 flag.
		Intent intent = new Intent(context, FyLingFuActivity.class);
		int type = LingFu.getType(item.fuCode);
		int id = LingFu.getId(item.fuCode);
		intent.putExtra("ext_data", type);
		intent.putExtra("ext_data_1", id);
		intent.putExtra("ext_data_9", true);
		new StringBuilder("LocalPush:").append(LingFu.getType(item.fuCode)).append(",")
			.append(LingFu.getId(item.fuCode));
		// The fixed request code 67 with FLAG_UPDATE_CURRENT makes each call overwrite the extras
		// of the previous pending intent from this method, so an older notification from here
		// opens the latest fu.
		PendingIntent pi = PendingIntent.getActivity(context, 67, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification(context, pi, item.text);
	}

	/**
	 * 购买后的开光、加持提醒。
	 */
	private void pushPurchaseReminders(Context context) {
		// Shows every purchase reminder whose day and month match today; the year is not compared.
		ReminderManager rm = ReminderManager.getInstance(context);
		List<ReminderItem> reminders = rm.getPurchaseReminders(context);

		Calendar c = Calendar.getInstance();
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so adding one gives 1–12 to match item.month; for example,
		// March yields 3.
		int currentMonth = c.get(Calendar.MONTH) + 1;// 月份从1开始

		new StringBuilder("current day=").append(currentDay)
			.append(", month=").append(currentMonth);

		for (ReminderItem item : reminders) {
			// 如果是当前同一天，那么展示
			if (item.day == currentDay && item.month == currentMonth) {
				Intent i = new Intent(context, FyLingFuActivity.class);
				i.putExtra("ext_data", LingFu.getType(item.fuCode));
				i.putExtra("ext_data_1", LingFu.getId(item.fuCode));
				i.putExtra("ext_flag", -1);
				// Pre-increment gives each notification its own request code (69, 70, …), so the
				// pending intents stay distinct instead of sharing extras.
				PendingIntent pi = PendingIntent.getActivity(context, ++notifyRequestCode, i,
					PendingIntent.FLAG_UPDATE_CURRENT);

				showNotification(context, pi, item.text);

				// Records the kaiguang event if the fu lacks kaiguang, otherwise the jiachi event
				// if it lacks jiachi; a fu that has both records nothing.
				if (!LingFu.isKaiguang(item.fuCode)) {
					FuHints.recordEvent(context, "购买后开光提醒", "购买15日后开光提醒");
				} else if (!LingFu.isJiachi(item.fuCode)) {
					FuHints.recordEvent(context, "购买后加持提醒", "购买30日后加持提醒");
				}

			}
		}
	}

	/**
	 * Static, so it is shared across receiver instances and starts again at 68 whenever the
	 * process is recreated.
	 */
	private static int notifyRequestCode = 68;

	/**
	 * 推送早晚
	 */
	private void pushForPeriod(Context context, boolean isMorning) {
		// Posts each period reminder dated today (month and day) whose hour falls in the requested
		// half: hour at most 11 for morning, at least 20 for evening.
		ReminderManager r = ReminderManager.getInstance(context);
		List<ReminderItem> items = r.getPeriodReminders();
		final Calendar calendar = Calendar.getInstance();

		int i = calendar.get(Calendar.MONTH) + 1;// 月份从1开始
		int d = calendar.get(Calendar.DATE);

		for (ReminderItem item : items) {

			// 判断是否符合今天的这个时间段，符合就显示通知栏
			if ((!((item.hour <= 11 && isMorning) || (item.hour >= 20 && !isMorning)) || item.day != d || item.month != i)) {
				continue;
			}

			if (isMorning) {
				FuHints.recordMorningPush(context);
			} else {
				FuHints.recordEveningPush(context);
			}

			// An id of 255 opens the category list with id -1 instead of a single fu's screen.
			final Class<?> clazz = (255 == LingFu.getId(item.fuCode)) ? FyChoiceActivity.class : FyLingFuActivity.class;
			final Intent intent = new Intent(context, clazz);
			int id = LingFu.getId(item.fuCode);
			int type = LingFu.getType(item.fuCode);
			intent.putExtra("ext_data", type);
			intent.putExtra("ext_data_1", (255 == id) ? -1 : id);
			// ext_tag 1 or 2 lets FyChoiceActivity record the tap as a morning or evening push.
			intent.putExtra("ext_tag", isMorning ? 1 : 2);

			PendingIntent pi = PendingIntent.getActivity(context, ++notifyRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			showNotification(context, pi, item.text);

		}

	}

	/**
	 * Refreshes the fu repository, then runs a DelayedPushTask three seconds later on a Handler
	 * bound to the current thread's looper.
	 */
	private void scheduleNextPush(final Context context) {
		final FuManager fy = FuManager.getInstance(context);
		fy.refresh();

		// 刷新数据后延时推送
		new Handler().postDelayed(new DelayedPushTask(this, context), 3000);
	}

	@Override
	protected final void handleNotice(Context context) {
		final ReminderManager r = ReminderManager.getInstance(context);

		// With push disabled, the repeating alarm that the parent just set is dropped, so ticks
		// stop until something re-arms it.
		if (!r.isPushEnabled()) {
			cancelAlarm();
		} else {
			long lastSendTime = r.getLastPushTime();
			final Calendar lastCalendar = Calendar.getInstance();
			lastCalendar.setTimeInMillis(lastSendTime);

			final Calendar calendar = Calendar.getInstance();
			int h = calendar.get(Calendar.HOUR_OF_DAY);

			// Hours are read on the 24-hour clock; for example, 21 falls in the evening window and
			// 12 falls in neither, so a noon tick does nothing.
			boolean morningTime = (h >= 9 && h <= 11);
			boolean eveningTime = (h >= 20 && h <= 23);

			if (morningTime || eveningTime) {
				// Only a push earlier today in the same window stops this one; for example, a last
				// push at 10:xx with now at 11:xx returns, while a last push at 10:xx with now at
				// 21:xx goes on.
				if (lastCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
						&& lastCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
						&& lastCalendar.get(Calendar.DATE) == calendar.get(Calendar.DATE)) {
					int lh = lastCalendar.get(Calendar.HOUR_OF_DAY);
					if ((morningTime && (lh >= 9 && lh <= 11)) || (eveningTime && (lh >= 20 && lh <= 23))) {
						new StringBuilder("[localpush] 这个时间段已经推送过了..:").append(lastCalendar.get(Calendar.DATE))
							.append(",").append(lastCalendar.get(Calendar.HOUR_OF_DAY))
							.append(",").append(lastCalendar.get(Calendar.HOUR_OF_DAY));
						return;
					}
				}

				new StringBuilder("[localpush] 开始处理推送。时间: ").append(calendar.getTime().toString());

				// Mornings post period and purchase reminders; evenings post only period
				// reminders.
				if(morningTime){
					pushForPeriod(context, true);
					
					pushPurchaseReminders(context);
				}
				
				if(eveningTime){
					pushForPeriod(context, false);
				}
				 

				// 周日、一、三、五上午，其余日子晚上
				final Calendar calendar2 = Calendar.getInstance();
				int day = calendar2.get(Calendar.DAY_OF_WEEK);
				int hour = calendar2.get(Calendar.HOUR_OF_DAY);
				// Re-reads the clock after posting; scheduleNextPush runs on Sunday, Monday,
				// Wednesday and Friday mornings, and on the evenings of the other days.
				if (Calendar.MONDAY == day || Calendar.WEDNESDAY == day || Calendar.FRIDAY == day
						|| Calendar.SUNDAY == day) {
					if (hour >= 9 && hour <= 11) {
						scheduleNextPush(context);
					}
				} else {
					if (hour >= 20 && hour <= 23) {
						scheduleNextPush(context);
					}
				}

				// Stores the time read at the start of the check, so the next tick in the same
				// window returns early.
				r.setLastPushTime(calendar.getTimeInMillis());
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}
}
