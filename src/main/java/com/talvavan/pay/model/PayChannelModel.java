package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pay channel of /order_app/apps/{appId}/channels; mark names the channel kind (alipay_app,
 * wechat_app, wechat_h5, alipay_wap).
 */
public class PayChannelModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized channels readable while the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 1L;

    public String id;
    public String mark;
    public String name;
    /**
     * Gson maps the JSON keys icon_url and pay_tip onto these fields; the other fields match by
     * name.
     */
    @SerializedName("icon_url")
    public String iconUrl;
    public String description;
    @SerializedName("pay_tip")
    public Tip payTip;
    public PriceAdjustment adjustment;

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public Tip getPayTip() {
        return payTip;
    }

    public PriceAdjustment getAdjustment() {
        return adjustment;
    }

    public static class Tip implements Serializable {
        public static final long serialVersionUID = 1L;
        public String title;
        public String info;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * type is random, discount (amount in tenths off, e.g. 85 for 15% off) or save (amount off).
     */
    public static class PriceAdjustment implements Serializable {
        public static final long serialVersionUID = 1L;
        public String type;
        public float amount;

        public String getType() {
            return type;
        }

        public float getAmount() {
            return amount;
        }
    }
}
