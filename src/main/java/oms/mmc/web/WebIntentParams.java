package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the in-app browser gets (intent extra "com_velviria_web_intent_params"): the page, its
 * title, the app's channel/spell/product, pay options and the user data a page may ask for.
 */
public class WebIntentParams implements Parcelable {
    public String mUrl;
    public String mTitle;
    public String mChannel;
    public String mAppSpell;
    public String mProductId;
    public String mOnlinePayVersion;
    public String nwVersion;
    public int payVersion;
    public boolean isgm;
    public boolean isWxV3;
    public boolean enableAliPay = true;
    public boolean enabWxPay = true;
    public boolean enabUnionPay;
    public boolean hiddenPrice;
    public boolean useAndroidM;
    public String mUserName;
    public long mBirthday;
    public int mGender;
    public String userId;
    public String bussinessId;
    public String ruleId;
    public String appId;
    public String platform;
    public boolean openNewWindow;
    public boolean handleJs = true;

    public WebIntentParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one place must change in the other at the same spot, or every later field is read wrong.
     * Booleans travel as single bytes, with any non-zero byte meaning true. The defaults of true
     * on enableAliPay, enabWxPay and handleJs apply only to new objects; here each is overwritten
     * by the parcel.
     */
    protected WebIntentParams(Parcel in) {
        mUrl = in.readString();
        mTitle = in.readString();
        mChannel = in.readString();
        mAppSpell = in.readString();
        mProductId = in.readString();
        mOnlinePayVersion = in.readString();
        nwVersion = in.readString();
        payVersion = in.readInt();
        isgm = in.readByte() != 0;
        isWxV3 = in.readByte() != 0;
        enableAliPay = in.readByte() != 0;
        enabWxPay = in.readByte() != 0;
        enabUnionPay = in.readByte() != 0;
        hiddenPrice = in.readByte() != 0;
        useAndroidM = in.readByte() != 0;
        mUserName = in.readString();
        mBirthday = in.readLong();
        mGender = in.readInt();
        userId = in.readString();
        bussinessId = in.readString();
        ruleId = in.readString();
        appId = in.readString();
        platform = in.readString();
        openNewWindow = in.readByte() != 0;
        handleJs = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mChannel);
        dest.writeString(mAppSpell);
        dest.writeString(mProductId);
        dest.writeString(mOnlinePayVersion);
        dest.writeString(nwVersion);
        dest.writeInt(payVersion);
        dest.writeByte((byte) (isgm ? 1 : 0));
        dest.writeByte((byte) (isWxV3 ? 1 : 0));
        dest.writeByte((byte) (enableAliPay ? 1 : 0));
        dest.writeByte((byte) (enabWxPay ? 1 : 0));
        dest.writeByte((byte) (enabUnionPay ? 1 : 0));
        dest.writeByte((byte) (hiddenPrice ? 1 : 0));
        dest.writeByte((byte) (useAndroidM ? 1 : 0));
        dest.writeString(mUserName);
        dest.writeLong(mBirthday);
        dest.writeInt(mGender);
        dest.writeString(userId);
        dest.writeString(bussinessId);
        dest.writeString(ruleId);
        dest.writeString(appId);
        dest.writeString(platform);
        dest.writeByte((byte) (openNewWindow ? 1 : 0));
        dest.writeByte((byte) (handleJs ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a static field with this name to rebuild the object.
     */
    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel in) {
            return new WebIntentParams(in);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Overseas (Google Play) build when true. */
    public void setGlobal(boolean global) {
        isgm = global;
    }

    /** A mainland build: pays through the mainland channels. */
    public void markChinaChannel() {
        // The same as setGlobal(false).
        isgm = false;
    }

    public void setOpenNewWindow(boolean openNewWindow) {
        this.openNewWindow = openNewWindow;
    }

    public void setHandleJs(boolean handleJs) {
        this.handleJs = handleJs;
    }
}
