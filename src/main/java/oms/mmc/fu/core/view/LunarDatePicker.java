/*
 * Five-wheel date picker for calendar type, year, month, day and hour, where type 0 selects the
 * solar calendar and any other type the lunar calendar with leap months. The constructors inflate
 * the layout, build month and day labels from resources, attach an adapter to each wheel and
 * register this view as change listener on every wheel. Each wheel change or finished scroll reads
 * all wheels back and passes them to setDate, which rebuilds the month and day lists so the day
 * wheel matches the chosen month. Years start at 1901 and are stored as wheel index year - 1901.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

import oms.mmc.fu.core.R;
import oms.mmc.numerology.LunarCalendarHelper;
import oms.mmc.widget.WheelChangedListener;
import oms.mmc.widget.WheelScrollListener;
import oms.mmc.widget.WheelView;
import oms.mmc.widget.adapter.ArrayWheelAdapter;
import oms.mmc.widget.adapter.NumericWheelAdapter;

/**
 * 农历选择器
 * 
 */
public class LunarDatePicker extends FrameLayout implements
		WheelScrollListener, WheelChangedListener {

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView typeWheel;

	private NumericWheelAdapter yearAdapter;
	private LunarMonthAdapter monthAdapter;
	private ArrayWheelAdapter<String> dayAdapter;
	private NumericWheelAdapter hourAdapter;
	private ArrayWheelAdapter<String> typeAdapter;

	/**
	 * Month labels paired with month numbers counted from 1, built once in initViews.
	 */
	MonthItem[] solarMonths;
	MonthItem[] lunarMonths;

	private String[] solarDays;
	private String[] lunarDays;

	public LunarDatePicker(Context context) {
		super(context);
		initViews(context);
	}

	public LunarDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		inflate(context, R.layout.fy_layout_lunar_date, this);

		typeWheel = (WheelView) findViewById(R.id.lunar_date_type);
		yearWheel = (WheelView) findViewById(R.id.lunar_date_year);
		monthWheel = (WheelView) findViewById(R.id.lunar_date_month);
		dayWheel = (WheelView) findViewById(R.id.lunar_date_day);
		hourWheel = (WheelView) findViewById(R.id.lunar_date_hour);

		String[] months = context.getResources().getStringArray(
				R.array.oms_mmc_calendar_month);
		solarMonths = new MonthItem[months.length];
		for (int i = 0; i < months.length; i++) {
			solarMonths[i] = new MonthItem(this, months[i], (i + 1));
		}

		months = context.getResources()
				.getStringArray(R.array.oms_mmc_lunar_month);
		lunarMonths = new MonthItem[months.length];
		for (int i = 0; i < months.length; i++) {
			lunarMonths[i] = new MonthItem(this, months[i], (i + 1));
		}

		// Solar day labels "1" to "31"; setDate copies only as many as the chosen month has days.
		solarDays = new String[31];
		for (int i = 1; i <= 31; i++) {
			solarDays[i - 1] = String.valueOf(i);
		}
		lunarDays = context.getResources()
				.getStringArray(R.array.oms_mmc_lunar_day);

		typeAdapter = new ArrayWheelAdapter<String>(context, context
				.getResources().getStringArray(R.array.oms_mmc_date_type));
		yearAdapter = new NumericWheelAdapter(context, 1901, 2049);

		monthAdapter = new LunarMonthAdapter(this, context);

		// Starts empty; setDate fills it with the days of the selected month.
		dayAdapter = new ArrayWheelAdapter<String>(getContext(),
				new String[0]);

		hourAdapter = new HourAdapter(this, getContext());

		typeAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		typeAdapter.setItemTextResource(R.id.date_text);

		yearAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		yearAdapter.setItemTextResource(R.id.date_text);

		monthAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		monthAdapter.setItemTextResource(R.id.date_text);

		dayAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		dayAdapter.setItemTextResource(R.id.date_text);

		hourAdapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		hourAdapter.setItemTextResource(R.id.date_text);

		typeWheel.setViewAdapter(typeAdapter);
		typeWheel.setCurrentItem(0);
		typeWheel.addChangedListener(this);
		//
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.addChangedListener(this);
		yearWheel.refresh();
		//
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.addChangedListener(this);
		monthWheel.refresh();
		//
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.addChangedListener(this);
		dayWheel.refresh();
		//
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.addChangedListener(this);
		hourWheel.refresh();

	}

	public final int getType() {
		return typeWheel.getCurrentItem();
	}

	public final void setDate(int type, int year, int month, int day, int hour) {
		typeWheel.setCurrentItem(type);

		// The year wheel stops at 2048 for the lunar calendar and at 2049 for the solar one.
		yearAdapter.setMaxValue(type == 0 ? 2049 : 2048);

		// Index 0 is 1901, so 1990 becomes item 89.
		yearWheel.setCurrentItem(year - 1901);
		int daysCount;
		if (type == 0) {
			// The day is set to 1 before asking for the maximum, so today's day of month cannot
			// roll the calendar into the next month; for year 2000, month 2 this gives 29.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month - 1);
			c.set(Calendar.DAY_OF_MONTH, 1);
			daysCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			monthAdapter.clearLeapMonth();
		} else {
			// Leap months are encoded as 12 + N: if the year's leap month is 4, month 16 means the
			// leap fourth month and takes its length from getLeapMonthDays.
			int lunarism = LunarCalendarHelper.getLeapMonth(year);
			monthAdapter.setLeapMonth(lunarism);
			boolean isLunarism = (month > 12 && ((month - 12) == lunarism));
			if (isLunarism) {
				daysCount = LunarCalendarHelper.getLeapMonthDays(year);
			} else {
				daysCount = LunarCalendarHelper.getLunarMonthDays(year, month);
			}
		}
		monthWheel.setCurrentItem(monthAdapter.indexOfMonth(month));

		// A daysCount of -1 skips both the clamp and the list rebuild, so the previous day list
		// stays.
		if (daysCount != -1 && day > daysCount)
			day = daysCount; // 日期超出本月天数时取本月最后一天
		if (daysCount != -1) {
			String[] ds = new String[daysCount];
			// The first daysCount labels are kept, e.g. 29 lunar day names for a short lunar
			// month.
			System.arraycopy((type == 0 ? solarDays : lunarDays), 0, ds, 0,
					ds.length);
			dayAdapter.setItems(ds);
		}
		dayWheel.setCurrentItem(day - 1);

		hourWheel.setCurrentItem(hour);
	}

	@Override
	public final void onWheelChanged(WheelView wheel) {
		MonthItem m = monthAdapter.getMonthItem(monthWheel.getCurrentItem());

		int month = m.month;
		int type = typeWheel.getCurrentItem();
		int year = LunarDatePicker.this.yearWheel.getCurrentItem() + 1901;
		int day = LunarDatePicker.this.dayWheel.getCurrentItem() + 1;
		setDate(type, year, month, day, hourWheel.getCurrentItem());
	}

	/**
	 * The hour wheel is left out, so hour changes do not reach this listener.
	 */
	public final void addWheelChangedListener(WheelChangedListener listener) {
		typeWheel.addChangedListener(listener);
		yearWheel.addChangedListener(listener);
		monthWheel.addChangedListener(listener);
		dayWheel.addChangedListener(listener);
	}

	public final int getYear() {
		return yearWheel.getCurrentItem() + 1901;
	}

	// 一月从1开始，方便算法处理；闰月为12+N，取自月份项本身
	public final int getMonth() {
		return monthAdapter.getMonthItem(monthWheel.getCurrentItem()).month;
	}

	public final int getDay() {
		// The day wheel index is zero-based, so the returned day starts at 1.
		return dayWheel.getCurrentItem() + 1;
	}

	public final int getHour() {
		return hourWheel.getCurrentItem();
	}

	public final WheelView getTypeWheel() {
		return typeWheel;
	}

	@Override
	public final void onWheelScrollFinished() {
		MonthItem m = monthAdapter.getMonthItem(monthWheel.getCurrentItem());

		int type = typeWheel.getCurrentItem();
		int year = LunarDatePicker.this.yearWheel.getCurrentItem() + 1901;
		int day = LunarDatePicker.this.dayWheel.getCurrentItem() + 1;
		setDate(type, year, m.month, day, hourWheel.getCurrentItem());
	}
}
