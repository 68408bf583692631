package com.velviria.mmconline;

import android.view.View;

/** The "recover" button of the online measure screen. */
class RecoverClickListener implements View.OnClickListener {
    private final OnLineMeaActivity activity;

    RecoverClickListener(OnLineMeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fragment is read from the activity on each click, so a replaced fragment is the one
        // used.
        activity.fragment.recover();
    }
}
