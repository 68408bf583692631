// Stand-in for the MMU ad-mediation SDK's adapter base (com.telnenor.adapters, not served): holds the host and the network
// slot (ration) and records what the adapter reports; the SDK that would act on it is not there, so no ad is shown.
package com.telnenor.adapters;

import com.taobao.newxp.network.SDKEntity;
import com.telnenor.config.MMUConfigCenter;
import com.telnenor.config.MMUConfigInterface;

public abstract class MMUAdapter {
    public MMUConfigInterface mMUConfigInterface;
    public MMUConfigCenter configCenter;
    private final SDKEntity.Ration ration;
    public boolean timerStarted;
    public Boolean succeeded;
    public String failReason;

    public MMUAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        this.mMUConfigInterface = mmuci;
        this.ration = ration;
    }

    public SDKEntity.Ration getRation() {
        return ration;
    }

    /** Takes the host's config; throws NullPointerException when there is no host. */
    public void handle() {
        configCenter = mMUConfigInterface.getMMUConfigCenter();
    }

    public void startTimer() {
        timerStarted = true;
    }

    public void shoutdownTimer() {
        timerStarted = false;
    }

    public void requestTimeOut() {
    }

    public void clearCache() {
    }

    protected void record(boolean success, String reason) {
        succeeded = success;
        failReason = reason;
        timerStarted = false;
    }

    public abstract void finish();

    public abstract SDKEntity.Ration click();
}
