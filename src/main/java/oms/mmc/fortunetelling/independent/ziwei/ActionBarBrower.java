package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a page in the purple-star browser with the title the intent carries ("title").
 */
public class ActionBarBrower {

    public static void startBrowser(Context context, String url, Intent intent) {
        // A null intent, or one without a "title" extra, gives a null title.
        WebBrowserActivity.goBrowser(context, url, null, intent == null ? null : intent.getStringExtra("title"));
    }
}
