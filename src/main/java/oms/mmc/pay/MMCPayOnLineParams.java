/*
 * Describes one pay mode offered to the user, and parses, sorts and filters lists of such modes.
 * parseList turns a JSON array string into a list, and getDefaultParams feeds it one of two string
 * resources. filterAndSort puts recommended modes first and drops any mode whose pay object is
 * null or whose id is unknown. Each entry is Parcelable and writes its five strings in a fixed
 * order.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import app.device.Logger;
import app.pay.ui.alipay.AlipayHelper;
import app.pay.ui.iab.IabManager;
import unionpay.UnionPayCaller;
import app.pay.wxpay.WeChatPayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import oms.mmc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付方式的配置参数
 */
public class MMCPayOnLineParams implements Parcelable {

    /**
     * The ids filterAndSort matches against paymodeId; an entry with any other id is removed.
     */
    public static final String ALI_PAY_MODE_ID = "1";
    public static final String WX_PAY_MODE_ID = "2";
    public static final String UNION_PAY_MODE_ID = "3";
    public static final String GM_PAY_MODE_ID = "4";

    public static final String TAG = "MMCPayOnLineParams";
    /**
     * 支付方式ID
     */
    public String paymodeId;
    /**
     * 支付方式名称
     */
    public String paymodeName;
    /**
     * 推荐字段
     * 1、推荐此款支付
     * 0、不推荐
     */
    public String isRecommend;
    /**
     * 推荐宣传语
     */
    public String recommendString;
    /**
     * 介绍字段
     */
    public String description;

    public MMCPayOnLineParams() {
    }

    public MMCPayOnLineParams(Parcel source) {
        paymodeId = source.readString();
        paymodeName = source.readString();
        isRecommend = source.readString();
        recommendString = source.readString();
        description = source.readString();
    }

    public static List<MMCPayOnLineParams> getDefaultParams(Context context, boolean compatibility) {
        String payDefaultParams;
        // compatibility selects the list defined in the com_velviria_pay_default_online_params_gm
        // string.
        if (compatibility) {
            payDefaultParams = context.getString(R.string.com_velviria_pay_default_online_params_gm);
        } else {
            payDefaultParams = context.getString(R.string.com_velviria_pay_default_online_params);
        }

        return parseList(payDefaultParams);
    }

    /**
     * 对在线支付列表排序，把配置为推荐的排在前面，不推荐的排在后面；并移除不可用的支付方式
     *
     * @param payParams 待排序的在线支付方式列表
     */
    public static List<MMCPayOnLineParams> filterAndSort(
            List<MMCPayOnLineParams> payParams, AlipayHelper aliPay,
            WeChatPayer wxPay, UnionPayCaller unionPay, IabManager gmPay) {
        // Collections.sort is stable, so only pairs of "1" and "0" are reordered, and other values
        // compare equal and keep their order. Example: [A "0", B "1", C "0"] becomes [B, A, C].
        Collections.sort(payParams, new Comparator<Object>() {
            @Override
            public int compare(Object object1, Object object2) {
                MMCPayOnLineParams param1 = (MMCPayOnLineParams) object1;
                MMCPayOnLineParams param2 = (MMCPayOnLineParams) object2;

                if (param1.isRecommend.equals("1")
                        && param2.isRecommend.equals("0")) {
                    return -1;
                } else if (param1.isRecommend.equals("0")
                        && param2.isRecommend.equals("1")) {
                    return 1;
                }

                return 0;
            }
        });

        for (int i = 0; i < payParams.size(); i++) {
            MMCPayOnLineParams param = payParams.get(i);
            boolean removed = false;
            if (param.paymodeId.equals(ALI_PAY_MODE_ID)) {
                removed = aliPay == null;
            } else if (param.paymodeId.equals(WX_PAY_MODE_ID)) {
                removed = wxPay == null;
            } else if (param.paymodeId.equals(UNION_PAY_MODE_ID)) {
                removed = unionPay == null;
            } else if (param.paymodeId.equals(GM_PAY_MODE_ID)) {
                removed = gmPay == null;
            } else {
                // Unknown mode ids are always removed.
                removed = true;
            }

            if (removed) {
                // remove(i--) steps back so that the loop's i++ lands on the element that shifted
                // into slot i; without it, the entry after each removed one would be skipped.
                payParams.remove(i--);
            }
        }

        // The returned list is the argument itself, sorted and filtered in place.
        return payParams;
    }

    /**
     * 从字符串解析整个在线支付方式列表，目前采取渐进式解析（解析出错会返回给开发者已经解析出来的内容，但是返回值不为空）
     *
     * @param sourceInfo 待解析的字符串
     */
    public static List<MMCPayOnLineParams> parseList(String sourceInfo) {
        List<MMCPayOnLineParams> payParams = new LinkedList<MMCPayOnLineParams>();
        // Null or empty input is logged and returns an empty list, never null.
        if (!TextUtils.isEmpty(sourceInfo)) {
            try {
                JSONArray jsonArray = new JSONArray(sourceInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    MMCPayOnLineParams param = new MMCPayOnLineParams();
                    // getString throws for a missing key, so one incomplete entry ends the loop.
                    // Entries before it are kept, while it and all later ones are lost, because
                    // add runs only after every field is read.
                    param.paymodeId = json.getString("paymodeId");

                    param.isRecommend = json.getString("isRecommend");
                    param.paymodeName = json.getString("paymodeName");
                    param.recommendString = json.getString("recommendString");
                    param.description = json.getString("description");

                    payParams.add(param);
                }
            } catch (JSONException e) {
                Logger.log(Log.ERROR, TAG,
                        "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置出错", e);
            }
        } else {
            Logger.printWithTag(TAG, "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置为空");
        }

        return payParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MMCPayOnLineParams={" +
                "paymodeId='" + paymodeId + '\'' +
                ", paymodeName='" + paymodeName + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", recommendString='" + recommendString + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(paymodeId);
        dest.writeString(paymodeName);
        dest.writeString(isRecommend);
        dest.writeString(recommendString);
        dest.writeString(description);
    }

    public static final Creator<MMCPayOnLineParams> CREATOR = new Creator<MMCPayOnLineParams>() {

        @Override
        public MMCPayOnLineParams createFromParcel(Parcel source) {
            return new MMCPayOnLineParams(source);
        }

        @Override
        public MMCPayOnLineParams[] newArray(int size) {
            return new MMCPayOnLineParams[size];
        }
    };
}
