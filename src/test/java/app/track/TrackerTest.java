package app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import login.auth.LoginManager2;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.MainActivity;
import server.StubServer;

/** The main screen's page-ready report (user profile, account link, app start) reaches the collector. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /**
     * Returns the first row whose "type" matches, or null when none does. The assertions then fail
     * with a NullPointerException rather than an assertion message.
     */
    static JSONObject find(List<JSONObject> rows, String type) {
        for (JSONObject row : rows) {
            if (type.equals(row.optString("type"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * True once any row carries the "$StartApp" event, whatever its type.
     */
    static boolean started(List<JSONObject> rows) {
        for (JSONObject row : rows) {
            if ("$StartApp".equals(row.optString("event"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageReadyEventsReachTheCollector() throws Exception {
        StubServer server = StubServer.start();
        server.reset();
        Tracker.getInstance().startReported = false; // the singleton outlives earlier tests in this JVM
        Application app = RuntimeEnvironment.getApplication();
        TokenModel token = new Gson().fromJson(new JSONObject().put("access_token", "tok-t").put("expires_in", 86400)
                .put("login_time", System.currentTimeMillis()).toString(), TokenModel.class);
        String user = new JSONObject().put("user_id", "u42").put("nickname", "Lin").put("phone", "13800000000").toString();
        // The token and profile are saved before the main screen starts, so its page-ready report
        // can carry the phone and user id.
        LoginManager2.getInstance().saveToken(app, "tok-t", token);
        LoginManager2.getInstance().saveUserInfo(app, user, new Gson().fromJson(user, TalvavanUserInFo.class));

        // KsxApplication registered the tracker at start (Tracker.init): the main screen's start reaches it.
        Robolectric.buildActivity(MainActivity.class).setup();
        List<JSONObject> rows = server.table("datapick");
        // Polls up to 250 × 20 ms = 5 s until all three rows are in. It rereads the same list, so
        // it relies on table() returning the live list.
        for (int i = 0; i < 250 && (find(rows, "infoLink") == null || find(rows, "info") == null || !started(rows)); i++) {
            Thread.sleep(20);
        }
        // The login is cleared before asserting, so a failed assertion does not leave a logged-in
        // user for later tests in this JVM.
        LoginManager2.getInstance().clearLoginCache(app);
        JSONObject info = find(rows, "info");
        assertEquals("13800000000", info.getJSONObject("properties").getString("$phone"));
        assertEquals("u42", find(rows, "infoLink").getJSONObject("properties").getString("$app_userid"));
        assertTrue(started(rows));
    }
}
