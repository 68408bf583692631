// Stand-in for the Baidu ad SDK (com.baidu.mobads.AdView, not served): only the app id setting the adapters call; no ad.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    static String appSid;

    public AdView(Context context) {
        super(context);
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
