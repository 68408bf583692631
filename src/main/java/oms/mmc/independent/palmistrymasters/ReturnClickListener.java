package oms.mmc.independent.palmistrymasters;

import android.view.View;

/**
 * Back from a record opened from history.
 */
class ReturnClickListener implements View.OnClickListener {
    private final AcivityResult activity;

    ReturnClickListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes this screen; no result or intent is passed back.
        activity.finish();
    }
}
