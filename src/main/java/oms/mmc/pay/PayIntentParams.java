package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What the legacy pay screen (MMCPayActivity) is opened with, passed as a Parcelable extra under
 * "com_velviria_pay_intent_params" and handed back the same way with the result (1001 paid, 1002
 * failed, 1003 cancelled). An online order (onLineOrderId, from a web page) is paid as it is;
 * otherwise the product's pay point (serverid) is ordered.
 */
public class PayIntentParams implements Parcelable {

    public static final String KEY_PARAMS = "com_velviria_pay_intent_params";

    public String username;
    public String productid;
    public String serverid;
    public MMCPayController.ServiceContent serviceContent;
    public String productName;
    public String productContent;
    public String prizeid;
    public String prizeRuldid;
    public String onLineOrderId;
    public String onLineServerId;
    public String onLineParamsKey;
    public int orderPlatformid;
    public String orderId;
    public String userid;
    public String channel;
    public boolean isWxPayV3;
    public boolean enablePrize;
    public boolean enableAliPay = true;
    public boolean enabWxPay = true;
    public boolean enabUnionPay = true;
    public boolean enabGmPay;
    public boolean useAndroidM;
    public boolean hiddenPrice;
    public String[] consumableSkus;
    public String[] nonConsumableSkus;
    public String[] subscribedSkus;

    public PayIntentParams() {
    }

    /**
     * An online order (from a web page) is described by the order detail address; a plain pay
     * point by the product address.
     */
    public static boolean needsDetailUrl(PayIntentParams params) {
        return !TextUtils.isEmpty(params.onLineOrderId);
    }

    /** Opens the pay screen payClass for a result (request code 1001). */
    public static void startForResult(Activity activity, PayIntentParams params, Class<?> payClass) {
        Intent intent = new Intent(activity, payClass);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, 1001);
    }

    protected PayIntentParams(Parcel in) {
        username = in.readString();
        productid = in.readString();
        serverid = in.readString();
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
        productName = in.readString();
        productContent = in.readString();
        prizeid = in.readString();
        prizeRuldid = in.readString();
        onLineOrderId = in.readString();
        onLineServerId = in.readString();
        onLineParamsKey = in.readString();
        orderPlatformid = in.readInt();
        orderId = in.readString();
        userid = in.readString();
        channel = in.readString();
        boolean[] flags = new boolean[8];
        in.readBooleanArray(flags);
        isWxPayV3 = flags[0];
        enablePrize = flags[1];
        enableAliPay = flags[2];
        enabWxPay = flags[3];
        enabUnionPay = flags[4];
        enabGmPay = flags[5];
        useAndroidM = flags[6];
        hiddenPrice = flags[7];
        consumableSkus = in.createStringArray();
        nonConsumableSkus = in.createStringArray();
        subscribedSkus = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(productid);
        dest.writeString(serverid);
        dest.writeParcelable(serviceContent, flags);
        dest.writeString(productName);
        dest.writeString(productContent);
        dest.writeString(prizeid);
        dest.writeString(prizeRuldid);
        dest.writeString(onLineOrderId);
        dest.writeString(onLineServerId);
        dest.writeString(onLineParamsKey);
        dest.writeInt(orderPlatformid);
        dest.writeString(orderId);
        dest.writeString(userid);
        dest.writeString(channel);
        dest.writeBooleanArray(new boolean[]{isWxPayV3, enablePrize, enableAliPay, enabWxPay, enabUnionPay,
                enabGmPay, useAndroidM, hiddenPrice});
        dest.writeStringArray(consumableSkus);
        dest.writeStringArray(nonConsumableSkus);
        dest.writeStringArray(subscribedSkus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayIntentParams> CREATOR = new Creator<PayIntentParams>() {
        @Override
        public PayIntentParams createFromParcel(Parcel in) {
            return new PayIntentParams(in);
        }

        @Override
        public PayIntentParams[] newArray(int size) {
            return new PayIntentParams[size];
        }
    };
}
