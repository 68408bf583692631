package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Product (pay point) detail as returned by /order_app/products/{ids}: the price to pay, the
 * original price and, when the price is adjusted for a limited time, the end of that time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class PayPointModel implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    public String name;
    /**
     * Boxed so a missing field stays null; the getters turn that into 0 or a fallback.
     */
    public Float amount;
    @SerializedName("original_amount")
    public Float originAmount;
    public String currency;
    /**
     * A missing field reads as false.
     */
    @SerializedName("price_adjustment")
    public boolean priceAdjustment;
    @SerializedName("price_adjustment_end_at")
    public String priceAdjustmentE;

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount == null ? 0f : amount;
    }

    /**
     * Without an original price, the paid price is used: amount 9.9 with no original_amount gives
     * 9.9 for both.
     */
    public float getOriginAmount() {
        return originAmount == null ? getAmount() : originAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isPriceAdjustment() {
        return priceAdjustment;
    }

    public String getPriceAdjustmentE() {
        return priceAdjustmentE;
    }
}
