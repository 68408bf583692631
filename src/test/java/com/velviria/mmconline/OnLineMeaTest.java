package com.velviria.mmconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.online.db.OnlineDbHelper;
import app.online.db.OnlineOrderStore;
import app.util2.AppUtils;
import com.velviria.mmconline.view.NestFullListView;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.KSXMainActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.MyApplication;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.model.UserModel;
import server.StubServer;

/** The online measure opened as KSXMainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class OnLineMeaTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        MyApplication.isGlobal = true;
    }

    @After
    public void tearDown() {
        MyApplication.isGlobal = false;
    }

    private static void waitFor(View list) throws InterruptedException {
        for (int i = 0; i < 100 && ((NestFullListView) list).getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineMeasureRecoversTheOrdersOfThisDevice() throws Exception {
        KSXMainActivity main = Robolectric.buildActivity(KSXMainActivity.class).setup().get();
        main.openRule("mingli_calravio");
        Intent opened = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (OnLineMeaActivity.class.getName().equals(i.getComponent().getClassName())) opened = i;
        }
        WebIntentParams params = opened.getParcelableExtra("com_velviria_web_intent_params");
        assertEquals("111111", params.mProductId);

        String device = AppUtils.getDeviceId(RuntimeEnvironment.getApplication());
        server.table("online_orders").add(new JSONObject().put("productid", "111111").put("deviceid", device)
                .put("orderId", "A100").put("userType", 0).put("name", "张三").put("calravioName", "八字详批"));
        server.table("online_orders").add(new JSONObject().put("productid", "222222").put("deviceid", device)
                .put("orderId", "B200").put("userType", 0).put("name", "李四").put("calravioName", "八字详批"));

        OnLineMeaActivity online = Robolectric.buildActivity(OnLineMeaActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.com_velviria_online_empty).getVisibility());
        online.getTopBarView().getRightButton().performClick();
        View list = online.findViewById(R.id.com_velviria_online_list);
        waitFor(list);

        NestFullListView rows = (NestFullListView) list;
        assertEquals(1, rows.getChildCount());
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.com_velviria_online_item_name)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(online).getNextStartedActivity();
        assertEquals(OnLineMeaDetailActivity.class.getName(), detail.getComponent().getClassName());

        OnLineMeaDetailActivity page = Robolectric.buildActivity(OnLineMeaDetailActivity.class, detail).setup().get();
        page.findViewById(R.id.com_velviria_online_detail_open).performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        WebIntentParams result = browser.getParcelableExtra("com_velviria_web_intent_params");
        assertTrue(result.mUrl.endsWith("orderid=A100"));
    }

    @Test
    public void newPersonOpensTheMeasurePageAndAWrongBirthdayIsRefused() {
        OnLineMeaActivity online = Robolectric.buildActivity(OnLineMeaActivity.class,
                new Intent().putExtra("com_velviria_web_intent_params", new WebIntentParams())).setup().get();
        online.findViewById(R.id.com_velviria_online_add_btn).performClick();
        ShadowActivity.IntentForResult form = shadowOf(online).getNextStartedActivityForResult();
        assertEquals(OnLineUserManagerActivity.class.getName(), form.intent.getComponent().getClassName());

        OnLineUserManagerActivity manager = Robolectric.buildActivity(OnLineUserManagerActivity.class, form.intent).setup().get();
        ((EditText) manager.findViewById(R.id.com_velviria_online_name)).setText("王五");
        ((EditText) manager.findViewById(R.id.com_velviria_online_birthday)).setText("1990-13-01");
        manager.findViewById(R.id.com_velviria_online_save).performClick();
        assertTrue(!manager.isFinishing());

        ((EditText) manager.findViewById(R.id.com_velviria_online_birthday)).setText("1990-02-01");
        manager.findViewById(R.id.com_velviria_online_save).performClick();
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());

        shadowOf(online).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        Intent browser = shadowOf(online).getNextStartedActivity();
        WebIntentParams measure = browser.getParcelableExtra("com_velviria_web_intent_params");
        assertTrue(measure.mUrl.contains("name=%E7%8E%8B%E4%BA%94"));
        assertTrue(measure.mUrl.contains("gender=1"));
    }

    @Test
    public void aBirthdayBefore1970IsSaved() throws Exception {
        OnLineUserManagerActivity manager = Robolectric.buildActivity(OnLineUserManagerActivity.class).setup().get();
        ((EditText) manager.findViewById(R.id.com_velviria_online_name)).setText("赵六");
        ((EditText) manager.findViewById(R.id.com_velviria_online_birthday)).setText("1965-03-08");
        manager.findViewById(R.id.com_velviria_online_save).performClick();
        assertTrue(manager.isFinishing());
        com.velviria.mmconline.data.model.OnLineTransData person =
                shadowOf(manager).getResultIntent().getParcelableExtra(OnLineMeaFragment.KEY_TRANS_DATA);
        assertTrue(new JSONObject(person.getText()).getLong("birthday") < 0);
    }

    @Test
    public void aMigrationThatFailsPartWayLeavesNoTransactionOpen() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new OnlineDbHelper(RuntimeEnvironment.getApplication()).createTable(db);
        UserModel withOrder = new UserModel(0, "张三", 631152000L, 1, 0);
        withOrder.orderId = "A100";
        UserModel withoutOrder = new UserModel(0, "李四", 631152000L, 0, 0);
        try {
            OnlineOrderStore.insertUserModels(db, Arrays.asList(withOrder, withoutOrder));
        } catch (RuntimeException ignored) {
        }
        assertFalse(db.inTransaction());
    }
}
