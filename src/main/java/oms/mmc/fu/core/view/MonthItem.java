package oms.mmc.fu.core.view;

/** A month of the picker: its label and its number (1-12, a leap month N is 12 + N). */
class MonthItem {
    final String text;
    final int month;

    MonthItem(LunarDatePicker picker, String text, int month) {
        this.text = text;
        this.month = month;
    }

    /**
     * The label is the text used wherever the item is turned into a string.
     */
    @Override
    public String toString() {
        return text;
    }
}
