/*
 * A Serializable coupon record that Gson fills from JSON, with @SerializedName mapping snake_case
 * keys to camelCase fields and other fields read under their own names. Three nested Serializable
 * types hold parts of it: ScopeModel for the scope object, Extend for the use_extend object with
 * string prices, and ModuleScopesModel for each element of a list. All fields are public and also
 * have plain getters and setters. Numbers are boxed Floats and timestamps stay raw strings, so any
 * absent key leaves null rather than zero.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponModel implements Serializable {

    /**
     * A fixed id keeps serialized instances loadable while the field layout stays compatible;
     * changing it makes older serialized data fail with InvalidClassException.
     */
    public static final long serialVersionUID = -5748167209558342071L;
    public String id;
    public String code;
    /**
     * Boxed so a missing JSON key stays null; unboxing a null value into a float throws
     * NullPointerException.
     */
    public Float discount;
    public String type;
    public String name;
    /**
     * Read from key app_id; its accessors use the couponAppid name and sit after the other
     * setters.
     */
    @SerializedName("app_id")
    public String couponAppid;
    /**
     * save, maxSave and effectiveSave are parsed independently, and nothing in this class relates
     * them or checks their bounds.
     */
    public Float save;
    @SerializedName("max_save")
    public Float maxSave;
    @SerializedName("effective_save")
    public Float effectiveSave;
    public ScopeModel scope;
    public String status;
    /**
     * Timestamps are kept exactly as sent; this class does no parsing or time zone handling.
     */
    @SerializedName("effected_at")
    public String effectedAt;
    @SerializedName("expired_at")
    public String expiredAt;
    @SerializedName("used_at")
    public String usedAt;
    @SerializedName("locked_at")
    public String lockedAt;

    /**
     * Boxed like the other amounts, so an absent locked_amount reads back as null.
     */
    @SerializedName("locked_amount")
    public Float lockedAmount;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * The JSON key is use_extend while the field and accessors are named extend, so renaming the
     * field only works if the annotation stays.
     */
    @SerializedName("use_extend")
    public Extend extend;

    /**
     * Gson builds this list from a JSON array; when the key is absent the field stays null, not
     * empty, so callers must check before iterating.
     */
    @SerializedName("module_scopes")
    public List<ModuleScopesModel> moduleScopes;


    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the boxed value, which may be null when the key was missing.
     */
    public Float getDiscount() {
        return discount;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Float getSave() {
        return save;
    }

    public Float getMaxSave() {
        return maxSave;
    }

    public Float getEffectiveSave() {
        return effectiveSave;
    }

    public ScopeModel getScope() {
        return scope;
    }

    public String getStatus() {
        return status;
    }

    public String getEffectedAt() {
        return effectedAt;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getUsedAt() {
        return usedAt;
    }

    public String getLockedAt() {
        return lockedAt;
    }

    public Float getLockedAmount() {
        return lockedAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSave(Float save) {
        this.save = save;
    }

    public void setMaxSave(Float maxSave) {
        this.maxSave = maxSave;
    }

    public void setEffectiveSave(Float effectiveSave) {
        this.effectiveSave = effectiveSave;
    }

    public void setScope(ScopeModel scope) {
        this.scope = scope;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEffectedAt(String effectedAt) {
        this.effectedAt = effectedAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setUsedAt(String usedAt) {
        this.usedAt = usedAt;
    }

    public void setLockedAt(String lockedAt) {
        this.lockedAt = lockedAt;
    }

    public void setLockedAmount(Float lockedAmount) {
        this.lockedAmount = lockedAmount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCouponAppid(String couponAppid) {
        this.couponAppid = couponAppid;
    }

    public String getCouponAppid() {
        return couponAppid;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    /**
     * Holds the coupon's scope object; its snake_case keys map to camelCase fields and its amount
     * is boxed like the outer numbers.
     */
    public static class ScopeModel implements Serializable {
        /**
         * Each nested class carries its own id because each is serialized as a separate class.
         */
        public static final long serialVersionUID = -379451391435689238L;
        public String id;
        @SerializedName("coupon_id")
        public String couponId;
        public Float amount;
        public String channel;
        @SerializedName("goods_type")
        public String goodsType;
        @SerializedName("phone_number")
        public String phoneNumber;
        @SerializedName("device_sn")
        public String deviceSn;
        @SerializedName("user_id")
        public String userId;

        public String getId() {
            return id;
        }

        public String getCouponId() {
            return couponId;
        }

        public Float getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getUserId() {
            return userId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setAmount(Float amount) {
            this.amount = amount;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Prices here are strings, unlike the Float amounts elsewhere, so callers must parse them and
     * deal with bad formats themselves.
     */
    public static class Extend implements Serializable {
        public static final long serialVersionUID = 6392742690363645333L;
        public String type;
        public String data;
        public String action;
        @SerializedName("original_price")
        public String originalPrice;
        @SerializedName("after_price")
        public String afterPrice;

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getAction() {
            return action;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getAfterPrice() {
            return afterPrice;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /**
         * Returns this so the two price setters chain, as in setOriginalPrice(a).setAfterPrice(b);
         * the other setters return void.
         */
        public Extend setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Extend setAfterPrice(String afterPrice) {
            this.afterPrice = afterPrice;
            return this;
        }
    }

    /**
     * One element of the module_scopes array; extend1 and extend2 have no annotation, so their
     * JSON keys match the field names.
     */
    public static class ModuleScopesModel implements Serializable {
        public static final long serialVersionUID = -1697287127719586522L;

        public String id;
        @SerializedName("coupon_id")
        public String couponId;
        @SerializedName("sub_module_code")
        public String subModuleCode;
        @SerializedName("module_code")
        public String moduleCode;
        @SerializedName("app_id")
        public String appId;
        public String extend1;
        public String extend2;

        public String getId() {
            return id;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getSubModuleCode() {
            return subModuleCode;
        }

        public String getModuleCode() {
            return moduleCode;
        }

        public String getAppId() {
            return appId;
        }

        public String getExtend1() {
            return extend1;
        }

        public String getExtend2() {
            return extend2;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setSubModuleCode(String subModuleCode) {
            this.subModuleCode = subModuleCode;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setExtend1(String extend1) {
            this.extend1 = extend1;
        }

        public void setExtend2(String extend2) {
            this.extend2 = extend2;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * coupon.
     */
    public List<ModuleScopesModel> getModuleScopes() {
        return moduleScopes;
    }

    /**
     * Stores the given reference, so later changes to the caller's list are seen here.
     */
    public void setModuleScopes(List<ModuleScopesModel> moduleScopes) {
        this.moduleScopes = moduleScopes;
    }
}
