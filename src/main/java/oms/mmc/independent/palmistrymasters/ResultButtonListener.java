package oms.mmc.independent.palmistrymasters;

import android.view.View;

/**
 * Top-right button of the result: scrolls down to the share buttons.
 */
class ResultButtonListener implements View.OnClickListener {
    private final AcivityResult activity;

    ResultButtonListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // FOCUS_DOWN scrolls to the very bottom, not one page down.
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
