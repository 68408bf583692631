// Stand-in for the Baidu ad SDK (com.baidu.mobads.SplashAdListener, not served): splash callbacks.
package com.baidu.mobads;

import org.json.JSONObject;

public interface SplashAdListener {
    void onAdClick(JSONObject object);

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdPresent();
}
