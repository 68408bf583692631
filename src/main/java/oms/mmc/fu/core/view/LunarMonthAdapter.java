package oms.mmc.fu.core.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.picker.adapter.BaseWheelAdapter;
import oms.mmc.fu.core.R;

/**
 * Month wheel of the talisman date picker: the twelve solar months, or the twelve lunar months
 * with the year's leap month (12 + N) inserted after month N.
 */
class LunarMonthAdapter extends BaseWheelAdapter {
    private final LunarDatePicker picker;
    private final String[] leapNames;
    private final List<MonthItem> months = new ArrayList<MonthItem>();

    LunarMonthAdapter(LunarDatePicker picker, Context context) {
        super(context);
        this.picker = picker;
        this.leapNames = context.getResources().getStringArray(R.array.oms_mmc_leap_month);
        // Holds the solar months until clearLeapMonth or setLeapMonth is called.
        months.addAll(Arrays.asList(picker.solarMonths));
    }

    /** Solar months. */
    void clearLeapMonth() {
        months.clear();
        months.addAll(Arrays.asList(picker.solarMonths));
        // Tells the wheel that its item list changed.
        notifyDataChangedEvent();
    }

    /** Lunar months with leap month N after month N (none when 0). */
    void setLeapMonth(int leapMonth) {
        months.clear();
        // leapMonth 0 matches no month, so no leap entry is added. leapMonth 4 puts entry 16 right
        // after month 4.
        for (MonthItem item : picker.lunarMonths) {
            months.add(item);
            if (item.month == leapMonth) {
                // leapNames is indexed from 0, so leap month N uses entry N - 1.
                months.add(new MonthItem(picker, leapNames[leapMonth - 1], 12 + leapMonth));
            }
        }
        notifyDataChangedEvent();
    }

    /** Position of the month; a leap month the year lacks falls back to its plain month. */
    int indexOfMonth(int month) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).month == month) {
                return i;
            }
        }
        // A missing leap month 16 falls back to month 4; a plain month that is not found falls
        // back to the first entry.
        return month > 12 ? indexOfMonth(month - 12) : 0;
    }

    MonthItem getMonthItem(int index) {
        return months.get(index);
    }

    @Override
    public int getItemsCount() {
        return months.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return months.get(index).text;
    }
}
