package oms.mmc.fu.core.module.reminder;

/**
 * A local push for one day: the talisman flags it opens (id 255: the type's list), its text and
 * when it is due (month 1-12, day of month, hour).
 */
public class ReminderItem {
    /**
     * The talisman flags opened by the push; id 255 opens the type's list.
     */
    public int fuCode;
    public String text;
    public int day;
    /**
     * Runs 1 to 12, unlike Calendar.MONTH, which counts from 0.
     */
    public int month;
    public int hour;
}
