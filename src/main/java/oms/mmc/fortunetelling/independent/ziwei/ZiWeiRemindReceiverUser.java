/*
 * Sends staged reminder notifications based on how many stored persons exist and whether they have
 * paid. A broadcast, or this receiver's own alarm, leads to checkUserStatus. That method runs its
 * check at most once per calendar day, unless the intent carries "add_person_action". It sorts the
 * user into "nouser", "nopay" or "payed" and passes the PushPrefs push day for that type to
 * processPayState. processPayState marks the stage, may call pushMessageByType to show a
 * notification, and sets the next alarm some days ahead. PushPrefs holds the shared state:
 * per-stage marks, push days, saved times and the last check time.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.provider.PayData;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.ziwei.util.PushPrefs;
import app.util.Logger;
import oms.mmc.util.VersionUtil;

public class ZiWeiRemindReceiverUser extends BroadcastReceiver {

	/**
	 * 发送广播，立即触发一次用户状态检查。
	 */
    public static void triggerRemind(Context context) {
        Intent intent = new Intent(context, ZiWeiRemindReceiverUser.class);
        context.sendBroadcast(intent);
    }

    /**
     * 在若干天后设置每小时重复的提醒闹钟
     */
    private static void scheduleAlarmAfterDays(Context context, int days) {
        // Example: days = 2 at Monday 10:00 gives a first fire on Wednesday at 10:00, then hourly.
        // The existing alarm with request code 100 for this component is cancelled first, so only
        // one remains.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        long time = calendar.getTimeInMillis();

        /* 设置定期定时闹钟提醒推送消息 */
        PendingIntent sender =
            PendingIntent.getBroadcast(context, 100,
                                       new Intent(context, ZiWeiRemindReceiverUser.class), 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);

        // 调试时拼出下次通知时间
        if (Logger.debugEnabled) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int mi = calendar.get(Calendar.MINUTE);
            int s = calendar.get(Calendar.SECOND);
            StringBuilder sb = new StringBuilder();
            sb.append("User 用户下次通知时间::");
            sb.append(String.format("时间:%d-%d-%d %d:%d:%d", y,m,d,h,mi,s));
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_HOUR, sender);
    }


    //程序类型,nouser,nopay,payed
    private static void processPayState(Context context,int payState, String appType, PersonInfo info) {
    	// The key joins type and stage, for example "nopay2". Stages 0, 2, 7 and 30 lead to delays
    	// of 2, 7, 30 and 30 days. Stage 0 acts only while unmarked and shows no notification.
    	// Stage 30 does not save a time. Any other value does nothing and sets no new alarm.
    	String key = appType+payState;
    	boolean flag = PushPrefs.isMarked(context, key); // 获取标记

    	if (payState == 0 && !flag) {
    		PushPrefs.mark(context, key);
    		scheduleAlarmAfterDays(context, 2); // 2天后通知
    		PushPrefs.saveTime(context, appType, System.currentTimeMillis());
    	} else if (payState == 2) {
    		PushPrefs.mark(context, key);
    		pushMessageByType(context, appType, info);
    		scheduleAlarmAfterDays(context, 7); // 7天后
    		PushPrefs.saveTime(context, appType, System.currentTimeMillis());
    	} else if (payState == 7) {
    		PushPrefs.mark(context, key);
    		pushMessageByType(context, appType, info);
    		scheduleAlarmAfterDays(context, 30);// 30天后
    		PushPrefs.saveTime(context, appType, System.currentTimeMillis());
    	} else if (payState == 30) {
    		PushPrefs.mark(context, key);
    		pushMessageByType(context, appType, info);
    		scheduleAlarmAfterDays(context, 30); // 下个月再来。
    	}
    }

    /**
     * 检查用户的使用状态
     */
    private static void checkUserStatus(Context context, Intent intent) {
    	// Only the calendar date of now and of the last check are compared, not the time of day.
    	Calendar calendar = Calendar.getInstance();
    	int year  = calendar.get(Calendar.YEAR);
    	int month = calendar.get(Calendar.MONTH);
    	int day = calendar.get(Calendar.DATE);

    	long lastTime = PushPrefs.getLastCheckTime(context); //检查记录的上一次时间
    	Calendar lastSaved = Calendar.getInstance();
    	lastSaved.setTimeInMillis(lastTime);
    	int lasty = lastSaved.get(Calendar.YEAR);
    	int lastm = lastSaved.get(Calendar.MONTH);
    	int lastd = lastSaved.get(Calendar.DATE);

    	boolean addUserAction = false;
    	String action = intent.getAction();
    	if ("add_person_action".equals(action)) {
    		addUserAction = true;
    	}

    	// The check time is updated before the work, so a later broadcast on the same date is
    	// skipped unless it is an add-person broadcast.
    	if (lastTime == -1 || addUserAction || lasty != year || lastm != month || lastd != day) {
    		//检查是否有添加用户
    		PushPrefs.updateCheckTime(context);
			List<PersonInfo> mList = PersonInfoProvider.getAllPersons(context);
			// 如果至少有两个PersonInfo
			if (mList.size() >= 2) {
				// 有添加用户
				String current = RemindSettings.getDefaultPersonId(context);
				// The last two entries of PAY_KEY_ITEMS are left out of the paid test.
				int length = PayData.PAY_KEY_ITEMS.length-2;
				boolean hasNotPayUser = false; //是否有未付费人员
				boolean isByName      = false;
				boolean payed        = false;

				PersonInfo pinfo = null;
				for (PersonInfo info : mList) {
					// Excluded persons count neither as paid nor as unpaid.
					if (info.isExcluded()) {
						continue;
					}
					// The person counts as paid when any of the checked keys was bought.
					payed = false;
					for (int i=0;i<length;i++) {
						payed |= info.isPaid(PayData.PAY_KEY_ITEMS[i]);
					}
					// An unpaid default person takes priority: it gets the "nopay" stage and the
					// scan stops, which also keeps the later checks from running.
					if (info.getPersonId().equals(current) && payed==false) {
						isByName = true;
						int payState = PushPrefs.getPushDay(context, "nopay");
						processPayState(context, payState, "nopay", info);
						break;
					}
					// Without the default person matching, the last unpaid person in list order is
					// the one used for the notification.
					if (payed == false) {
						hasNotPayUser = true;
						pinfo = info;
					}
				}

				if (hasNotPayUser && !isByName) {
					int payState = PushPrefs.getPushDay(context, "nopay");
					processPayState(context, payState, "nopay", pinfo);
				}

				// With no unpaid person found, payed holds the (paid) state of the last person
				// scanned.
				if (payed && !hasNotPayUser) {
					int payState = PushPrefs.getPushDay(context, "payed");
					processPayState(context, payState, "payed", null);
				}
			} else {
				// With fewer than two stored persons, the "nouser" path is taken, whatever their
				// payment state.
				int payState = PushPrefs.getPushDay(context, "nouser");//获取添加天数，vlaue表示天数,
                processPayState(context, payState, "nouser", null);
			}
    	}
    }

    private static void showNotification(Context context, Intent intent, String text) {
        // All three message types share request code 111 and one notification id, so each new
        // reminder replaces the previous one and its tap target.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int rid = 2014113019;
        nm.cancel(rid);
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.ziwei_plug_ic_launcher;
        notification.contentIntent = contentIntent;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.ziwei_plug_yuncheng_notify_layout);
        notification.contentView.setTextViewText(R.id.push_content, text);
        nm.notify(rid, notification);
    }

    /**
     * 获取推送值，并显示
     */
    private static void pushMessageByType(Context context, String uid,
            PersonInfo personNameOrMingPanPersonId){
    	String demoWords = "";
    	// row selects the entry in each words array: 0 normally, 1 when the version code is at
    	// least 100. In the "nopay" case it also picks the action.
    	int row = 0;
    	if (VersionUtil.getVersionCode() >= 100) {
    		row = 1;
    	}

		if (uid.equals("nouser")) {
			demoWords = context.getResources().getStringArray(R.array.ziwei_push_words_part1)[row];
			Intent intent = createAddPersonIntent(context);
			showNotification(context, intent, demoWords);
		} else if (uid.equals("nopay")) {
			demoWords = context.getResources().getStringArray(R.array.ziwei_push_words_part2)[row];

	        Bundle bundle = new Bundle();
	        String[] action = {"push_action_tianpan","push_action_liunian"};
	        bundle.putString("push_action_type", action[row]);
	        // "push_action_tianpan" (row 0) gives position 2. "push_action_liunian" (row 1) gives
	        // position 0.
	        bundle.putInt("push_action_postion", action[row].equals("push_action_tianpan")?2:0);
	        bundle.putString("yuncheng_notify_person_id_new", personNameOrMingPanPersonId.getPersonId());

			// The chosen words are a format string that takes the person's name as its argument.
			String msg = String.format(demoWords, personNameOrMingPanPersonId.getName());
			Intent intent = new Intent(context, PushActivity.class);
			intent.putExtras(bundle);
			showNotification(context, intent, msg);
		} else if (uid.equals("payed")) {
			demoWords = context.getResources().getStringArray(R.array.ziwei_push_words_part3)[row];
			Intent intent = createAddPersonIntent(context);
			showNotification(context, intent, demoWords);
		}
    }

    /**
     * 发送添加用户消息
     */
    public static void sendAddPersonBroadcast(Context context) {
        Intent intent = new Intent(context, ZiWeiRemindReceiverUser.class);
        // This action makes checkUserStatus run even if a check already happened today.
        intent.setAction("add_person_action");
        context.sendBroadcast(intent);
    }

    /**
     * 跳转添加用户界面
     */
    private static Intent createAddPersonIntent(Context context) {
        return new Intent(context, AddPersonActivity.class);
    }


	@Override
	public void onReceive(Context context, Intent intent) {
		// 检查设置中用不提醒
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("yuncheng_notify_enable_key", true);
        // A missing key reads as true, so reminders stay on until the user turns them off.
        if (!enabled) {
        	return;
        }
        checkUserStatus(context, intent);
	}

}
