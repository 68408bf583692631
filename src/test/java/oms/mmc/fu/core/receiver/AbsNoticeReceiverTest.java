package oms.mmc.fu.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Issue 14 job 1: the notice receiver re-arms one interval (an hour) ahead, not five seconds. */
@RunWith(RobolectricTestRunner.class)
public class AbsNoticeReceiverTest {

    static class Counting extends AbsNoticeReceiver {
        int notices;

        @Override
        protected void handleNotice(Context context) {
            notices++;
        }
    }

    @Test
    public void stepRearmsAtTheHourlyInterval() {
        Context app = RuntimeEnvironment.getApplication();
        Counting receiver = new Counting();
        long before = System.currentTimeMillis();
        receiver.onReceive(app, new Intent("oms.mmc.ACTION_NOTICE_STEP"));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + 60 * 60 * 1000L);
        assertEquals(1, receiver.notices);
    }
}
