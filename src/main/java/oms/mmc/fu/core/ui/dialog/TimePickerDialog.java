package oms.mmc.fu.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.view.LunarDatePicker;

/**
 * Picks the signing time with the solar/lunar date picker; ok hands the text to the callback.
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onTimeSelected(String time);
    }

    private final Callback callback;
    private final LunarDatePicker picker;

    public TimePickerDialog(Context context, Callback callback) {
        super(context, R.style.FyQianMingDialog);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        picker = new LunarDatePicker(context);
        Calendar now = Calendar.getInstance();
        // Starts on the current solar date and hour (type 0). Calendar months are 0-based, hence
        // the + 1: May gives 4 + 1 = 5.
        picker.setDate(0, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY));
        root.addView(picker);
        Button ok = new Button(context);
        ok.setText(R.string.fy_base_ok);
        ok.setOnClickListener(this);
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first; the picker keeps its values, so format can still read them
        // afterwards.
        dismiss();
        callback.onTimeSelected(format(picker));
    }

    /** Solar "2024-5-1 8:00"; lunar "农历2023-闰2-1 8:00" (a leap month N comes as 12 + N). */
    static String format(LunarDatePicker picker) {
        int month = picker.getMonth();
        String monthText = month > 12 ? "闰" + (month - 12) : String.valueOf(month);
        // Only type 0 is solar; every other type gets the lunar prefix. Minutes are always 00
        // because the picker selects hours only.
        return (picker.getType() == 0 ? "" : "农历") + picker.getYear() + "-" + monthText + "-" + picker.getDay() + " "
                + picker.getHour() + ":00";
    }
}
