// Stand-in for the MMU ad-mediation SDK (com.telnenor.adapters.MMUSplashAdapter, not served): splash adapter base.
package com.telnenor.adapters;

import com.taobao.newxp.network.SDKEntity;
import com.telnenor.config.MMUConfigInterface;

import java.lang.ref.WeakReference;

public abstract class MMUSplashAdapter extends MMUAdapter {
    public final WeakReference<MMUConfigInterface> mMUConfigInterfaceReference;
    public boolean clicked;
    public boolean closed;

    public MMUSplashAdapter(MMUConfigInterface mmuci, SDKEntity.Ration ration) {
        super(mmuci, ration);
        mMUConfigInterfaceReference = new WeakReference<>(mmuci);
    }

    public void startSplashTimer() {
        startTimer();
    }

    public void sendReqFailAndClose(String reason) {
        record(false, reason);
        closed = true;
    }

    public void sendClick() {
        clicked = true;
    }

    public void sendClose() {
        closed = true;
    }
}
