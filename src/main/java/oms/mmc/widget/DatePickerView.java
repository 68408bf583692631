/*
 * A wheel picker for calendar type, year, month, day, hour and minute, where type 1 is solar and
 * any other type is lunar. The constructor inflates the layout, builds month and day label tables
 * from resources, attaches one adapter per wheel and registers itself as change listener on each
 * wheel. A change on the type wheel goes to setDateType, which converts the shown date between
 * solar and lunar through LunarCalendarHelper. Any other wheel change re-applies all wheel
 * positions through setDateFields, which rebuilds the month list (inserting a leap month in lunar
 * mode), resizes the day list and clamps the day. The dateOpts field decides which wheels are
 * visible.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.picker.MinuteAdapter;
import app.common.picker.adapter.ArrayWheelAdapter;
import app.common.picker.adapter.BaseWheelAdapter;
import app.common.picker.adapter.WheelAdapter;

import java.util.Calendar;

import oms.mmc.numerology.LunarCalendarHelper;
import oms.mmc.R;
import oms.mmc.numerology.Lunar;

public class DatePickerView extends FrameLayout implements WheelView.OnWheelChangedListener, WheelView.OnWheelScrollListener {
	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;
	public WheelView hourWheel;
	public WheelView minuteWheel;
	public MonthAdapter monthAdapter;
	public WheelAdapter yearAdapter;
	public ArrayWheelAdapter<String> dayAdapter;
	public ArrayWheelAdapter<String> hourAdapter;
	public WheelAdapter minuteAdapter;
	public WheelView typeWheel;
	public ArrayWheelAdapter<String> typeAdapter;
	public String[] lunarDays;
	public String[] solarDays;
	public MonthItem[] lunarMonths;
	public MonthItem[] solarMonths;

	public DatePickerView(Context context) {
		this(context, null);
	}

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Fills the parent in both directions unless a caller replaces these layout params.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Inflates the wheel layout into this view, so the findViewById calls below resolve
		// against it.
		inflate(getContext(), R.layout.oms_mmc_base_timepicker, this);

		Context supportContext = getContext();
		Resources resources = supportContext.getResources();

		// wheels
		typeWheel = (WheelView) findViewById(R.id.alc_timepick_type);
		yearWheel = (WheelView) findViewById(R.id.alc_timepick_year);
		monthWheel = (WheelView) findViewById(R.id.alc_timepick_month);
		dayWheel = (WheelView) findViewById(R.id.alc_timepick_day);
		hourWheel = (WheelView) findViewById(R.id.alc_timepick_hour);
		minuteWheel = (WheelView) findViewById(R.id.alc_timepick_minute);
		// Field initializers run before this constructor body, so dateOpts already holds its
		// default here; 0xFFFFF0 shows every wheel but minutes.
		updateWheelVisibility();

		String[] monthNames;
		// init solar months
		monthNames = resources.getStringArray(R.array.oms_mmc_calendar_month);
		// Solar month values are 1 to n in resource order, so index i holds month i + 1.
		this.solarMonths = new MonthItem[monthNames.length];
		for (int i = 0; i < monthNames.length; i++) {
			this.solarMonths[i] = new MonthItem(monthNames[i], i + 1);
		}

		// init lunar months
		monthNames = resources.getStringArray(R.array.oms_mmc_lunar_month);
		// Lunar month values are also 1 to n; setDateFields copies at most 12 of them into a
		// 13-slot array when a leap month is inserted.
		this.lunarMonths = new MonthItem[monthNames.length];
		for (int i = 0; i < monthNames.length; i++) {
			this.lunarMonths[i] = new MonthItem(monthNames[i], i + 1);
		}

		// init solar days
		this.solarDays = new String[31];
		String dayStr = resources.getString(R.string.oms_mmc_day);
		for (int i = 1; i <= 31; i++) {
			this.solarDays[i - 1] = String.valueOf(i) + dayStr;
		}

		// init lunar days
		this.lunarDays = resources.getStringArray(R.array.oms_mmc_lunar_day);

		this.typeAdapter = new ArrayWheelAdapter<String>(supportContext,
				resources.getStringArray(R.array.oms_mmc_date_type));
		// Wheel index 0 is 1901, which is why every year read or write adds or subtracts 1901;
		// setDateFields lowers the top year to 2048 in lunar mode.
		this.yearAdapter = new WheelAdapter(supportContext, 1901, 2049);
		this.monthAdapter = new MonthAdapter(supportContext);
		// Starts empty and is filled when setDateFields first runs for a month.
		this.dayAdapter = new ArrayWheelAdapter<String>(getContext(),
				new String[] {});
		this.hourAdapter = new ArrayWheelAdapter<String>(supportContext,
				resources.getStringArray(R.array.oms_mmc_time2));
		// Minutes 0 to 59, so the wheel index equals the minute.
		this.minuteAdapter = new MinuteAdapter(this, supportContext, 0, 59,
				resources);

		// Gives every adapter the same item layout and text view id.
		BaseWheelAdapter adapter;
		int itemLayoutId = R.layout.oms_mmc_lunar_date_layout_item;
		int resId = R.id.date_text;
		adapter = typeAdapter;
		adapter.itemResourceId = itemLayoutId;
		adapter.itemTextResourceId = resId;
		adapter = yearAdapter;
		adapter.itemResourceId = itemLayoutId;
		adapter.itemTextResourceId = resId;
		adapter = monthAdapter;
		adapter.itemResourceId = itemLayoutId;
		adapter.itemTextResourceId = resId;
		adapter = dayAdapter;
		adapter.itemResourceId = itemLayoutId;
		adapter.itemTextResourceId = resId;
		adapter = hourAdapter;
		adapter.itemResourceId = itemLayoutId;
		adapter.itemTextResourceId = resId;
		adapter = minuteAdapter;
		adapter.itemResourceId = itemLayoutId;
		adapter.itemTextResourceId = resId;

		typeWheel.setViewAdapter(typeAdapter);
		// Type 1 (solar) sits at wheel index 0.
		typeWheel.setCurrentItem(dateType - 1);
		typeWheel.changingListeners.add(this);

		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.changingListeners.add(this);
		// Cyclic wheels wrap from the last item back to the first.
		yearWheel.setCyclic(true);

		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.changingListeners.add(this);
		monthWheel.setCyclic(true);

		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.changingListeners.add(this);
		dayWheel.setCyclic(true);

		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.changingListeners.add(this);
		hourWheel.setCyclic(true);

		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.changingListeners.add(this);
		minuteWheel.setCyclic(true);
	}

	public int dateType = 1;
	public long dateOpts = 16777200L;

	// each hex digit of dateOpts switches one wheel on (0xf) or off
	public final void updateWheelVisibility() {
		setViewVisible(typeWheel, (dateOpts & 0xf00000L) == 15728640L);

		setViewVisible(yearWheel, (dateOpts & 0xf0000L) == 983040L);
		setViewVisible(monthWheel, (dateOpts & 0xf000L) == 61440L);
		setViewVisible(dayWheel, (dateOpts & 0xf00L) == 3840L);

		setViewVisible(hourWheel, (dateOpts & 0xf0L) == 240L);
		setViewVisible(minuteWheel, (dateOpts & 0xfL) == 15L);
	}

	public final void setViewVisible(View v, boolean visible) {
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == typeWheel) {
			setDateType(typeWheel.getCurrentItem() + 1);
			return;
		}
		this.dateType = (typeWheel.getCurrentItem() + 1);

		// Example: in a lunar year whose leap month is 4, index 4 holds value 16 and index 5 holds
		// value 5.
		int m = monthAdapter.items[monthWheel.getCurrentItem()].value;
		setDateFields(yearWheel.getCurrentItem() + 1901, m,
				dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(),
				minuteWheel.getCurrentItem());
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		this.dateType = (typeWheel.getCurrentItem() + 1);
		int choosedMonth = this.monthAdapter.items[monthWheel
				.getCurrentItem()].value;
		setDateFields(yearWheel.getCurrentItem() + 1901, choosedMonth,
				dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(),
				minuteWheel.getCurrentItem());
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	/**
	 * Swaps the hour labels between two resource arrays without moving the current hour index.
	 */
	public void setAccurateHour(boolean enable) {
		String[] arr = null;
		if (enable)
			arr = getContext().getResources().getStringArray(
					R.array.oms_mmc_time2);
		else {
			arr = getContext().getResources().getStringArray(
					R.array.oms_mmc_time3);
		}
		this.hourAdapter.items = arr;
		this.hourAdapter.notifyDataChangedEvent();
	}

	/**
	 * Brings every wheel in line with the given date under the current dateType. For a lunar date,
	 * month may be leap + 12 to mean the leap month. The day is clamped to the month's length.
	 */
	public void setDateFields(int year, int month, int day, int hour, int minute) {
		this.typeWheel.setCurrentItem(dateType - 1);

		WheelAdapter adapter = this.yearAdapter;
		// A smaller year range is shown in lunar mode; the wheel is then set by index, so a year
		// outside the range gives an index past the items.
		adapter.maxValue = dateType == 1 ? 2049
				: 2048;
		adapter.notifyDataChangedEvent();
		yearWheel.setCurrentItem(year - 1901);

		int maxday = 0;
		if (dateType == 1) {
			Calendar c = Calendar.getInstance();
			// Calendar field 1 is YEAR, 2 is MONTH (zero-based, hence month - 1) and 5 is
			// DAY_OF_MONTH. Setting the day to 1 before the lazy recompute keeps today's day (such
			// as 31) from rolling the date into the next month.
			c.set(1, year);
			c.set(2, month - 1);
			c.set(5, 1);
			// Example: year 2023, month 2 gives 28; year 2024, month 2 gives 29.
			maxday = c.getActualMaximum(5);

			MonthAdapter ma = monthAdapter;
			ma.items = this.solarMonths;
			ma.notifyDataChangedEvent();
		} else {
			int curLeapMonth = LunarCalendarHelper.getLeapMonth(year);

			int calMonth = month;

			boolean isLeap = false;
			// A month above 12 marks a leap month only if month - 12 matches this year's leap
			// month; otherwise 12 is removed and it is treated as an ordinary month.
			if ((calMonth > 12) && (calMonth - 12 == curLeapMonth)) {
				isLeap = true;
			} else if (calMonth > 12) {
				month = calMonth - 12;
			}

			MonthAdapter ma = monthAdapter;
			// Builds a 13-entry list: the first curLeapMonth normal months, then the leap label
			// with value curLeapMonth + 12, then the rest. With leap month 4, the values are
			// 1,2,3,4,16,5,…,12.
			if (curLeapMonth > 0) {
				MonthItem[] items = new MonthItem[13];
				System.arraycopy(this.lunarMonths, 0, items, 0, curLeapMonth);
				String leapStr = ma.context.getResources().getStringArray(
						R.array.oms_mmc_leap_month)[curLeapMonth - 1];
				items[curLeapMonth] = new MonthItem(leapStr,
						curLeapMonth + 12);
				System
						.arraycopy(this.lunarMonths, curLeapMonth, items,
								curLeapMonth + 1,
								this.lunarMonths.length - curLeapMonth);

				ma.items = items;
			} else {
				ma.items = this.lunarMonths;
			}
			ma.notifyDataChangedEvent();

			// Leap and ordinary months have separate day counts; for a leap month, month is still
			// leap + 12 here.
			if (isLeap)
				maxday = LunarCalendarHelper.getLeapMonthDays(year);
			else {
				maxday = LunarCalendarHelper.getLunarMonthDays(year, month);
			}
		}

		// Finds the wheel index whose value equals month. If none matches, the first month stays
		// selected.
		int c = 0;
		for (int index = 0; index < monthAdapter.items.length; index++) {
			if (monthAdapter.items[index].value == month) {
				c = index;
				break;
			}
		}

		monthWheel.setCurrentItem(c);

		// Example: solar 2023-02-31 gives maxday 28, so day becomes 28.
		if (maxday != -1 && day > maxday) {
			day = maxday;
		}
		// A maxday of -1 from LunarUtil keeps the previous day list and the requested day.
		if(maxday != -1){
			// The day list is rebuilt on every call, so its length always matches the selected
			// month.
			String[] days = new String[maxday];
			System.arraycopy(dateType == 1 ? solarDays : lunarDays, 0, days, 0, days.length);
			dayAdapter.items = days;
			dayAdapter.notifyDataChangedEvent();
		}
		dayWheel.setCurrentItem(day - 1);

		// Hour and minute are wheel indexes passed through unchanged.
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	/**
	 * Keeps the current hour and minute wheel positions and replaces only the date.
	 */
	public void setDate(int year, int month, int day) {
		int hour = getHourOfDay();
		int minute = getMinute();
		setDateFields(year, month, day, hour, minute);
	}

	public WheelView getYearWheelView() {
		return yearWheel;
	}

	public WheelView getMonthWheelView() {
		return monthWheel;
	}

	public WheelView getDayWheelView() {
		return dayWheel;
	}

	public WheelView getHourView() {
		return hourWheel;
	}

	public WheelView getMinuteView() {
		return minuteWheel;
	}

	public WheelView getTypeView() {
		return this.typeWheel;
	}

	public BaseWheelAdapter getYearAdapter() {
		return yearAdapter;
	}

	public BaseWheelAdapter getMonthAdapter() {
		return monthAdapter;
	}

	public BaseWheelAdapter getDayAdapter() {
		return dayAdapter;
	}

	public BaseWheelAdapter getHourAdapter() {
		return hourAdapter;
	}

	public BaseWheelAdapter getMinuteAdapter() {
		return minuteAdapter;
	}

	public int getYear() {
		// Index 0 maps to 1901.
		return yearWheel.getCurrentItem() + 1901;
	}

	public int getMonthOfYear() {
		// Returns position + 1, not the item's value. After a lunar leap month this is shifted:
		// with leap month 4, the leap month gives 5 and the fifth month gives 6. setDateType's
		// lunar branch undoes this shift.
		return monthWheel.getCurrentItem() + 1;
	}

	public int getDayOfMonth() {
		return dayWheel.getCurrentItem() + 1;
	}

	public int getHourOfDay() {
		return hourWheel.getCurrentItem();
	}

	public int getMinute() {
		return minuteWheel.getCurrentItem();
	}

	public Calendar getTimeCalendar() {
		// Treats the wheel positions as solar fields whatever the dateType.
		int year = getYear();
		int month = getMonthOfYear();
		int day = getDayOfMonth();
		int hour = getHourOfDay();
		int minute = getMinute();

		Calendar ca = Calendar.getInstance();

		// clear() zeroes the second and millisecond fields, so the result falls on a whole minute.
		ca.clear();

		// Calendar months are zero-based
		ca.set(year, month - 1, day, hour, minute);

		return ca;
	}

	public long getTimeInMillions(){
		return getTimeCalendar().getTimeInMillis();
	}

	/**
	 * Converts the shown date only when the type actually changes, and only from 1 or 2; any other
	 * value is just stored. dateType is updated first, so setDate lays out the wheels for the new
	 * type.
	 */
	public void setDateType(int dateType) {
		int oldType = this.dateType;
		this.dateType = dateType;
		if (oldType != dateType)
			if (oldType == 1) {
				// Reads the current solar wheels and shows the matching lunar date.
				Lunar lunar = LunarCalendarHelper.solarToLunar(getYear(), getMonthOfYear(),
						getDayOfMonth());

				setDate(lunar.getLunarYear(), lunar.getLunarMonth(),
						lunar.getLunarDay());
			} else if (oldType == 2) {
				int year = getYear();
				int month = getMonthOfYear();
				int day = getDayOfMonth();
				int leap = LunarCalendarHelper.getLeapMonth(year);
				// Turns the wheel position back into a month number. With leap month 4, position 5
				// (the leap month) becomes 4 + 12 = 16, and position 6 becomes 5, before
				// converting to solar.
				boolean isLeap = (leap > 0) && (month == leap + 1);
				if ((leap != 0) && (month > leap)) {
					month--;
				}
				month += (isLeap ? 12 : 0);
				Calendar c = LunarCalendarHelper.lunarToSolar(year, month, day);
				// Calendar fields 1, 2 and 5 are year, zero-based month and day, hence the + 1.
				setDate(c.get(1), c.get(2) + 1, c.get(5));
			}
	}

	public int getDateType() {
		return this.dateType;
	}

	/**
	 * Applies the new visibility at once; see updateWheelVisibility for the digit layout.
	 */
	public void setDateOpts(long dateOpts) {
		this.dateOpts = dateOpts;
		updateWheelVisibility();
	}

	/**
	 * Month labels plus values for the month wheel. The first items depend on dateType at
	 * construction, and setDateFields replaces items whenever it runs.
	 */
	public class MonthAdapter extends BaseWheelAdapter {
		public Context context;
		public DatePickerView.MonthItem[] items;

		public MonthAdapter(Context context) {
			super(context);
			this.context = context;
			this.items = ((dateType == 1) ? solarMonths : lunarMonths);
		}

		@Override
		public int getItemsCount() {
			if (items != null)
				return items.length;
			return 0;
		}

		@Override
		public CharSequence getItemText(int index) {
			// Returns null for an index outside the current items.
			if ((index >= 0) && (items != null) && (index < items.length))
				return this.items[index].name;
			return null;
		}
	}

	/**
	 * value is 1 to 12 for ordinary months, or leap month + 12 for a lunar leap month.
	 */
	public class MonthItem {
		public String name;
		public int value;

		public MonthItem(String name, int value) {
			this.name = name;
			this.value = value;
		}
	}
}
