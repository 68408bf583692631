package oms.mmc.fu.core.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.fu.core.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarHelper;
import oms.mmc.widget.WheelView;

/** The talisman date picker shows the lunar date of a solar date, leap months included. */
@RunWith(RobolectricTestRunner.class)
public class LunarDatePickerTest {

    /**
     * Reads the label the wheel currently shows, so the asserts check what a user sees rather than
     * the stored fields.
     */
    private static String shown(LunarDatePicker picker, int wheelId) {
        WheelView wheel = picker.findViewById(wheelId);
        return wheel.getViewAdapter().getItemText(wheel.getCurrentItem()).toString();
    }

    @Test
    public void showsTheLeapFourthMonthOfSolar2020May23() {
        LunarDatePicker picker = new LunarDatePicker(RuntimeEnvironment.getApplication());
        Lunar lunar = LunarCalendarHelper.solarToLunar(2020, 5, 23);
        // The picker is given the lunar fields from solarToLunar, not the solar date itself.
        picker.setDate(1, lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), 10);
        assertEquals("农历", shown(picker, R.id.lunar_date_type));
        assertEquals("闰四月", shown(picker, R.id.lunar_date_month));
        assertEquals("初一", shown(picker, R.id.lunar_date_day));
        assertEquals(2020, picker.getYear());
        // The leap fourth month reads back as 16 (4 + 12) while its label is 闰四月. The ordinary
        // fifth month below reads back as 5.
        assertEquals(16, picker.getMonth());
        assertEquals(1, picker.getDay());
        // the month after the leap month keeps its own number (the wheel index is one higher)
        Lunar june = LunarCalendarHelper.solarToLunar(2020, 7, 1);
        picker.setDate(1, june.getLunarYear(), june.getLunarMonth(), june.getLunarDay(), 0);
        assertEquals("五月", shown(picker, R.id.lunar_date_month));
        assertEquals(5, picker.getMonth());
        assertEquals("十一", shown(picker, R.id.lunar_date_day));
    }
}
