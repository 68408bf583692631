package oms.mmc.numerology;

import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * Chinese lunar calendar conversions (computed by cn.6tail lunar). Months are 1-12; a leap month
 * is passed and returned as its month number plus 12.
 */
public class LunarCalendarHelper {

    /** The leap month of the lunar year, 0 when it has none. */
    public static int getLeapMonth(int lunarYear) {
        return LunarYear.fromYear(lunarYear).getLeapMonth();
    }

    /** Days of the leap month of the lunar year, -1 when it has none. */
    public static int getLeapMonthDays(int lunarYear) {
        int leap = getLeapMonth(lunarYear);
        if (leap == 0) {
            return -1;
        }
        // The library names a leap month by its negative number, so the leap 4th month is -4.
        return LunarMonth.fromYm(lunarYear, -leap).getDayCount();
    }

    /** Days (29 or 30) of a lunar month; month above 12 means the leap month. */
    public static int getLunarMonthDays(int lunarYear, int month) {
        if (month > 12) {
            return getLeapMonthDays(lunarYear);
        }
        LunarMonth lunarMonth = LunarMonth.fromYm(lunarYear, month);
        // -1 when the library finds no such month.
        return lunarMonth == null ? -1 : lunarMonth.getDayCount();
    }

    public static Lunar solarToLunar(int year, int month, int day) {
        // Hour 0, so the date is taken at midnight.
        return solarToLunar(year, month, day, 0);
    }

    public static Lunar solarToLunar(int year, int month, int day, int hour) {
        com.nlf.calendar.Lunar lunar = Solar.fromYmdHms(year, month, day, hour, 0, 0).getLunar();
        // The library's negative leap month becomes month plus 12: -4 gives 16.
        int lunarMonth = lunar.getMonth() < 0 ? -lunar.getMonth() + 12 : lunar.getMonth();
        return new Lunar(lunar.getYear(), lunarMonth, lunar.getDay(), hour);
    }

    /** The solar date (at midnight) of a lunar date. */
    public static Calendar lunarToSolar(int lunarYear, int month, int day) {
        // The reverse mapping, 16 back to -4, before asking the library.
        int m = month > 12 ? -(month - 12) : month;
        Solar solar = com.nlf.calendar.Lunar.fromYmd(lunarYear, m, day).getSolar();
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so milliseconds are 0 as well.
        calendar.clear();
        // Calendar months are 0-based: solar month 3 is stored as 2.
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), 0, 0, 0);
        return calendar;
    }
}
