package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.fortunetelling.cn.treasury.R;
import server.StubServer;

/** The desktop grid shows the apps it cached, also when there are fewer than ten. */
@RunWith(RobolectricTestRunner.class)
public class WDJDemoTest {

    @Test
    public void showsAGridOfTheThreeCachedApps() throws Exception {
        StubServer server = StubServer.start();
        // Empties the server's tables, so only the three rows added below are served.
        server.reset();
        for (int i = 1; i <= 3; i++) {
            server.table("baoku_apps").add(new JSONObject().put("appid", "w" + i).put("type", "1")
                    .put("name", "桌面" + i).put("package", "com.example.desk" + i).put("version_name", "1.0")
                    .put("package_url", "/baoku/package/com.example.desk" + i).put("introduction", "i" + i)
                    .put("intro_link", "http://baoku.mmc.example/intro/w" + i));
        }
        WDJDemo demo = Robolectric.buildActivity(WDJDemo.class).setup().get();
        ViewPager pager = demo.findViewById(R.id.pager);
        // The apps load off the main thread. This polls up to 100 × 50 ms = 5 s of real time and
        // idles the main looper each round, so the posted result can show the pager.
        for (int i = 0; i < 100 && pager.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The first page's grid holds all three apps, fewer than the ten of a full page.
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        // Child 1 of a grid cell is the app name.
        assertEquals("桌面1", ((TextView) ((android.view.ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1)).getText().toString());
        // The cached count is stored as text under p_count.
        assertEquals("3", demo.preferenceStore.get("p_count"));
    }
}
