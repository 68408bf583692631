package oms.mmc.fu.core.ui;

import android.widget.TextView;

import oms.mmc.fu.core.ui.dialog.TimePickerDialog;

/**
 * Puts the picked time into the signing dialog.
 */
class TimeSelectCallback implements TimePickerDialog.Callback {
    private final FyLingFuActivity activity;
    private final TextView timeView;

    TimeSelectCallback(FyLingFuActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onTimeSelected(String time) {
        // Receives the text from TimePickerDialog.format, e.g. "2024-5-1 8:00", and shows it
        // unchanged.
        timeView.setText(time);
    }
}
