/*
 * Static wrapper over the Umeng OnlineConfigAgent singleton: one method reads a config parameter
 * by key, the other starts an online config update.
 */
package app.device;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

public class OnlineConfigHelper {
    public static String getConfigParam(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }

    public static void fetchOnlineConfig(Context context, UmengOnlineConfigureListener listener) {
        OnlineConfigAgent agent = OnlineConfigAgent.getInstance();
        // If the listener is null, no listener is set before the update is requested.
        if (listener != null) {
            agent.setOnlineConfigListener(listener);
        }
        agent.updateOnlineConfig(context);
    }
}
