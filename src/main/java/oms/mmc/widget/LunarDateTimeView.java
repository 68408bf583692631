/*
 * Lets the user pick a date and hour on the solar or lunar calendar and reports it when the
 * confirm button is pressed. The radio group switches the embedded DatePickerView between date
 * type 1 (solar) and 2 (lunar). onClick reads the picker fields, builds display text, converts
 * lunar dates to solar and calls the registered listener. Construction preselects the current
 * solar date and hour.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.numerology.LunarCalendarHelper;

public class LunarDateTimeView extends FrameLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    protected DatePickerView datePicker;
    protected RadioGroup radioGroup;
    protected Button confirmButton;
    protected OnDateTimeSelectedListener listener;

    /**
     * A marker type: onClick only calls the two sub-interfaces, so a listener implementing neither
     * receives nothing.
     */
    public interface OnDateTimeSelectedListener {
    }

    /**
     * Tested first in onClick, so a listener implementing both interfaces only gets this call.
     */
    public interface OnDateTimeSelectedCallback extends OnDateTimeSelectedListener {
        void onDateSelected(LunarDateTimeView view, int type, int year, int month, int day, int hour, String text);
    }

    public interface DateTimePickListener extends OnDateTimeSelectedListener {
        void onDateTimeSelected(LunarDateTimeView view, int type, int year, int month, int day, int hour, String text, boolean hasTime);
    }

    public LunarDateTimeView(Context context) {
        super(context);
        initViews(context);
    }

    public LunarDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Type 0 checks the solar button and sets picker date type 1; any other value checks lunar and
     * sets type 2. Checking can fire onCheckedChanged, which re-enters this method with the same
     * type.
     */
    private void selectCalendarType(int calendarType) {
        radioGroup.check((calendarType == 0) ? R.id.lunar_date_solar_radiobtn : R.id.lunar_date_lunar_radiobtn);
        if (calendarType + 1 == 2) {
            datePicker.setDateType(2);
        } else {
            datePicker.setDateType(1);
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.oms_mmc_date_time_layout_new, this);
        datePicker = (DatePickerView) findViewById(R.id.lunar_datepicker_view);
        confirmButton = (Button) findViewById(R.id.lunar_date_confirm_btn);
        confirmButton.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.lunar_date_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        datePicker.setDateOpts(1048560L);

        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2, 5 and 11 are YEAR, MONTH, DAY_OF_MONTH and HOUR_OF_DAY; MONTH is
        // zero-based, hence the plus one.
        setDateTime(calendar.get(1), 1 + calendar.get(2), calendar.get(5), calendar.get(11));
    }

    protected final void resetPicker() {
        datePicker.updateWheelVisibility();
    }

    public final void setDateTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay) {
        selectCalendarType(0);
        datePicker.setDateFields(year, monthOfYear, dayOfMonth, hourOfDay, 30);
    }

    public final void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectCalendarType((radioGroup.getCheckedRadioButtonId() == R.id.lunar_date_solar_radiobtn) ? 0 : 1);
    }

    @Override
    public void onClick(View v) {
        if (v != confirmButton || listener == null) {
            return;
        }
        // Date type 1 or 2 becomes calendarType 0 or 1, which also indexes the oms_mmc_date_type
        // array.
        int calendarType = -1 + datePicker.getDateType();
        int year = datePicker.getYear();
        int month = datePicker.getMonthOfYear();
        int day = datePicker.getDayOfMonth();
        int hour = datePicker.getHourOfDay();

        Resources resources = getContext().getResources();
        String dateFormat = "%s %s" + resources.getString(R.string.oms_mmc_year) + "%s%s%s";
        String dateType = getResources().getStringArray(R.array.oms_mmc_date_type)[calendarType];
        // Adapter items start at zero: year 1901 is item 0, and month or day 1 is item 0.
        CharSequence yearStr = datePicker.getYearAdapter().getItemText(year - 1901);
        CharSequence monthStr = datePicker.getMonthAdapter().getItemText(month - 1);
        CharSequence dayStr = datePicker.getDayAdapter().getItemText(day - 1);
        // Lunar hours take the first two characters of the oms_mmc_time3 entry; solar hours are
        // the number plus the hour unit.
        String hourStr = (calendarType == 1) ? resources.getStringArray(R.array.oms_mmc_time3)[hour].substring(0, 2) : hour + resources.getString(R.string.oms_mmc_hour);
        String result;

        if (calendarType == 1) {
            // Months after a leap month shift down by one, and the leap month is passed as month
            // plus 12. With leap month 4, picker month 5 is the leap month and becomes 16, while
            // picker month 7 becomes 6.
            int lunarLeapMonth = LunarCalendarHelper.getLeapMonth(year);
            boolean isLeapMonth = (lunarLeapMonth > 0) && (month == lunarLeapMonth + 1);
            if ((lunarLeapMonth != 0) && (month > lunarLeapMonth)) {
                --month;
            }
            if (isLeapMonth) {
                month += 12;
            }
            Calendar calendar = LunarCalendarHelper.lunarToSolar(year, month, day);
            year = calendar.get(1);
            month = 1 + calendar.get(2);
            day = calendar.get(5);
        }
        boolean hasTime = true;
        // Hour 24 shows the oms_mmc_minute_not_sure text instead of an hour, and the listener gets
        // hour 0 with hasTime false.
        if (hour == 24) {
            hour = 0;
            hasTime = false;
            result = String.format(dateFormat, dateType, yearStr, monthStr, dayStr, " " + getContext().getString(R.string.oms_mmc_minute_not_sure));
        } else {
            result = String.format(dateFormat, dateType, yearStr, monthStr, dayStr, hourStr);
        }

        if (listener instanceof OnDateTimeSelectedCallback) {
            ((OnDateTimeSelectedCallback) listener).onDateSelected(LunarDateTimeView.this, calendarType, year, month, day, hour, result);
        } else if (listener instanceof DateTimePickListener) {
            ((DateTimePickListener) listener).onDateTimeSelected(this, calendarType, year, month, day, hour, result, hasTime);
        }
    }
}
