// Stand-in for the Baidu ad SDK (com.baidu.mobads.AdViewListener, not served): banner callbacks.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdClick(JSONObject object);

    void onAdClose(JSONObject object);

    void onAdFailed(String message);

    void onAdReady(AdView view);

    void onAdShow(JSONObject object);

    void onAdSwitch();
}
