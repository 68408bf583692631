/*
 * A FrameLayout that inflates a layout holding a DatePickerView, a solar/lunar RadioGroup and a
 * confirm button, and reports the confirmed choice to one listener. Checking a radio button maps
 * it to index 0 (solar) or 1 (lunar) and sets date type 1 or 2 on the picker view. On confirm,
 * onClick reads the picker's fields and builds display texts. It converts a lunar date to solar,
 * then calls whichever of the three callback interfaces the listener implements.
 */
package app.picker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.widget.DatePickerView;
import oms.mmc.widget.WheelView;

import app.helper.RequestSigner;
import analytics.auto.track.agent.ClickTracker;
import oms.mmc.numerology.LunarCalendarHelper;

public class LunarDatePicker extends FrameLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Marker type accepted by setOnDateSetListener; onClick tests the three sub-interfaces in
     * order and calls only the first one the listener implements.
     */
    public static interface OnDateSetListener {
    }

    public static interface DateSetCallback extends OnDateSetListener{
        public void onDateSet(LunarDatePicker datePicker, int type, int year, int month, int day, int hour, String desc);
    }

    public static interface DateTimeSetCallback extends OnDateSetListener{
        /**
         * isAccurateTime is false only when the hour slot 24 was picked, in which case hour
         * arrives as 0.
         */
        public void onDateSet(LunarDatePicker datePicker, int type, int year, int month, int day, int hour, String desc, boolean isAccurateTime);
    }

    public static interface LunarDateTimeSetCallback extends OnDateSetListener{
        /**
         * Also receives the picked minute, and desc has the minute text appended after a space.
         */
        public void onDateSet(LunarDatePicker datePicker, int type, int year, int month, int day, int hour, int min, String desc, boolean isAccurateTime);
    }

    public Button confirmButton;
    public RadioGroup typeGroup;
    public OnDateSetListener listener;
    public DatePickerView pickerView;

    public LunarDatePicker(Context context) {
        super(context);

        inflate(context, R.layout.oms_mmc_date_time_layout_new, this);
        pickerView = (DatePickerView) findViewById(R.id.lunar_datepicker_view);
        confirmButton = (Button) findViewById(R.id.lunar_date_confirm_btn);
        confirmButton.setOnClickListener(this);
        typeGroup = (RadioGroup) findViewById(R.id.lunar_date_radiogroup);
        typeGroup.setOnCheckedChangeListener(this);
        // Sets the picker view's option mask; setDateType can later replace it.
        pickerView.setDateOpts(1048560L);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Solar mode is selected before the fields are filled, so the fields are set in type-1
        // mode, with the minute starting at 30.
        selectType(0);
        pickerView.setDateFields(year, month, day, hourOfDay, 30);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Clicks on other views, or with no listener set, are only tracked.
        if (v == confirmButton && listener != null) {
            int type = getType();
            int year = getYear();
            int monthOfYear = getMonthOfYear();
            int dayOfMonth = getDayOfMonth();
            int time = getTime();
            int min = getMin();
            // The resulting format is later given five arguments: type label, year, month, day and
            // hour texts.
            String dateFormat = RequestSigner.wrap("%s %s", getContext().getResources().getString(R.string.oms_mmc_year), "%s%s%s");
            // type indexes the date-type string array, so it must be 0 or 1.
            String sRadioText = getResources().getStringArray(R.array.oms_mmc_date_type)[type];
            // The adapters are offset-indexed: year item 0 is 1901, and months and days are
            // 1-based. Year 2024 therefore reads item 123. These texts are captured before any
            // lunar-to-solar conversion, so desc shows the date as picked.
            CharSequence sYear = pickerView.getYearAdapter().getItemText(year - 1901);
            CharSequence sMonth = pickerView.getMonthAdapter().getItemText(monthOfYear - 1);
            CharSequence sDay = pickerView.getDayAdapter().getItemText(dayOfMonth - 1);
            String sTime;
            boolean isTime;
            // The minute value is used directly as the adapter index.
            CharSequence sMinute = pickerView.getMinuteAdapter().getItemText(min);

            // In lunar mode the hour text is the first two characters of the time3 entry at the
            // hour index; in solar mode it is the number plus the hour suffix.
            if(type == 1){
                String[] times = getContext().getResources().getStringArray(R.array.oms_mmc_time3);
                sTime = times[time].substring(0,2);
            }else {
                sTime = time + getContext().getResources().getString(R.string.oms_mmc_hour);
            }
            if (type == 1) {
                // 农历日期转换为公历日期，闰月按月份加 12 传入
                int leapMonth = LunarCalendarHelper.getLeapMonth(year);
                // The picker counts a leap month as an extra slot right after the month it
                // repeats. With leapMonth 4, slot 5 is the leap fourth month: realMonth becomes 4,
                // then 16 after adding 12. Slot 6 gives realMonth 5. With leapMonth 0, slots map
                // straight through.
                boolean isLeapMonth = (leapMonth > 0 && monthOfYear == leapMonth + 1);
                int realMonth = (leapMonth != 0 && monthOfYear > leapMonth ? monthOfYear - 1 : monthOfYear);
                if (isLeapMonth) {
                    realMonth += 12;
                }
                // year, month and day are overwritten with solar values, so every callback gets a
                // solar date; type still tells which mode was picked.
                Calendar calendar = LunarCalendarHelper.lunarToSolar(year, realMonth, dayOfMonth);
                year = calendar.get(Calendar.YEAR);
                monthOfYear = calendar.get(Calendar.MONTH) + 1;
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            }

            // Hour 24 is the not-sure slot: hour is sent as 0, isTime is false and the hour text
            // becomes the not-sure string.
            if (time == 24) {
                time = 0;
                isTime = false;
                sTime = RequestSigner.wrap("", getContext().getString(R.string.oms_mmc_minute_not_sure));
                String desc = String.format(dateFormat, sRadioText, sYear, sMonth, sDay, sTime);
                if (this.listener instanceof DateSetCallback) {
                    ((DateSetCallback) this.listener).onDateSet(this, type, year, monthOfYear, dayOfMonth, time, desc);
                }else if (this.listener instanceof DateTimeSetCallback) {
                    ((DateTimeSetCallback) this.listener).onDateSet(this, type, year, monthOfYear, dayOfMonth, time, desc, isTime);
                }else if (this.listener instanceof LunarDateTimeSetCallback) {
                    ((LunarDateTimeSetCallback) this.listener).onDateSet(this, type, year, monthOfYear, dayOfMonth, time, min, desc+" "+sMinute+"", isTime);
                }
            }else {
                isTime = true;
                String desc = String.format(dateFormat, sRadioText, sYear, sMonth, sDay, sTime);
                if (this.listener instanceof DateSetCallback) {
                    ((DateSetCallback) this.listener).onDateSet(this, type, year, monthOfYear, dayOfMonth, time, desc);
                }else if (this.listener instanceof DateTimeSetCallback) {
                    ((DateTimeSetCallback) this.listener).onDateSet(this, type, year, monthOfYear, dayOfMonth, time, desc, isTime);
                }else if (this.listener instanceof LunarDateTimeSetCallback) {
                    ((LunarDateTimeSetCallback) this.listener).onDateSet(this, type, year, monthOfYear, dayOfMonth, time, min, desc+" "+sMinute, isTime);
                }
            }

        }
    }

    private int getCheckType() {
        // Any checked id other than the solar button, including none, counts as lunar.
        return typeGroup.getCheckedRadioButtonId() == R.id.lunar_date_solar_radiobtn ? 0 : 1;
    }

    private void setCheckType(int index) {
        typeGroup.check(index == 0 ? R.id.lunar_date_solar_radiobtn : R.id.lunar_date_lunar_radiobtn);
    }

    /**
     * Index 1 gives date type 2 (lunar); 0 and any other index give type 1.
     */
    public void selectType(int index) {
        setCheckType(index);
        if (2 == index + 1) {
            pickerView.setDateType(2);
        } else
            pickerView.setDateType(1);
    }

    public int getDayOfMonth() {
        return pickerView.getDayOfMonth();
    }

    /**
     * @return 天的车轮View
     */
    public WheelView getDayWheelView() {
        return pickerView.getDayWheelView();
    }

    /**
     * @return 时的车轮View
     */
    public WheelView getHourWheelView() {
        return pickerView.getHourView();
    }

    /**
     * @return 选中的分钟
     */
    public int getMin() {
        return pickerView.getMinute();
    }

    public int getMonthOfYear() {
        return pickerView.getMonthOfYear();
    }

    /**
     * @return 月的车轮View
     */
    public WheelView getMonthWheelView() {
        return pickerView.getMonthWheelView();
    }

    public int getTime() {
        // Returns the hour wheel value, which can be 24 when the not-sure slot is picked.
        return pickerView.getHourOfDay();
    }

    public int getType() {
        // Inverse of selectType's mapping: date type 1 gives 0 and type 2 gives 1.
        return pickerView.getDateType() - 1;
    }

    public RadioGroup getTypeView() {
        return typeGroup;
    }

    public int getYear() {
        return pickerView.getYear();
    }

    /**
     * @return 年车轮的view
     */
    public WheelView getYearWheelView() {
        return pickerView.getYearWheelView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ClickTracker.trackClick(group);
        // selectType re-checks the same button, which RadioGroup ignores, so this does not
        // recurse.
        selectType(getCheckType());
    }

    public void setAccurateHour(boolean bol) {
        pickerView.setAccurateHour(bol);
    }

    /**
     * Despite the name, replaces the picker view's option mask set in the constructor.
     */
    public void setDateType(long time) {
        pickerView.setDateOpts(time);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.listener = listener;
    }
}
