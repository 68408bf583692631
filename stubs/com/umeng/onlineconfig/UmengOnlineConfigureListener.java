// Stand-in for the Umeng online-config SDK (com.umeng.onlineconfig): listener for received online parameters.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject json);
}
