package oms.mmc.fortunetelling.independent.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.provider.DataStateHelper;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;
import oms.mmc.web.WebIntentParams;

/** The purple-star screens and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ZiWeiJobsTest {
    /**
     * All reminders, providers and preferences below use this one application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void dailyReminderPostsTheFortuneOfTheChosenPerson() {
        // The returned id is what the reminder preference and the notification extra carry.
        String id = PersonInfoProvider.addPerson(app, "李四", 0, 662688000000L);
        Calendar now = Calendar.getInstance();
        // The person and time are stored as the settings screens would leave them. The hour is the
        // current one, with minute 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("main_yuncheng_person_ids", id)
                .putInt("yuncheng_notify_hour", now.get(Calendar.HOUR_OF_DAY)).putInt("yuncheng_notify_minute", 0).commit();
        // The receiver is called directly; no broadcast or alarm is involved.
        new ZiWeiRemindReceiver().onReceive(app, new Intent(app, ZiWeiRemindReceiver.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The daily reminder posts under this id, which differs from the user-state reminder's.
        Notification n = shadowOf(nm).getNotification(2013113019);
        assertNotNull(n);
        assertEquals(MainActivityNew.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Tapping the notification opens the main screen for the stored person.
        assertEquals(id, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("yuncheng_notify_person_id_new"));
    }

    @Test
    public void userReminderPushesNopayForAnUnpaidPersonAfterTwoDays() {
        // Two people are stored before the receiver runs.
        PersonInfoProvider.addPerson(app, "甲", 1, 631152000000L);
        PersonInfoProvider.addPerson(app, "乙", 0, 662688000000L);
        // Stage 0 is marked as pushed three days ago, which is past the two-day wait.
        app.getSharedPreferences("ziwei_push", Context.MODE_PRIVATE).edit().putBoolean("mark_nopay0", true)
                .putLong("time_nopay", System.currentTimeMillis() - 3L * 24 * 3600 * 1000).commit();
        new ZiWeiRemindReceiverUser().onReceive(app, new Intent(app, ZiWeiRemindReceiverUser.class));
        // The user-state reminder posts under its own id, so it does not replace the daily one.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2014113019);
        assertNotNull(n);
        Intent push = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        // After pushing, the receiver records the next stage as done.
        assertTrue(app.getSharedPreferences("ziwei_push", Context.MODE_PRIVATE).getBoolean("mark_nopay2", false));
    }

    @Test
    public void personSelectTogglesTheChosenPerson() {
        String id = PersonInfoProvider.addPerson(app, "丙", 1, 631152000000L);
        PersonSelectActivity screen = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.person_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The first tap stores the row's person id as the chosen one.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getString("main_yuncheng_person_ids", null));
        // tapping the chosen person again (a different String object) clears the choice
        PersonSelectActivity again = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list2 = again.findViewById(R.id.person_listview);
        android.view.View row = list2.getAdapter().getView(0, null, list2);
        // The tag is equal to the id but is not the same object. The choice is cleared only if the
        // screen compares ids with equals.
        row.setTag(new String(id));
        row.performClick();
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(app).getString("main_yuncheng_person_ids", null));
    }

    @Test
    public void welcomeInitialisesArmsRemindersAndOpensTheMainScreen() throws Exception {
        // the host app initialises the Facebook SDK that the welcome screen's app events need;
        // the SDK's background work (its requests to its servers) is not run in tests
        com.facebook.FacebookSdk.setExecutor(command -> { });
        // The SDK will not initialise without an application id; any value serves here.
        com.facebook.FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        com.facebook.FacebookSdk.sdkInitialize(app);
        String id = PersonInfoProvider.addPerson(app, "张三", 1, 631152000000L);
        Intent start = new Intent(app, WelcomeActivity.class).putExtra("main_yuncheng_person_ids", id);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        // The reminder setup flag is written during setup(), before any delay.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("yuncheng_notify_setup", false));
        // 3 s of looper time covers the welcome screen's delayed start of the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        MainActivityNew screen = Robolectric.buildActivity(MainActivityNew.class, main).setup().get();
        assertEquals("张三", ((TextView) screen.findViewById(R.id.ziwei_plug_main_person)).getText().toString());
        // Data initialisation runs on another thread. This polls up to 50 × 20 ms = 1 s of real
        // time.
        for (int i = 0; i < 50 && !DataStateHelper.get(app).isDataInitialized(); i++) {
            Thread.sleep(20);
        }
        assertTrue(DataStateHelper.get(app).isDataInitialized());
        // both reminders were triggered: the user-state one armed its first 2-day wait
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void settingsOpenTheLessonsThePagesAndSaveTheReminderTime() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ziwei_plug_setting_xuetang).performClick();
        assertEquals(XueTangActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.ziwei_plug_setting_about_us).performClick();
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        // The web screen reads its title and page from this parcelable extra.
        WebIntentParams page = web.getParcelableExtra("com_velviria_web_intent_params");
        assertEquals("关于我们", page.mTitle);

        setting.findViewById(R.id.ziwei_plug_setting_notify).performClick();
        Intent notify = shadowOf(setting).getNextStartedActivity();
        YunChengSettingActivity reminder = Robolectric.buildActivity(YunChengSettingActivity.class, notify).setup().get();
        TimePicker time = (TimePicker) reminder.findViewById(R.id.ziwei_plug_yuncheng_setting_time);
        // These calls set a time the save button then reads from the picker.
        time.setCurrentHour(21);
        time.setCurrentMinute(30);
        reminder.findViewById(R.id.ziwei_plug_yuncheng_setting_save).performClick();
        // The saved time is read back through RemindSettings, not from the picker.
        assertEquals(21, RemindSettings.getRemindHour(app));
        assertEquals(30, RemindSettings.getRemindMinute(app));
        assertTrue(reminder.isFinishing());
    }
}
