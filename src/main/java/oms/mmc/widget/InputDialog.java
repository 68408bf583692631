package oms.mmc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Birth date and hour input; "ok" hands the values to the listener and closes.
 */
public class InputDialog extends Dialog {

    public interface OnInputListener {
        /** month is 1-12, hour 0-23. */
        void onInput(int year, int month, int day, int hour);
    }

    public InputDialog(Activity activity, final OnInputListener listener) {
        super(activity);
        setContentView(R.layout.sx_dialog_input);
        final DatePicker datePicker = (DatePicker) findViewById(R.id.sx_input_date);
        final NumberPicker hourPicker = (NumberPicker) findViewById(R.id.sx_input_hour);
        // This range matches the listener's hour contract of 0-23.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        Button ok = (Button) findViewById(R.id.sx_input_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months start at 0, so adding one gives 1-12; January is 0 and becomes
                // 1. The listener is called without a null check.
                listener.onInput(datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth(), hourPicker.getValue());
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
            }
        });
    }
}
