package oms.mmc.independent.palmistrymasters;

import android.view.View;

/**
 * Tapping the birth date field opens the date input.
 */
class InputClickListener implements View.OnClickListener {
    private final AcivityResult activity;

    InputClickListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the activity's shared input helper; nothing is read from the tapped view.
        activity.inputHelper.show();
    }
}
