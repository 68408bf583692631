package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.db.CacheManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.ParameterManager;
import app.fortune.presenter.MessageListPresenter;
import app.fortune.presenter.RemoveMessageCallback;
import app.http.model.ApiResponse;
import app.mvp.BaseActivity;
import app.usercenter.ui.MineFragment;
import login.auth.LoginManager2;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.RemoveMessageModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.event.MessageEvent;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.fragment.KsxFragment;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.SelvelinReportActivity;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity;
import server.StubServer;
import server.Wait;

/** Personal centre, my orders, system messages and the introduction page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private StubServer server;
    private Application app;
    private static final String MESSAGES = "/taro/user/messages";
    private final List<MessageEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Server tables are emptied before each test, so rows from other tests do not leak in.
        server = StubServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Every test starts signed out; signIn is the only way in.
        LoginManager2.getInstance().clearLoginCache(app);
    }

    @After
    public void tearDown() {
        // Only the messages test registers, and unregistering keeps this subscriber out of other
        // tests.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event);
    }

    /** Waits until the screen's request number n (from 0) to path is answered: its loading dialog is gone. */
    private void answered(BaseActivity<?, ?> screen, String path, int n) throws Exception {
        // Request n counts from 0. A null loading dialog counts as closed, so screens without one
        // pass once the request arrives.
        Wait.until(() -> server.received(path).size() > n && (screen.loadingDialog == null || !screen.loadingDialog.isShowing()));
    }

    /** The first message request the action makes, once it is answered. */
    private StubServer.Request messageRequestOf(SystemMessageActivity messages, Runnable action) throws Exception {
        // The current count is the index the action's first request will take.
        int seen = server.received(MESSAGES).size();
        action.run();
        answered(messages, MESSAGES, seen);
        return server.received(MESSAGES).get(seen);
    }

    /** A signed-in session as the login screens leave it. */
    private void signIn(String token, String nickname) throws Exception {
        // The token is built through Gson as the login screens store it. It expires after 7 ×
        // 86400 = 604800 s from now, so it is valid during the test.
        TokenModel t = new Gson().fromJson(new JSONObject().put("access_token", token).put("expires_in", 7 * 86400)
                .put("login_time", System.currentTimeMillis()).toString(), TokenModel.class);
        // The user id is "u-" plus the token, e.g. "u-tok-4", which the order rows below match.
        String user = new JSONObject().put("user_id", "u-" + token).put("nickname", nickname).toString();
        LoginManager2.getInstance().saveToken(app, token, t);
        LoginManager2.getInstance().saveUserInfo(app, user, new Gson().fromJson(user, TalvavanUserInFo.class));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens a screen the way the Mine tab does, by its row. */
    private static <T extends Activity> T fromMineTab(int row, Class<T> type) {
        // Each call builds a fresh main screen and switches to the Mine tab before tapping the
        // row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_wd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView().findViewById(row).performClick();
        return open(main, type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCentreFromTheHomeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        KsxFragment home = (KsxFragment) main.getSupportFragmentManager().findFragmentByTag(KsxFragment.class.getName());
        home.getView().findViewById(R.id.iv_my).performClick();
        MyManagerActivity centre = open(main, MyManagerActivity.class);
        // With no session the name shows the not-signed-in text.
        assertEquals(app.getString(R.string.ksx_no_login), text(centre, R.id.tv_name));
        assertEquals("1.0.0", text(centre, R.id.tv_version));

        // my questions needs a login first: the login page is asked for, not the web page
        centre.findViewById(R.id.ll_my_question).performClick();
        assertEquals("请先登录哦~", ShadowToast.getTextOfLatestToast());
        // The login page is started asynchronously through the application, not the centre screen.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginDisplayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.ll_sx).performClick();
        open(centre, OrderManagerActivity.class);

        signIn("tok-1", "小明");
        // A new instance is needed because the name is read when the screen is created.
        MyManagerActivity signedIn = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        assertEquals("小明", text(signedIn, R.id.tv_name));
    }

    @Test
    public void myOrdersListsPaidReportsAndOpensOne() throws Exception {
        signIn("tok-4", "小李");
        // Only the first order is both this user's and paid, so exactly one row is expected.
        String[][] orders = {{"u-tok-4", "paid", "张三", "r1"}, {"u-tok-4", "unpaid", "李四", "r2"}, {"u-other", "paid", "王五", "r3"}};
        for (String[] o : orders) {
            // The description is a JSON string inside the row, not a nested object.
            server.table("pay.orders").add(new JSONObject().put("id", "ord-" + o[3]).put("user_id", o[0]).put("status", o[1])
                    .put("description", new JSONObject().put("name", o[2]).put("id", o[3]).put("version", "v2").put("app", "palm").toString()));
        }
        OrderManagerActivity screen = fromMineTab(R.id.ll_sx, OrderManagerActivity.class);
        answered(screen, "/order_app/orders", 0);
        RecyclerView list = screen.findViewById(R.id.rv_order);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelvelinReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the report id from the description under key_id.
        assertEquals("r1", report.getStringExtra("key_id"));
    }

    @Test
    public void myOrdersWithNoPaidOrderShowsTheEmptyView() throws Exception {
        signIn("tok-5", "小周");
        OrderManagerActivity orders = fromMineTab(R.id.ll_sx, OrderManagerActivity.class);
        answered(orders, "/order_app/orders", 0);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // With no paid order the adapter still holds one item: the empty view.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.ksx_order_empty), ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void systemMessagesLoadRefreshPageAndClear() throws Exception {
        signIn("tok-2", "小红");
        // 25 messages for this token: a 20-row first page and 5 more on page 2.
        for (int i = 1; i <= 25; i++) {
            server.table("messages").add(new JSONObject().put("token", "tok-2").put("title", "消息" + i).put("desc", "内容" + i)
                    .put("updated_at", String.valueOf(1700000000L + i)));
        }
        // Another token's message is never listed and is left on the server after clearing.
        server.table("messages").add(new JSONObject().put("token", "other").put("title", "别人的").put("updated_at", "1700000000"));
        SystemMessageActivity messages = fromMineTab(R.id.ll_message, SystemMessageActivity.class);
        answered(messages, MESSAGES, 0);
        RecyclerView list = messages.findViewById(R.id.vSystemMessageRv);
        assertEquals(20, rows(list));

        // scrolling to the end loads page 2
        assertEquals("2", messageRequestOf(messages, () -> list.scrollToPosition(list.getAdapter().getItemCount() - 1)).param("page"));
        assertEquals(25, rows(list));

        // pull to refresh (at the top) starts again at page 1
        list.scrollToPosition(0);
        // Idling lets the scroll settle, so the refresh starts from the top.
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout pull = messages.findViewById(R.id.vSystemMessageSv);
        assertEquals("1", messageRequestOf(messages, pull::autoRefresh).param("page"));
        assertEquals(20, rows(list));

        // clear all removes them on the server and shows the empty view
        assertEquals("DELETE", messageRequestOf(messages, messages.findViewById(R.id.vSystemMessageRemove)::performClick).method);
        // Only the other token's message remains.
        assertEquals(1, server.table("messages").size());
        assertEquals(View.GONE, list.getVisibility());

        // a changed message (result of the screen it opened) is announced on leaving
        EventBus.getDefault().register(this);
        // An OK result from the opened screen reloads the list. The wait lets that request finish
        // before leaving.
        messageRequestOf(messages, () -> shadowOf(messages).callOnActivityResult(1, Activity.RESULT_OK, null));
        messages.findViewById(R.id.vSystemMessageBack).performClick();
        assertTrue(messages.isFinishing());
        assertEquals(1, events.size());
        // Leaving after a change posts exactly one event, of type 5.
        assertEquals(5, events.get(0).type);
    }

    @Test
    public void clearingMessagesWithAnEmptyAnswerKeepsTheList() throws Exception {
        signIn("tok-3", "小刚");
        server.table("messages").add(new JSONObject().put("token", "tok-3").put("title", "消息").put("updated_at", "1700000000"));
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        answered(messages, MESSAGES, 0);
        // the delete answered with no body: nothing counts as removed
        new RemoveMessageCallback((MessageListPresenter) messages.presenter).onSuccess(new ApiResponse<RemoveMessageModel>());
        RecyclerView list = messages.findViewById(R.id.vSystemMessageRv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, rows(list));
    }

    @Test
    public void introduceIsBuiltFromOnlineParametersAndOpensUpload() throws Exception {
        JSONObject master = new JSONObject().put("name", "王大师").put("avatar", "").put("label", "手相").put("introduce", "三十年");
        JSONObject intro = new JSONObject().put("introduceContent", "大师团队").put("introduceDetailContent", "详情")
                .put("listTitle", "大师列表").put("master", new JSONArray().put(master));
        // Parameters are served per app id. The introduction value is itself a JSON string.
        server.put("params.111111", new JSONObject().put("ksx_xiangxuedashijieshao", intro.toString()));
        // Dropping OkGo's cached answer for this URL makes the next start fetch from the server.
        CacheManager.getInstance().remove("https://api.config.example/app/parameter?appid=111111");
        // Starting the main screen fetches the online parameters.
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> !ParameterManager.getInstance().getParameter(app, "ksx_xiangxuedashijieshao", "").isEmpty());

        IntroduceActivity page = Robolectric.buildActivity(IntroduceActivity.class,
                new Intent(app, IntroduceActivity.class).putExtra("key_activity_type", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大师团队", text(page, R.id.vTvIntroduceContent));
        assertEquals("大师列表", text(page, R.id.vTvListTitle));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.vRvIntroduce)).getAdapter().getItemCount());

        page.findViewById(R.id.vTvGetMyReport).performClick();
        assertEquals(UploadSelvelinActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The message rows of the list (the adapter's data, without its load-more row). */
    private static int rows(RecyclerView list) {
        // getData excludes the load-more row, which getItemCount would include.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
