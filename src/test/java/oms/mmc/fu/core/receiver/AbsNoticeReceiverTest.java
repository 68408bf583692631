package oms.mmc.fu.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import oms.mmc.fu.core.module.reminder.ReminderManager;

/** The talisman reminders wake LocalPushReceiver, which arms its step one interval (an hour) ahead, not five seconds. */
@RunWith(RobolectricTestRunner.class)
public class AbsNoticeReceiverTest {

    @Test
    public void wakeArmsTheStepAtTheHourlyInterval() {
        Context app = RuntimeEnvironment.getApplication();
        // Taken before sync so it is a safe lower bound for the trigger time.
        long before = System.currentTimeMillis();
        // Scheduling may be posted; idling runs it before the alarm is read.
        ReminderManager.getInstance(app).sync();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 60 * 60 * 1000 = 3,600,000 ms, one hour. The first trigger is at least that far from the
        // start, not seconds away.
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + 60 * 60 * 1000L);
        // The alarm's pending intent is a broadcast to LocalPushReceiver with the step action.
        Intent step = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocalPushReceiver.class.getName(), step.getComponent().getClassName());
        assertEquals("oms.mmc.ACTION_NOTICE_STEP", step.getAction());
    }
}
