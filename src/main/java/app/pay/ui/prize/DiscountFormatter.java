package app.pay.ui.prize;

/**
 * One prize (coupon) of the prize list.
 */
public class DiscountFormatter {
    public String prizeid;
    public String price_type;
    public String prizeruleid;
    public String curl;
    public int prizestatus;
    public String prizename;
    public String code;
    public long num;
    public String overtime;
    public int totallimit;
    public int currentlimit;
    public String productid_android;
    public String extra;

    public void setPrizeid(String prizeid) { this.prizeid = prizeid; }
    public void setPrice_type(String price_type) { this.price_type = price_type; }
    public void setPrizeruleid(String prizeruleid) { this.prizeruleid = prizeruleid; }
    public void setCurl(String curl) { this.curl = curl; }
    public void setPrizestatus(int prizestatus) { this.prizestatus = prizestatus; }
    public void setPrizename(String prizename) { this.prizename = prizename; }
    public void setCode(String code) { this.code = code; }
    public void setNum(long num) { this.num = num; }
    public void setOvertime(String overtime) { this.overtime = overtime; }
    public void setTotallimit(int totallimit) { this.totallimit = totallimit; }
    public void setCurrentlimit(int currentlimit) { this.currentlimit = currentlimit; }
    public void setProductid_android(String productid_android) { this.productid_android = productid_android; }
    public void setExtra(String extra) { this.extra = extra; }
}
