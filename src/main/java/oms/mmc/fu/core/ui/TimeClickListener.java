package oms.mmc.fu.core.ui;

import android.view.View;

import oms.mmc.fu.core.ui.dialog.TimePickerDialog;

/**
 * The time field opens the time picker.
 */
class TimeClickListener implements View.OnClickListener {
    private final FyLingFuActivity activity;
    private final TimePickerDialog dialog;

    TimeClickListener(FyLingFuActivity activity, TimePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Shows the one dialog handed in at construction; every tap reuses that same instance.
        dialog.show();
    }
}
