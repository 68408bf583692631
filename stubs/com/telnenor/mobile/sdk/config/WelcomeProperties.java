// Stand-in for the MMU ad-mediation SDK (com.telnenor.mobile.sdk.config.WelcomeProperties, not served): splash settings.
package com.telnenor.mobile.sdk.config;

import android.view.ViewGroup;

import com.telnenor.config.MMUConfigCenter;

public class WelcomeProperties extends MMUConfigCenter {
    public int style = android.R.style.Theme_NoTitleBar_Fullscreen;
    public ViewGroup welcomeContainer;

    public int getStyle() {
        return style;
    }

    public ViewGroup getWelcomeContainer() {
        return welcomeContainer;
    }
}
