// Stand-in for the MMU ad-mediation SDK (com.telnenor.config.MMUConfigInterface, not served): what an adapter's host offers.
package com.telnenor.config;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public interface MMUConfigInterface {
    void addMogoView(View view, ViewGroup.LayoutParams params);

    Handler getHandler();

    MMUConfigCenter getMMUConfigCenter();
}
