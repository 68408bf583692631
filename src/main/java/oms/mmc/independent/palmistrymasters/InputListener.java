package oms.mmc.independent.palmistrymasters;

import android.widget.EditText;

import java.util.Calendar;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.widget.InputDialog;

/**
 * The chosen birth date and hour go to the result screen's calendar and into its date field.
 */
class InputListener implements InputDialog.OnInputListener {
    private final AcivityResult activity;
    private final EditText editText;

    InputListener(AcivityResult activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onInput(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current minutes, seconds and milliseconds, so two picks of the same
        // hour compare equal.
        calendar.clear();
        // The month arrives 1-based and Calendar wants 0-based: 3 becomes MARCH (2).
        calendar.set(year, month - 1, day, hour, 0, 0);
        activity.calendar = calendar;
        editText.setText(activity.getString(R.string.sx_birth_format, year, month, day, hour));
    }
}
