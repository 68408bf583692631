/*
 * A base for timed notices: every broadcast this receiver gets re-arms a repeating wake-up alarm
 * and then hands off to the subclass's handleNotice. The alarm targets this same receiver class
 * with a step action, so each alarm delivery repeats the cycle. The alarm manager and pending
 * intent are created on the first delivery and reused while the instance lives. cancelAlarm relies
 * on onReceive having created them first.
 */
package oms.mmc.fu.core.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 定时通知框架，使用AlarmManager机制定时触发。
 */
public abstract class AbsNoticeReceiver extends BroadcastReceiver {
	/**
	 * Repeat period in milliseconds: 1000 × 60 × 60 = 3,600,000, one hour.
	 */
	private long interval = 1000 * 60 * 60; // 1小时
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private boolean firstReceive = true;

	protected final void cancelAlarm() {
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * 处理提示
	 * 
	 * @param context
	 */
	protected abstract void handleNotice(Context context);

	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		System.out.print("dade_intent:" + receivedIntent.getAction());

		if (firstReceive) {
			firstReceive = false;
			// 使用默认的轮询间隔
			interval = 1000 * 60 * 60; // 1 hours

			// check time
			if (interval < 1000) {
				interval = 1000 * 60 * 60; // 1 hours
			}
			
		}
		
		String action = receivedIntent.getAction();
		if (!TextUtils.isEmpty(action)) {
			// 唤醒动作目前不做额外处理
			if (action.equals("oms.mmc.ACTION_NOTICE_WAKE")) {
			}
		}

		// Request code 50 with FLAG_UPDATE_CURRENT yields a matching pending intent on every call,
		// so the cancel below plus setRepeating replaces the earlier schedule instead of stacking
		// alarms.
		if (alarmManager == null || pendingIntent == null) {
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Intent intent = new Intent(context, this.getClass());
			intent.setAction("oms.mmc.ACTION_NOTICE_STEP");
			pendingIntent = PendingIntent.getBroadcast(context, 50, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		cancelAlarm();
		 // The next step fires one interval from now (one hour by default), then every interval.
		 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
		
		
		// Runs after rescheduling, so a subclass that calls cancelAlarm here stops the alarm that
		// was just set.
		handleNotice(context);

	}

}
