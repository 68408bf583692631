// Stand-in for the MMU ad-mediation SDK's config centre (not served): the screen the ads belong to.
package com.telnenor.config;

import android.app.Activity;

public class MMUConfigCenter {
    public Activity activity;

    public Activity getActivity() {
        return activity;
    }
}
