/*
 * Wraps a DatePickerView in a frame, centres it, and sets it to today's date when constructed. The
 * three getters pass through the picker's current selection.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Calendar;

public class WheelDatePicker extends FrameLayout{

	public DatePickerView datePicker;

	public WheelDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelDatePicker(Context context) {
		super(context);
		init(context);
	}

	public final void init(Context context){
		datePicker = new DatePickerView(context);
		datePicker.setDateOpts(1048320L);
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		// Calendar months run from 0 to 11, so one is added to get 1 to 12; March (2) is passed as
		// 3.
		int month = rightNow.get(Calendar.MONTH) + 1;
		int day = rightNow.get(Calendar.DAY_OF_MONTH);
		datePicker.setDate(year, month, day);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(datePicker,params);
	}
	
	public int getDayOfMonth(){
		return datePicker.getDayOfMonth();
	}
	
	public int getMonth(){
		return datePicker.getMonthOfYear();
	}
	
	public int getYear(){
		return datePicker.getYear();
	}
}
