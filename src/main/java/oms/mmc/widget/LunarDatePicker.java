/*
 * Wraps a DatePickerView, showing the type, year, month and day wheels with hour and minute
 * hidden, starting at today's solar date. Most getters and setters delegate to that inner picker.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Calendar;

public class LunarDatePicker extends FrameLayout {

	public DatePickerView datePicker;
	
	public LunarDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LunarDatePicker(Context context) {
		super(context);
		initView(context);
	}

	public final void initView(Context context) {
		datePicker = new DatePickerView(context);
		// 16776960 is 0xFFFF00: the type, year, month and day digits are 0xF and the hour and
		// minute digits are 0, so those two wheels are hidden.
		datePicker.setDateOpts(16776960L);
		Calendar now = Calendar.getInstance();
		int year = now.get(1);
		int month = now.get(2) + 1;
		int day = now.get(5);
		// The type is already 1 here, so no conversion runs, and the next setDate is read as a
		// solar date.
		datePicker.setDateType(1);
		datePicker.setDate(year, month, day);
		// Fills the width and wraps the height, centred.
		this.addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
	
	public DatePickerView getDatePickerView() {
		return datePicker;
	}
	
	public int getYear(){
		return datePicker.getYear();
	}
	
	public int getMonthOfYear(){
		return datePicker.getMonthOfYear();
	}
	
	public int getDayOfMonth(){
		return datePicker.getDayOfMonth();
	}
	
	public int getType(){
		return datePicker.getDateType() - 1;//-1是因为公历类型为1
	}
	
	public void setDateOpts(long dateopt){
		datePicker.setDateOpts(dateopt);
	}
	
	/**
	 * Changing the type converts the currently shown date; see DatePickerView.setDateType.
	 */
	public void setDateType(int dateType){
		datePicker.setDateType(dateType);
	}

}
