// Stand-in for the Baidu ad SDK (com.baidu.mobads.InterstitialAdListener, not served): interstitial callbacks.
package com.baidu.mobads;

import org.json.JSONObject;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdFail(String message);

    void onAdClick(JSONObject object);

    void onAdDismissed();
}
