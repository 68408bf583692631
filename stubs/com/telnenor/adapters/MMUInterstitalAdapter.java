// Stand-in for the MMU ad-mediation SDK (com.telnenor.adapters.MMUInterstitalAdapter, not served): interstitial adapter base.
package com.telnenor.adapters;

import com.taobao.newxp.network.SDKEntity;
import com.telnenor.config.MMUConfigInterface;

public abstract class MMUInterstitalAdapter extends MMUAdapter {
    public boolean ready;
    public boolean shown;
    public boolean closed;
    public int clickCount;

    public MMUInterstitalAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci, ration);
    }

    public void startFullTimer() {
        startTimer();
    }

    public void sendInterstitialRequestSuccess() {
        ready = true;
        record(true, null);
    }

    public void sendInterstitialRequestResult(boolean success, String reason) {
        ready = success;
        record(success, reason);
    }

    public void sendInterstitialShowSucceed() {
        shown = true;
    }

    public void sendInterstitialCloseed(boolean byUser) {
        closed = true;
    }

    public void sendInterstitialClickCount() {
        clickCount++;
    }

    public void showInterstitialAd() {
    }

    public abstract void sendAdapterCancel();
}
