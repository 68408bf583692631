package oms.mmc.web;

import android.webkit.JavascriptInterface;

import app.web.jsbridge.JsBridge2;

/**
 * What a page can call as "MMCWKEventClient": one postMessage with a JSON message
 * {methodName, params, callBackID}, dispatched by the JS bridge.
 */
public class MMCJsCallJavaV2 {
    public final JsBridge2 bridge;

    public MMCJsCallJavaV2(JsBridge2 bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // The message text goes to the bridge unchanged; reading methodName, params and callBackID
        // is left to it.
        bridge.postMessage(message);
    }
}
