// Stand-in for the MMU ad-mediation SDK (com.telnenor.adapters.MMUNativeAdapter, not served): native adapter base; handler
// delivers measured ads back (MMUNativeAdapter$1 in the tree is that handler).
package com.telnenor.adapters;

import android.os.Handler;
import android.os.Looper;

import com.taobao.newxp.network.SDKEntity;
import com.telnenor.config.MMUConfigInterface;

import java.util.List;

public abstract class MMUNativeAdapter extends MMUAdapter {
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<?> ads;
    public int feedWidth;

    public MMUNativeAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci, ration);
    }

    public void sendResult(boolean success, List<?> ads, String reason) {
        this.ads = success ? ads : null;
        record(success, reason);
    }

    public int getFeedWidth() {
        return feedWidth;
    }

    @Override
    public SDKEntity.Ration click() {
        return getRation();
    }
}
