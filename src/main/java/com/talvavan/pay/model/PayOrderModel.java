/*
 * A Serializable payment order parsed by Gson, made of flat strings and boxed Floats, with the id
 * key held as orderId and the module key as a nested PayModule. The products field wraps purchase
 * items in a ResultModel of PayPointModel. isPay is the only derived member: it reports paid
 * status by an exact string match, while lifecycle times stay raw strings.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayOrderModel implements Serializable {

    public static final long serialVersionUID = 2842640398371229393L;

    /**
     * The JSON key is id but the field and accessors use orderId, so the annotation must stay if
     * the field is renamed.
     */
    @SerializedName("id")
    public String orderId;
    public String subject;
    public String description;
    public String currency;
    /**
     * amount and originalAmount are separate boxed values; nothing here computes one from the
     * other or compares them.
     */
    public Float amount;
    @SerializedName("original_amount")
    public Float originalAmount;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("module")
    public PayModule payModule;
    public String status;
    public String channel;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("closed_at")
    public String closedAt;
    @SerializedName("locked_at")
    public String lockedAt;
    @SerializedName("paid_at")
    public String paidAt;
    @SerializedName("unlocked_at")
    public String unlockedAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("expired_at")
    public String expiredAt;
    /**
     * Read from record_id; like every other String field here, it is null when the key is absent.
     */
    @SerializedName("record_id")
    public String recordId;

    /**
     * Has no annotation, so it is read from key products.
     */
    public ResultModel<PayPointModel> products;

    public Float getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getClosedAt() {
        return closedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getLockedAt() {
        return lockedAt;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    public String getOrderId() {
        return orderId;
    }

    public Float getOriginalAmount() {
        return originalAmount;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public ResultModel<PayPointModel> getProducts() {
        return products;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getUnlockedAt() {
        return unlockedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Calling equals on the literal makes a null status return false instead of throwing, and the
     * match is case-sensitive, so Paid also returns false.
     */
    public boolean isPay() {
        return "paid".equals(getStatus());
    }


    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClosedAt(String closedAt) {
        this.closedAt = closedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setLockedAt(String lockedAt) {
        this.lockedAt = lockedAt;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalAmount(Float originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public void setProducts(ResultModel<PayPointModel> products) {
        this.products = products;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Setting status to paid is enough for isPay to return true; paidAt is not touched.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnlockedAt(String unlockedAt) {
        this.unlockedAt = unlockedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The nested record parsed from key module; only its timestamp keys are renamed, and it keeps
     * them as strings like the outer class.
     */
    public static class PayModule implements Serializable{

        /**
         * A separate id because this nested class is serialized as its own class.
         */
        public static final long serialVersionUID = -464536285756870355L;
        public String id;
        public String name;
        public String title;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

}
