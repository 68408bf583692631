package oms.mmc.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The solar/lunar date picker: a solar date switched to the lunar calendar shows its lunar date. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    private static DatePickerView picker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new DatePickerView(activity);
    }

    @Test
    public void solarDateTurnsIntoItsLunarDate() {
        DatePickerView picker = picker();
        picker.setDateFields(2024, 2, 10, 8, 30);
        picker.setDateType(2);
        // 2024-02-10 is the first day of the first lunar month of 2024
        assertEquals(2024, picker.getYear());
        assertEquals("正月", picker.getMonthAdapter().getItemText(picker.getMonthWheelView().getCurrentItem()).toString());
        assertEquals("初一", picker.getDayAdapter().getItemText(picker.getDayWheelView().getCurrentItem()).toString());
    }

    @Test
    public void leapMonthIsListedAfterItsMonthAndConvertsBack() {
        DatePickerView picker = picker();
        // 2023-03-23 is the second day of the leap second lunar month of 2023
        picker.setDateFields(2023, 3, 23, 0, 0);
        picker.setDateType(2);
        assertEquals("闰二月", picker.getMonthAdapter().getItemText(picker.getMonthWheelView().getCurrentItem()).toString());
        assertEquals("初二", picker.getDayAdapter().getItemText(picker.getDayWheelView().getCurrentItem()).toString());
        assertEquals(13, picker.getMonthAdapter().getItemsCount());
        picker.setDateType(1);
        assertEquals(2023, picker.getYear());
        assertEquals(3, picker.getMonthOfYear());
        assertEquals(23, picker.getDayOfMonth());
    }

    @Test
    public void turningTheTypeWheelConvertsTheDate() {
        DatePickerView picker = picker();
        picker.setDateFields(2024, 2, 10, 8, 30);
        picker.getTypeView().setCurrentItem(1);
        assertEquals(2, picker.getDateType());
        assertEquals("正月", picker.getMonthAdapter().getItemText(picker.getMonthWheelView().getCurrentItem()).toString());
        assertEquals("初一", picker.getDayAdapter().getItemText(picker.getDayWheelView().getCurrentItem()).toString());
    }
}
