// Stand-in for the MMU ad-mediation SDK (com.telnenor.listener.MMUAdInfoStateReporter, not served): native ad view events.
package com.telnenor.listener;

import android.view.ViewGroup;

public interface MMUAdInfoStateReporter {
    void onAttachAdView(ViewGroup parent);

    void onDestroy();

    void onClickAd();
}
