// Stand-in for the MMU ad-mediation SDK (com.telnenor.adapters.MMUBannerAdapter, not served): banner adapter base.
package com.telnenor.adapters;

import android.view.View;

import com.taobao.newxp.network.SDKEntity;
import com.telnenor.config.MMUConfigInterface;
import com.telnenor.config.MMUSize;
import com.telnenor.listener.MMUCoreListener;

public abstract class MMUBannerAdapter extends MMUAdapter {
    public MMUCoreListener mmuBaseCoreListener;
    public MMUSize mmuSize = MMUSize.MMUBanner;
    public int width = 320;
    public int height = 50;
    public View adView;

    public MMUBannerAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci, ration);
    }

    public void sendResult(boolean success, View view, String reason) {
        adView = success ? view : null;
        record(success, reason);
    }

    public void sendSucRadio() {
    }

    public void dispalyMogoAd(SDKEntity.Ration ration) {
    }
}
