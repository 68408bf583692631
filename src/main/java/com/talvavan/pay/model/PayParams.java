package com.talvavan.pay.model;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * What the checkout (com.talvavan.pay.PayActivity) is opened with, passed as a Serializable extra
 * under "com_velviria_pay_intent_params". With an order id the checkout pays that existing order
 * ("order mode"); otherwise it shows the products of productString (a JSON list of
 * {id, parameters}) and creates the order itself.
 */
public class PayParams implements Serializable {
    /**
     * Kept fixed so a PayParams written to the Intent extra reads back in the checkout, even after
     * compatible field changes.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The caller and the checkout must both use this exact key, or the checkout finds no params.
     */
    public static final String KEY_PARAMS = "com_velviria_pay_intent_params";
    /** Request code of the checkout; callers read pay_status in onActivityResult under it. */
    public static final int REQUEST_CODE = 2345;

    public String appId;
    public String channel;
    public String orderId;
    /**
     * Defaults to 1 when the caller sets nothing.
     */
    public int orderPlatformid = 1;
    public String userId;
    public String lingjiUserId;
    public String installationId;
    public String productString;
    public String priceProductId;
    public String priceType;
    public String recordId;
    public String entityName;
    /**
     * Typed Object but carried inside a Serializable extra, so the value must itself be
     * Serializable or null, or writing the Intent fails.
     */
    public Object entityAttributes;
    public String module;
    public String subject;
    public String description;
    /**
     * Boxed, so it can be null; callers must check it before unboxing to float.
     */
    public Float customAmount;
    public String extendInfo;
    public String location;
    public String couponId;
    public boolean useCoupon;
    public String couponAppId;
    public String couponRule;
    public String couponExtend;
    public String couponExtend2;
    public boolean defCountdown;
    public boolean showVipIntro;

    /** Params for paying an order that already exists on the server. */
    public static PayParams genPayParams(String appId, String orderId) {
        PayParams params = new PayParams();
        params.appId = appId;
        // module is filled with the app id as well.
        params.module = appId;
        params.orderId = orderId;
        return params;
    }

    public static void startPay(Activity activity, PayParams params, Class<?> payClass) {
        Intent intent = new Intent(activity, payClass);
        // The whole object goes in as one Serializable extra, so every non-transient field must be
        // serializable.
        intent.putExtra(KEY_PARAMS, params);
        // The result returns to this activity's onActivityResult with REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public String getAppId() { return appId; }
    public String getChannel() { return channel; }
    public String getOrderId() { return orderId; }
    public int getOrderPlatformid() { return orderPlatformid; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getLingjiUserId() { return lingjiUserId; }
    public String getInstallationId() { return installationId; }
    public void setInstallationId(String installationId) { this.installationId = installationId; }
    public String getProductString() { return productString; }
    public String getPriceProductId() { return priceProductId; }
    public String getPriceType() { return priceType; }
    public String getRecordId() { return recordId; }
    public String getEntityName() { return entityName; }
    public Object getEntityAttributes() { return entityAttributes; }
    public String getModule() { return module; }
    public String getSubject() { return subject; }
    public String getDescription() { return description; }
    public Float getCustomAmount() { return customAmount; }
    public String getExtendInfo() { return extendInfo; }
    public String getLocation() { return location; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    public boolean isUseCoupon() { return useCoupon; }
    public void setUseCoupon(boolean useCoupon) { this.useCoupon = useCoupon; }
    public String getCouponAppId() { return couponAppId; }
    public void setCouponAppId(String couponAppId) { this.couponAppId = couponAppId; }
    public String getCouponRule() { return couponRule; }
    public void setCouponRule(String couponRule) { this.couponRule = couponRule; }
    public String getCouponExtend() { return couponExtend; }
    public void setCouponExtend(String couponExtend) { this.couponExtend = couponExtend; }
    public String getCouponExtend2() { return couponExtend2; }
    public void setCouponExtend2(String couponExtend2) { this.couponExtend2 = couponExtend2; }
    public boolean isDefCountdown() { return defCountdown; }
    public boolean isShowVipIntro() { return showVipIntro; }

    /** One product of productString. */
    public static class Products {
        /**
         * Products is not Serializable; it is only parsed from productString and never carried in
         * the Intent.
         */
        public String id;
        public JsonObject parameters;

        public String getId() { return id; }
        public JsonObject getParameters() { return parameters; }
    }
}
