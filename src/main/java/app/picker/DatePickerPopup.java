/*
 * Builds a LunarDatePicker set to solar mode, the current date and hour, and minute 30, and hosts
 * it in a focusable PopupWindow. The caller's listener is wrapped in the wrapper class that
 * matches its callback interface. That wrapper holds this popup and reads keepOpen and window when
 * the user confirms. A confirmed date therefore first dismisses the window, unless keepOpen is
 * set, and then reaches the caller.
 */
package app.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import java.util.Calendar;

import oms.mmc.R;

public class DatePickerPopup {
	public LunarDatePicker.OnDateSetListener listener;
	public LunarDatePicker datePicker;
	public PopupWindow window;
	/**
	 * Read by the wrappers on each confirm; while true the window stays shown after the callback
	 * fires.
	 */
	public boolean keepOpen=false;

	public DatePickerPopup(Context context, LunarDatePicker.OnDateSetListener listener) {
		this.listener=listener;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);

		datePicker = new LunarDatePicker(context);

		calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		datePicker.selectType(0);
		datePicker.pickerView.setDateFields(year, month, day, hourOfDay, 30);
		// A null listener, or one implementing only the empty marker interface, leaves the picker
		// without a listener, so confirming does nothing.
		if(this.listener!=null) {
			if (this.listener instanceof LunarDatePicker.DateSetCallback) {
				datePicker.setOnDateSetListener(new SolarDateSetWrapper(this, (LunarDatePicker.DateSetCallback) this.listener));
			} else if (this.listener instanceof LunarDatePicker.DateTimeSetCallback) {
				datePicker.setOnDateSetListener(new DateTimeSetWrapper(this, (LunarDatePicker.DateTimeSetCallback) this.listener));
			} else if (this.listener instanceof LunarDatePicker.LunarDateTimeSetCallback) {
				datePicker.setOnDateSetListener(new LunarDateTimeSetWrapper(this, (LunarDatePicker.LunarDateTimeSetCallback) this.listener));
			}
		}

		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, giving full width and content
		// height; true makes the popup focusable.
		window = new PopupWindow(this.datePicker, -1, -2, true);
		// Color 0 is fully transparent, so only the picker's own layout is visible.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAnimationStyle(R.style.OMSMMCPopupWindowAnimalStyle);
	}
}
