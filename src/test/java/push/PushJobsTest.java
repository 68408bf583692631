package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.velviria.core.action.messagehandle.DownLoadAppService;
import com.velviria.core.action.ui.PushTipActivity;
import com.velviria.core.action.ui.TipDialogActivity;
import com.velviria.core.share.ui.LaunchActivity;
import com.velviria.push.core.notify.NotifyManagerIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.download.action.ActionDispatcher;
import app.share.LaunchManager;
import push.core.PushManager;
import push.umeng.handler.PushMessageHandler;
import server.StubServer;
import server.routes.InfraRoutes;
import share.launch.LaunchRecord;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * An 8 x 8 opaque PNG. It is used both as the served big image and as the launch guide image.
     */
    static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bigImageMessagePostsItsNotificationAndItsClickOpensTheUrl() throws Exception {
        // initialize installs PushMessageHandler as the agent's handler, which is checked next.
        PushManager.getInstance().initialize(app, app.getPackageName());
        PushAgent agent = PushAgent.getInstance(app);
        assertTrue(agent.getMessageHandler() instanceof PushMessageHandler);

        StubServer server = StubServer.start();
        // publishMedia returns the URL the server serves the bytes under. The notification must
        // fetch it exactly once.
        String image = InfraRoutes.publishMedia(server, "/media/big.png", png());
        String url = "https://h5.askapp.example/news?id=3";
        UMessage message = new UMessage(new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("title", "Palm tip").put("text", "Your weekly reading").put("play_sound", false))
                .put("extra", new JSONObject().put("titletext", "Palm tip").put("contentext", "Your weekly reading").put("action", "102").put("actioncontent", url).put("bigimgurl", image)));
        agent.getMessageHandler().handleMessage(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // Fetching the image takes real time and the post runs on the main looper, so each pass
        // sleeps and then idles. 250 passes of 20 ms allow up to 5 s.
        for (int i = 0; i < 250 && notification == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            notification = shadowOf(manager).getNotification(250);
        }
        assertNotNull("big-picture notification posted", notification);
        assertEquals(1, server.received("/media/big.png").size());
        // From Android 8 a notification needs a registered channel, so the channel must exist in
        // the manager.
        assertNotNull(notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Palm tip", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // play_sound false leaves the DEFAULT_SOUND bit clear.
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        boolean broadcast = false;
        // A broadcast announcing the message, carrying its actioncontent, must also have been
        // sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.velviria.umpush.msg.coming".equals(sent.getAction()) && url.equals(sent.getStringExtra("actioncontent"));
        }
        assertTrue(broadcast);

        // The click starts NotifyManagerIntentService, which dispatches the action: the URL opens.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifyManagerIntentService.class.getName(), click.getComponent().getClassName());
        // startCommand(0, 1) starts the service with no flags and start id 1.
        Robolectric.buildService(NotifyManagerIntentService.class, click).create().startCommand(0, 1);
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void eachActionDoesWhatItSays() throws Exception {
        ActionDispatcher dispatcher = new ActionDispatcher();
        dispatcher.setAllowLaunch(true);

        // 105 opens the market page of the given package.
        dispatcher.dispatch(app, "105", "com.example.other");
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());

        // 107 passes the raw JSON to TipDialogActivity as "data".
        dispatcher.dispatch(app, "107", "{\"title\":\"Tip\",\"content\":\"Hello\"}");
        Intent tip = nextStarted();
        assertEquals(TipDialogActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("{\"title\":\"Tip\",\"content\":\"Hello\"}", tip.getStringExtra("data"));

        dispatcher.dispatch(app, "108", "{\"id\":1,\"url\":\"https://h5.askapp.example\"}");
        assertEquals(PushTipActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 108 without a url starts nothing.
        dispatcher.dispatch(app, "108", "{\"id\":2}");
        assertNull(nextStarted());

        // 110 starts the class named by modulename and passes "data" along.
        dispatcher.dispatch(app, "110", "{\"modulename\":\"" + TipDialogActivity.class.getName() + "\",\"data\":\"x\"}");
        Intent module = nextStarted();
        assertEquals(TipDialogActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("x", module.getStringExtra("data"));

        // 106: an installed package without a launch screen does not crash; a missing one is downloaded.
        dispatcher.dispatch(app, "106", "{\"packagename\":\"" + app.getPackageName() + "\",\"url\":\"http://127.0.0.1/a.apk\"}");
        dispatcher.dispatch(app, "106", "{\"packagename\":\"com.example.missing\",\"url\":\"http://127.0.0.1/a.apk\"}");
        // Only the missing package starts DownLoadAppService, and its url data names that package.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadAppService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("PUSH_APP_URL_DATA").contains("com.example.missing"));
    }

    @Test
    public void launchGuideShowsItsImageAndATapDispatchesItsAction() throws Exception {
        File image = new File(app.getCacheDir(), "guide.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png());
        }
        LaunchRecord record = new LaunchRecord();
        // content is the local path of the image the guide shows.
        record.content = image.getAbsolutePath();
        // For action 105 the package comes from title, so the tap opens the market page of
        // com.example.guide.
        record.action = 105;
        record.title = "com.example.guide";
        record.showTime = 3;
        // The record is keyed 1, the same id passed to launch below.
        LaunchManager.getInstance().records.put(1, record);
        android.app.Activity main = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LaunchManager.getInstance().launch(main, 1, false, null);
        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

        LaunchActivity page = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        assertNotNull(page.mainImage.getDrawable());
        page.mainImage.performClick();
        assertEquals("market://details?id=com.example.guide", shadowOf(page).getNextStartedActivity().getDataString());
        // The tap also closes the guide.
        assertTrue(page.isFinishing());
    }
}
