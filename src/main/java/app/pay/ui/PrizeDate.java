package app.pay.ui;

/**
 * A prize's 7-digit code split into its parts: digits 0-1 the category, 2-3 the sub type, 4-6 the
 * number (app.ui.adapter.PrizeListAdapter picks the row's icon and background by the category).
 */
public class PrizeDate {
    public String code;
    public int category;
    public int subType;
    public int number;

    /**
     * Leaves code null and all parts 0.
     */
    public PrizeDate() {
    }

    /**
     * The parts are taken as given and not checked against code. For example, "0102003" would be
     * category 1, sub type 2, number 3.
     */
    public PrizeDate(String code, int category, int subType, int number) {
        this.code = code;
        this.category = category;
        this.subType = subType;
        this.number = number;
    }
}
