package oms.mmc.statistics;

import android.app.Activity;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

/** Reports the parameters the app was opened with (product id, action and data of the intent). */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void uploadEntryParams(Activity activity, String productId) {
        Intent intent = activity.getIntent();
        // Without an intent the entry is "<productId>|". A null action or data is written as
        // "null".
        String entry = productId + "|" + (intent == null ? "" : intent.getAction() + "|" + intent.getDataString());
        MobclickAgent.onEvent(activity, "entry_params", entry);
    }
}
