package oms.mmc.fortunetelling.cn.treasury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppDownloader;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import server.FileProviderReset;
import server.StubServer;

/** The store lists the apps its AppManager loads and the service starts a download. */
@RunWith(RobolectricTestRunner.class)
public class BaoKuStoreTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        for (int i = 1; i <= 12; i++) {
            server.table("baoku_apps").add(new JSONObject().put("appid", "a" + i).put("type", "1")
                    .put("name", "应用" + i).put("introduction", "介绍" + i)
                    .put("package", "com.example.app" + i).put("version_name", "1." + i)
                    .put("package_url", "/baoku/package/com.example.app" + i).put("apk", "APK" + i)
                    .put("intro_link", "http://baoku.mmc.example/intro/a" + i));
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheAppsOfTheFirstPageWithInstallButtons() throws Exception {
        BaoKuActivity store = Robolectric.buildActivity(BaoKuActivity.class).setup().get();
        final ListView list = store.findViewById(R.id.baoku_listview);
        waitFor(() -> store.appManager.getApps().size() > 0);
        assertEquals(10, store.appManager.getApps().size());
        assertEquals(View.GONE, store.progressLayout.getVisibility());
        assertTrue(store.appLoader.hasMore());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("应用1", ((TextView) row.findViewById(R.id.baoku_item_title_text)).getText().toString());
        assertEquals(store.getString(R.string.china_baoku_state_uninstall),
                ((Button) row.findViewById(R.id.baoku_item_install_btn)).getText().toString());

        // a row opens the app's intro page, which shows the app with its install button
        list.performItemClick(row, 1, 1);
        Intent intro = shadowOf(store).getNextStartedActivity();
        assertEquals(BaoKuBrowserActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("http://baoku.mmc.example/intro/a2", intro.getData().toString());
        BaoKuBrowserActivity page = Robolectric.buildActivity(BaoKuBrowserActivity.class, intro).setup().get();
        assertEquals("应用2", ((TextView) page.findViewById(R.id.baoku_item_title_text)).getText().toString());
        assertEquals(page.getString(R.string.china_baoku_state_uninstall),
                ((Button) page.findViewById(R.id.baoku_item_install_btn)).getText().toString());
    }

    @Test
    public void serviceDownloadsThePackageItIsAskedFor() throws Exception {
        FileProviderReset.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoKuService.class)
                .setAction("oms.mmc.fortunetelling.cn.treasury.action.download")
                .putExtra("url", "/baoku/package/com.example.app3").putExtra("name", "com.example.app3")
                .putExtra("title", "应用3").putExtra("version", "1.3");
        ServiceController<BaoKuService> controller = Robolectric.buildService(BaoKuService.class, intent).create().startCommand(0, 1);
        AppDownloader downloader = controller.get().getDownloader();
        File file = downloader.target("com.example.app3", "应用3", "1.3");
        waitFor(() -> downloader.getTaskCount() == 0 && file.exists());
        assertEquals("APK3", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, server.received("/baoku/package/com.example.app3").size());
        // the installer gets the package through the app's file provider, with leave to read it
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installOnTheIntroPageStartsTheDownloadService() throws Exception {
        AppInfo info = new AppInfo();
        info.setPluginName("应用4");
        info.setPackageName("com.example.app4");
        info.setVersionName("1.4");
        info.setPackageUrl("/baoku/package/com.example.app4");
        BaoKuBrowserActivity page = Robolectric.buildActivity(BaoKuBrowserActivity.class,
                new Intent().putExtra("appinfo", info)).setup().get();
        page.findViewById(R.id.baoku_item_install_btn).performClick();
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            Thread.sleep(20);
            service = shadowOf(page).getNextStartedService();
        }
        assertEquals(BaoKuService.class.getName(), service.getComponent().getClassName());
        assertEquals("/baoku/package/com.example.app4", service.getStringExtra("url"));
    }
}
