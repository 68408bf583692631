package app.pay.ui.prize;

import java.math.BigDecimal;

/**
 * One prize (coupon) of the prize list, as MMCPrizeActivity parses it and PrizeListAdapter shows it.
 */
public class DiscountFormatter {
    public String prizeid;
    public String prizeType;
    public String prizeruleid;
    public String curl;
    public int status;
    public String name;
    public String code;
    public long value;
    public String expireTime;
    public int totallimit;
    public int currentlimit;
    public String productid_android;
    public String extra;

    public void setPrizeid(String prizeid) { this.prizeid = prizeid; }
    /**
     * Setter names differ from the fields they fill: setPrice_type sets prizeType, setPrizestatus
     * status, setPrizename name, setNum value, setOvertime expireTime.
     */
    public void setPrice_type(String price_type) { this.prizeType = price_type; }
    public void setPrizeruleid(String prizeruleid) { this.prizeruleid = prizeruleid; }
    public void setCurl(String curl) { this.curl = curl; }
    public void setPrizestatus(int prizestatus) { this.status = prizestatus; }
    public void setPrizename(String prizename) { this.name = prizename; }
    public void setCode(String code) { this.code = code; }
    public void setNum(long num) { this.value = num; }
    public void setOvertime(String overtime) { this.expireTime = overtime; }
    public void setTotallimit(int totallimit) { this.totallimit = totallimit; }
    public void setCurrentlimit(int currentlimit) { this.currentlimit = currentlimit; }
    public void setProductid_android(String productid_android) { this.productid_android = productid_android; }
    public void setExtra(String extra) { this.extra = extra; }

    /**
     * A discount value in percent of the price (85 = pay 85%) as the Chinese "折" number ("8.5");
     * empty when it is no discount (0 or 100 and above).
     */
    public static String formatDiscount(double value) {
        // Out-of-range values give "" so no discount text is shown.
        if (value <= 0 || value >= 100) {
            return "";
        }
        // Example: 85 gives 8.5; 80 gives 8.0, which stripTrailingZeros turns into 8; 50 gives 5.
        return BigDecimal.valueOf(value / 10d).stripTrailingZeros().toPlainString();
    }
}
