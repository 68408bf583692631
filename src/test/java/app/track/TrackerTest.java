package app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;

import app.track.event.LinkEvent;
import app.track.lifecycle.PageCallback;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /** A screen that reports its user profile when the tracker says the page is ready (as MainActivity does). */
    public static class ProfilePage extends Activity implements PageCallback {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPageReady() {
            Tracker.getInstance().newUserInfoBuilder().setPhone("13800000000").setUsername("Lin").build().send();
            LinkedHashMap<String, String> link = new LinkedHashMap<>();
            link.put("$app_userid", "u42");
            new LinkEvent(link).send();
        }
    }

    static JSONObject find(List<JSONObject> rows, String type) {
        for (JSONObject row : rows) {
            if (type.equals(row.optString("type"))) {
                return row;
            }
        }
        return null;
    }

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

        // KsxApplication registered the tracker at start (Tracker.init): this page start reaches it.
        Robolectric.buildActivity(ProfilePage.class).setup();
        List<JSONObject> rows = server.table("datapick");
        for (int i = 0; i < 250 && (find(rows, "infoLink") == null || find(rows, "info") == null || !started(rows)); i++) {
            Thread.sleep(20);
        }
        JSONObject info = find(rows, "info");
        assertEquals("13800000000", info.getJSONObject("properties").getString("$phone"));
        assertEquals("u42", find(rows, "infoLink").getJSONObject("properties").getString("$app_userid"));
        assertTrue(started(rows));
    }
}
