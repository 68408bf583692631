package app.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.SystemMessageActivity;
import server.StubServer;

/** The questions, store and mine tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTabsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    private void waitFor(String path, int count) throws Exception {
        for (int i = 0; i < 100 && server.received(path).size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void questionsTabLoadsPagesFromTheServer() throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.table("tarot_asks").add(new JSONObject().put("id", i).put("ask", "问题" + i).put("ask_time", 1700000000L + i)
                    .put("status", 1).put("user", new JSONObject().put("nickname", "用户" + i)));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_ww).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("/tarot/ask/list", 1);
        QuestionFragment tab = (QuestionFragment) main.getSupportFragmentManager().findFragmentByTag(QuestionFragment.class.getName());
        RecyclerView list = tab.getView().findViewById(R.id.vQuestionRv);
        assertEquals(10, list.getAdapter().getItemCount());

        tab.loadQuestions(false);
        waitFor("/tarot/ask/list", 2);
        assertEquals("2", server.received("/tarot/ask/list").get(1).param("page"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void storeTabShowsTheOperatingList() throws Exception {
        JSONArray materials = new JSONArray();
        for (int i = 0; i < 4; i++) {
            materials.put(new JSONObject().put("title", "测算" + i).put("content", "https://m.example/" + i).put("content_type", "internal-url"));
        }
        server.table("operating").add(new JSONObject().put("location", "ksx_store").put("type", 2).put("title", "热门").put("material", materials));
        StoreFragment tab = openStoreTab();
        RecyclerView list = tab.getView().findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ksx_store", server.received("/operating/v2/list").get(0).param("location"));
    }

    @Test
    public void storeListArrivingAfterTheTabIsRemovedIsIgnored() throws Exception {
        StoreFragment tab = openStoreTab();
        tab.loadData();
        tab.getFragmentManager().beginTransaction().remove(tab).commitNow();
        waitFor("/operating/v2/list", 2);
        assertEquals(2, server.received("/operating/v2/list").size());
        assertNull(tab.getView());
    }

    @Test
    public void storeRowWithoutTitleImageAndNineIconsIsShown() throws Exception {
        JSONArray materials = new JSONArray();
        for (int i = 0; i < 9; i++) {
            materials.put(new JSONObject().put("title", "测算" + i).put("img_url", "https://m.example/" + i + ".png")
                    .put("content", "https://m.example/" + i).put("content_type", "internal-url"));
        }
        server.table("operating").add(new JSONObject().put("location", "ksx_store").put("type", 15).put("title", "精选").put("material", materials));
        StoreFragment tab = openStoreTab();
        RecyclerView list = tab.getView().findViewById(R.id.recycleView);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_icon8).hasOnClickListeners());
    }

    @Test
    public void mineTabShowsLoginHeaderAndOpensMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_wd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment tab = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        TextView name = tab.getView().findViewById(R.id.vUserInfoName);
        assertEquals(main.getString(R.string.ksx_no_login), name.getText().toString());

        tab.getView().findViewById(R.id.ll_message).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(SystemMessageActivity.class.getName()));
    }

    private StoreFragment openStoreTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_qc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("/operating/v2/list", 1);
        return (StoreFragment) main.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
    }
}
