package oms.mmc.numerology;

/**
 * A lunar date; a leap month is given as its month number plus 12 (leap 4th month = 16).
 * lunarTime is the hour of the day (0-23) the date was taken at.
 */
public class Lunar {
    private final int lunarYear;
    private final int lunarMonth;
    private final int lunarDay;
    private final int lunarTime;

    /**
     * No range checks; values are stored as passed.
     */
    public Lunar(int lunarYear, int lunarMonth, int lunarDay, int lunarTime) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.lunarDay = lunarDay;
        // solarToLunar stores the hour it was asked with, not one derived from the date.
        this.lunarTime = lunarTime;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public int getLunarTime() {
        return lunarTime;
    }
}
