package oms.mmc.fortunetelling.cn.treasury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The action-bar store lists the apps and its install button starts the download. */
@RunWith(RobolectricTestRunner.class)
public class BaoKuBarTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        for (int i = 1; i <= 3; i++) {
            server.table("baoku_apps").add(new JSONObject().put("appid", "b" + i).put("type", "1")
                    .put("name", "应用" + i).put("introduction", "介绍" + i)
                    .put("package", "com.example.bar" + i).put("version_name", "2." + i)
                    .put("package_url", "/baoku/package/com.example.bar" + i).put("apk", "APK" + i)
                    .put("intro_link", "http://baoku.mmc.example/intro/b" + i));
        }
    }

    @Test
    public void listsAppsAndInstallStartsTheDownloadService() throws Exception {
        BaoKuBarActivity store = Robolectric.buildActivity(BaoKuBarActivity.class).setup().get();
        for (int i = 0; i < 100 && store.appManager.getApps().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = store.findViewById(R.id.baoku_listview);
        assertEquals(3, store.appManager.getApps().size());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("应用3", ((TextView) row.findViewById(R.id.baoku_item_title_text)).getText().toString());

        ((Button) row.findViewById(R.id.baoku_item_install_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            Thread.sleep(20);
            service = shadowOf(store).getNextStartedService();
        }
        assertEquals(BaoKuService.class.getName(), service.getComponent().getClassName());
        assertEquals("/baoku/package/com.example.bar3", service.getStringExtra("url"));
        assertEquals(store.getString(R.string.china_baoku_state_downloading),
                ((Button) list.getAdapter().getView(2, null, list).findViewById(R.id.baoku_item_install_btn)).getText().toString());
    }

    @Test
    public void tappingTheFooterRowOpensNothing() throws Exception {
        // more than one page of apps keeps the footer row
        for (int i = 4; i <= 12; i++) {
            server.table("baoku_apps").add(new JSONObject().put("appid", "b" + i).put("type", "1").put("name", "应用" + i)
                    .put("package", "com.example.bar" + i).put("intro_link", "http://baoku.mmc.example/intro/b" + i));
        }
        BaoKuBarActivity store = Robolectric.buildActivity(BaoKuBarActivity.class).setup().get();
        for (int i = 0; i < 100 && store.appManager.getApps().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = store.findViewById(R.id.baoku_listview);
        assertEquals(11, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, list.getAdapter().getItemId(10));
        assertNull(shadowOf(store).getNextStartedActivity());
    }
}
