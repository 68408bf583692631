package oms.mmc.fortunetelling.independent.ziwei.provider;

/** The pay keys a person can have bought (see {@link PersonInfo#isPaid(String)}). */
public class PayData {
    /**
     * Each entry matches one item of a person's comma-joined paid column.
     */
    public static final String[] PAY_KEY_ITEMS = {
            "ziwei_pay_mingpan", "ziwei_pay_liunian", "ziwei_pay_dayun", "ziwei_pay_liuyue", "ziwei_pay_liuri"};
}
