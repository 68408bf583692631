/*
 * Carries a payment result back onto the thread that built the helper and turns it into fragment
 * actions. It also holds static setup for the payment API and a parser for WeChat pay requests.
 * AlipayTask posts its result map as message 1, and the handler reads resultStatus from it. Status
 * 9000 completes the payment or checks the order, status 6001 reports failure and shows a reusable
 * confirm dialog, and any other status calls onPayError. host must be a PayMainFragment set before
 * a result arrives, or the result is ignored.
 */
package app.pay.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvavan.pay.R;

import java.util.Map;

import org.json.JSONObject;

import app.pay.order.PayApi;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayHelper {

    /**
     * Static, so every PayHelper shares one lifecycle listener; it is set only through configure.
     */
    public static PayLifecycleListener listener;

    /**
     * Writes static state of PayApi and of this class, so the values apply to every later payment
     * call in the process.
     */
    public static void configure(
            boolean sandbox,
            String hmacUsername,
            String hmacSecret,
            PayLifecycleListener payLifecycleListener) {
        PayApi.sandbox = sandbox;
        PayApi.hmacUsername = hmacUsername;
        PayApi.hmacSecret = hmacSecret;
        listener = payLifecycleListener;
    }


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String resultStatus = null;
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    if (payResult != null) {
                        // Only resultStatus is kept; a null map leaves it null, which falls
                        // through to the onPayError branch.
                        for (String key : payResult.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = payResult.get(key);
                                continue;
                            }
                            if (TextUtils.equals(key, "result") || TextUtils.equals(key, "memo")) {
                                String resultInfo = payResult.get(key);
                            }
                        }
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (host != null) {
                            PayMainFragment fragment = (PayMainFragment) host;
                            if (!isActivityInvalid(fragment.getActivity())) {
                                // An empty orderId sends the fragment to query the order status
                                // instead of reporting success right away.
                                if (TextUtils.isEmpty(fragment.payParams.getOrderId()))
                                    fragment.queryOrderStatus();
                                else {
                                    fragment.reportPayResult(true);
                                    fragment.finishWithResult();
                                }
                            }
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        if (host != null) {
                            PayMainFragment fragment = (PayMainFragment) host;
                            if (!isActivityInvalid(fragment.getActivity())) {
                                fragment.reportPayResult(false);
                                // The dialog is built once and kept in loadingDialog, with both
                                // buttons dismissing it. Later results reuse it and show it only
                                // when it is not already showing.
                                if (fragment.loadingDialog == null || !fragment.loadingDialog.isShowing()) {
                                    if (fragment.loadingDialog == null) {
                                        fragment.loadingDialog = new ConfirmDialog(fragment.getActivity());
                                        fragment.loadingDialog.contentView.setText(R.string.pay_cancel_tip);
                                        CloseDialogClickListener closeDialogClickListener =
                                                new CloseDialogClickListener(fragment);
                                        fragment.loadingDialog.sureButton.setOnClickListener(closeDialogClickListener);
                                        CancelDialogClickListener cancelDialogClickListener =
                                                new CancelDialogClickListener(fragment);
                                        fragment.loadingDialog.cancelButton.setOnClickListener(cancelDialogClickListener);
                                    }
                                    fragment.loadingDialog.show();
                                }
                            }
                        }

                    }
                    // 判断resultStatus 为其他值则代表支付失败
                    else {
                        if (host != null) {
                            PayMainFragment fragment = (PayMainFragment) host;
                            fragment.onPayError();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    public PayHost host;

    /**
     * Returns true for a null context or for a finishing or destroyed Activity; any other non-null
     * context counts as valid.
     */
    public static boolean isActivityInvalid(Context context) {
        if (context == null)
            return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing())
                return true;

            if (activity.isDestroyed())
                return true;
        }
        return false;
    }

    /**
     * Copies seven string fields from the JSON. getString throws on any missing key, so the method
     * returns null rather than a partly filled request, and callers must check for null.
     */
    public final PayReq parseWechatRequest(JSONObject object) {
        PayReq request = null;

        try {
            request = new PayReq();
            request.appId = object.getString("appid");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.packageValue = object.getString("package");
            request.sign = object.getString("sign");
        } catch (Exception e) {
            request = null;
        }

        return request;
    }
}
