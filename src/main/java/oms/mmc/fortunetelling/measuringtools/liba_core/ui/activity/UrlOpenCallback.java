/*
 * Passes a URL and context to WebLauncher.openWeb; initData uses the shared instance for the
 * daoliang_plug_data link, calling it at once or handing it to DeferredCallback for a delayed
 * open.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import android.content.Context;

import app.webapi.WebLauncher;
import app.device.ContextCallback;

public final class UrlOpenCallback implements ContextCallback {

    public static final UrlOpenCallback instance = new UrlOpenCallback();

    @Override
    public final void onCallback(Context context, String url) {
        WebLauncher launcher = WebLauncher.INSTANCE;
        // 28 is the default-argument mask passed to openWeb.
        WebLauncher.openWeb(launcher, context, url, null, null, null, 28);
    }

}
