package com.velviria.mmconline;

import oms.mmc.web.WebIntentParams;

/** Screens the online-measure fragments open: person manager, detail, couple page and the browser. */
public interface OnLineNavigator {
    /**
     * Each getter returns a screen class for the caller to start.
     */
    Class<?> getUserManagerClass();

    /**
     * Opens the browser itself rather than returning a screen class.
     */
    void openBrowser(WebIntentParams extra);

    Class<?> getDetailClass();

    Class<?> getHehunClass();
}
