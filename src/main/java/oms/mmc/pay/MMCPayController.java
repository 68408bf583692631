/*
 * Drives one pay attempt across several pay channels and turns channel callbacks into listener
 * calls on the main thread. The shared static payFlow picks the channel. startPay builds that
 * channel's order string from a PayIntentParams and hands it to payManager.addOrder, or posts an
 * all-null result when nothing was built. Channel events come back through PayCallback, which
 * reads the stored payParams or, without them, tries to parse a GooglePayExtra from the string it
 * gets. PayCallback then calls postPayResult, postPayProgress or postPayFinished, each of which
 * posts to a main-looper Handler. An order-id listener registered in the constructor keeps
 * payParams.orderId current, and launchGooglePay notifies the listeners before it tries a Google
 * Play purchase.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import app.util2.AppUtils;

import app.device.Logger;
import app.pay.ui.Base64Decoder;
import lib.core.pay.PayProcessCallback;
import app.pay.ui.PayRequestBuilder;
import lib.core.pay.PayResultRunnable;
import lib.core.pay.PayStartCallback;
import lib.core.pay.alipay.AliPayOrderBuilder;
import app.pay.ui.alipay.AlipayHelper;
import channel.ChannelUtils;
import app.pay.ui.iab.IabManager;
import lib.core.pay.gmpay.GmPayOrderBuilder;
import unionpay.PayResponseHandler;
import unionpay.UnionPayCaller;
import app.pay.wxpay.WeChatPayer;
import app.pay.wxpay.WxPayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import oms.mmc.R;
import oms.mmc.pay.gmpay.GooglePayExtra;
import oms.mmc.pay.gmpay.IabHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MMC所有支付方式（支付宝、微信支付、银联支付、谷歌支付）的控制类
 */
public class MMCPayController {

    public static final String logTag = "MMCPayController";
    /**
     * Static, so one setting is shared by every controller instance; startPay does nothing while
     * it is NONE.
     */
    public static MMCPayFlow payFlow = MMCPayFlow.NONE;
    public Context context;
    public PayResultListener payListener;
    public PayCallback callback;
    public PayRequestBuilder payManager;

    public AlipayHelper aliPay;
    public WeChatPayer wxPay;
    public UnionPayCaller unionPay;
    public IabManager gmPay;

    public boolean initialized = false;
    /**
     * Bound to the main looper in the constructor, so every post* method delivers its listener
     * call on the main thread, whatever thread calls it.
     */
    public Handler handler;
    public boolean busy = false;
    /**
     * Set by startPay; once non-null, PayCallback reports its fields instead of the strings passed
     * to it.
     */
    public PayIntentParams payParams;
    /**
     * Run and cleared by onInitFinished only when its status is "5"; a pending task with any other
     * status stays stored.
     */
    public PendingPayTask pendingTask;
    /**
     * Holds the constructor's listener from the start; launchGooglePay notifies this list.
     */
    public List<OrderIdListener> orderIdListeners = new ArrayList<OrderIdListener>();

    public MMCPayController(Context context, PayResultListener listener) {
        this.context = context;
        this.payListener = listener;
        this.callback = new PayCallback();
        this.payManager = PayRequestBuilder.getInstance(context);
        this.handler = new Handler(Looper.getMainLooper());

        // Copies each newly assigned order id into payParams, so later callbacks report it; with
        // no payParams yet, the id is dropped.
        OrderIdListener orderIdListener = new OrderIdListener() {

            @Override
            public void onOrderIdAssigned(String orderId, int fromState) {
                if (payParams != null) {
                    payParams.orderId = orderId;
                }
            }
        };

        orderIdListeners.add(orderIdListener);
    }

    /**
     * 发起Google支付，商品在订阅列表中时按订阅购买，否则按普通商品购买
     */
    public static void launchGooglePay(MMCPayController controller, Activity activity, IabManager gmPay,
                                       int fromState, String sku, GooglePayExtra extra) {
        // Listeners are notified before the setup check, even when no purchase follows.
        AppUtils.notifyOrderIdListeners(controller.orderIdListeners, extra.orderId, fromState);
        // 请求码取868~967之间的随机数
        int requestCode = new Random().nextInt(100) + 868;
        String orderId = extra.orderId;
        int messageResId;
        // Not set up, or an exception while launching, ends at the showError below. The
        // subscription-not-supported case shows its own message and returns, and a started
        // purchase also returns early.
        if (!gmPay.iabHelper.setupDone) {
            messageResId = R.string.com_velviria_pay_cannot_connect_message;
        } else {
            gmPay.currentOrderId = orderId;
            boolean isSubscription = false;
            try {
                // Clears the log in place, so it holds only this purchase's steps.
                gmPay.payLog.delete(0, gmPay.payLog.length());
            } catch (Exception ignored) {
                // 清空日志失败时忽略
            }
            gmPay.payLog.append("开始购买===>");
            String[] subscriptionSkus = gmPay.subscriptionSkus;
            // Linear scan with an exact equals match; a null or empty list means every sku is
            // bought as a one-time product.
            if (subscriptionSkus != null && subscriptionSkus.length > 0) {
                for (int i = 0; i < subscriptionSkus.length; i++) {
                    if (subscriptionSkus[i].equals(sku)) {
                        isSubscription = true;
                        break;
                    }
                }
            }

            if (isSubscription) {
                IabHelper iabHelper = gmPay.iabHelper;
                iabHelper.checkNotDisposed();
                // A subscription sku on a helper without subscription support stops here with its
                // own message, and no purchase is launched.
                if (!iabHelper.subscriptionsSupported) {
                    gmPay.showError(R.string.com_velviria_pay_subscription_not_support);
                    return;
                }
            }

            try {
                if (isSubscription) {
                    gmPay.payLog.append("购买订阅===>");
                    // The purchase type, "subs" or "inapp", is the only difference between the two
                    // calls; both pass the same requestCode, purchaseFinishedListener and orderId.
                    gmPay.iabHelper.launchPurchaseFlow(activity, sku, "subs", null, requestCode,
                            gmPay.purchaseFinishedListener, orderId);
                } else {
                    gmPay.payLog.append("购买普通===>");
                    gmPay.iabHelper.launchPurchaseFlow(activity, sku, "inapp", null, requestCode,
                            gmPay.purchaseFinishedListener, orderId);
                }
                return;
            } catch (Exception e) {
                // Any exception from launching falls through to the cannot-pay message instead of
                // propagating.
                e.printStackTrace();
                messageResId = R.string.com_velviria_pay_cannot_pay_error;
            }
        }
        gmPay.showError(messageResId);
    }

    public static void reset(MMCPayController controller) {

    }

    /**
     * 在主线程投递支付结果
     *
     * @param orderId 订单号
     */
    public void postPayResult(String orderId, String productId, String serviceId, ServiceContent serviceContent) {
        PayResultRunnable runnable = new PayResultRunnable(this, orderId, productId, serviceId, serviceContent);
        // Posted rather than run, so the listener call happens later on the main thread, even when
        // called from that thread.
        handler.post(runnable);
    }

    public void postPayProgress(final String orderId, final String productId,
                                final String serverId, final ServiceContent serviceContent) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // payListener is checked when the runnable runs, not when it is posted, so
                // clearing it in between drops the event.
                if (payListener == null) {
                    return;
                }

                // An OrderEventListener gets onPayUpdate with the order id; a plain
                // PayResultListener gets onPaySuccess with productId, serverId and serviceContent,
                // and the order id is left out.
                if (payListener instanceof OrderEventListener) {
                    ((OrderEventListener) payListener).onPayUpdate(orderId,
                            productId, serverId, serviceContent);
                } else {
                    payListener.onPaySuccess(productId, serverId, serviceContent);
                }
            }
        };

        handler.post(runnable);
    }

    public void startPay(Activity activity, final PayIntentParams params) {
        // Returns without posting anything, so the listener hears nothing while the flow is NONE.
        if (payFlow == MMCPayFlow.NONE) {
            return;
        }

        // Stored before the order is built, so PayCallback reports these params for the rest of
        // this attempt, even if building the order fails.
        payParams = params;

        String orderString = null;
        if (payFlow == MMCPayFlow.ALIPAY) {
            //支付宝
            orderString = AliPayOrderBuilder.buildOrder(activity, params.username,
                    params.productid, params.serverid, params.serviceContent,
                    params.productName, params.productContent, params.prizeid,
                    params.onLineOrderId, params.orderPlatformid);
        } else if (payFlow == MMCPayFlow.WECHAT) {
            //微信
            orderString = WxPayHelper.buildOrderContent(activity, params.username,
                    params.productid, params.serverid, params.serviceContent,
                    params.productName, params.productContent, params.isWxPayV3, params.prizeid, params.onLineOrderId, params.orderPlatformid);
        } else if (payFlow == MMCPayFlow.UNIONPAY) {
            //银联
            orderString = PayResponseHandler.buildPayRequest(activity, params.username,
                    params.productid, params.serverid, params.serviceContent,
                    params.prizeid, params.onLineOrderId, params.orderPlatformid);
        } else if (payFlow == MMCPayFlow.GMPAY) {
            //Google支付
            orderString = GmPayOrderBuilder.buildOrder(activity, params.username,
                    params.productid, params.serverid, params.serviceContent,
                    params.prizeid, params.onLineOrderId, params.orderPlatformid);
        } else if (payFlow == MMCPayFlow.MMPAY) {
            String username = params.username;
            String productId = params.productid;
            String serverId = params.serverid;
            ServiceContent serviceContentParam = params.serviceContent;

            // Fixed pay type, language and version values are sent for this flow; the channel and
            // device id are read from the activity.
            String payTypeId = "3";
            String deviceId = AppUtils.getDeviceId(activity);
            String languageId = "CN";
            String channelId = ChannelUtils.getChannel(activity);
            String versionCode = "1";

            // serviceContent must be non-null here, because getContentString is called on it; the
            // resulting encoded JSON goes into the order.
            orderString = PayRequestBuilder.createOrderJson(
                    versionCode, productId, serverId, serviceContentParam.getContentString(),
                    channelId, payTypeId, username, deviceId, languageId,
                    params.prizeid, null, 1).toString();
        }

        // A null or empty order string posts a result with every field null instead of calling
        // addOrder.
        if (TextUtils.isEmpty(orderString)) {
            postPayResult(null, null, null, null);
        } else {
            // The log reads payParams.serviceContent.content, so every flow needs a non-null
            // serviceContent by this point.
            Logger.print(logTag, "[PAY] [Order] [Add] "
                    + "支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n"
                    + payParams.serviceContent.content);
            // PayStartCallback gets this controller, the activity and the order string.
            payManager.addOrder(activity, orderString, new PayStartCallback(
                    this, activity, orderString));
        }
    }

    public void postPayFinished(final String orderId, final String productId,
                                final String serverId, final ServiceContent serviceContent) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                if (payListener == null) {
                    return;
                }

                // An OrderEventListener gets onPayStart here; a plain PayResultListener gets
                // onPayFailure, without the order id.
                if (payListener instanceof OrderEventListener) {
                    ((OrderEventListener) payListener).onPayStart(orderId,
                            productId, serverId, serviceContent);
                } else {
                    payListener.onPayFailure(productId, serverId, serviceContent);
                }
            }
        };

        handler.post(runnable);
    }

    public enum MMCPayFlow {
        ALIPAY, WECHAT, UNIONPAY, GMPAY, MMPAY, NONE;
    }

    public static interface PayResultListener {
        void onPaySuccess(String orderId, String productId,
                          ServiceContent serviceContent);

        void onPayFailure(String orderId, String productId,
                          ServiceContent serviceContent);

        void onPayCancel(String orderId, String productId,
                         ServiceContent serviceContent);
    }

    /**
     * 带订单号回调的支付监听
     */
    public interface OrderEventListener extends PayResultListener {

        void onPayStart(String orderId, String productid, String serverid,
                        ServiceContent serviceContent);

        void onPayUpdate(String orderId, String productId, String serverId,
                         ServiceContent serviceContent);

        void onPayEnd(String orderId, String productId, String serverId,
                      ServiceContent serviceContent);
    }

    /**
     * Pay result with the order id, as the web page's pay callback receives it.
     */
    public interface OrderPayListener {
        void onPaySuccess(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onPayFailed(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onPayCancel(String orderId, String productId, String serverId, ServiceContent serviceContent);
    }

    public interface OrderIdListener {
        void onOrderIdAssigned(String orderId, int fromState);
    }

    public static class ServiceContent implements Parcelable {
        public int version;
        public String content;

        public ServiceContent(int version, String content) {
            super();
            this.version = version;
            this.content = content;
        }

        @SuppressWarnings("unused")
        public ServiceContent(Parcel source) {
            version = source.readInt();
            content = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 将version与content组装为JSON后编码
         */
        public String getContentString() {
            // A JSONException is only logged; the encoded string is returned anyway, with whatever
            // keys were put.
            JSONObject json = new JSONObject();
            try {
                json.put("version", version);
                json.put("content", content);
            } catch (JSONException e) {
                Logger
                        .log(Log.ERROR, logTag, "getContentString执行出错", e);
            }

            return Base64Decoder.encode(json.toString());
        }

        /**
         * Reverses getContentString: decodes with Base64Decoder, reads the bytes as UTF-8 JSON and
         * requires both version and content. Any failure, such as a bad encoding, invalid JSON or
         * a missing key, is logged and yields null, so callers must check for null.
         */
        public static ServiceContent parseServiceContent(String serviceContent) {
            try {
                byte[] temp = Base64Decoder.decode(serviceContent);
                String stringResult = new String(temp, "UTF-8");
                JSONObject jsonResult = new JSONObject(stringResult);
                int tempVersion = jsonResult.getInt("version");
                String tempContent = jsonResult.getString("content");
                return new ServiceContent(tempVersion, tempContent);

            } catch (Exception e) {
                Logger
                        .log(Log.ERROR, logTag,
                                "parseServiceContent执行出错", e);
            }

            return null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes version, then content; the Parcel constructor reads them in the same order,
            // so the two must change together.
            dest.writeInt(version);
            dest.writeString(content);
        }

        public static final Creator<ServiceContent> CREATOR = new Creator<ServiceContent>() {
            @Override
            public ServiceContent createFromParcel(Parcel source) {
                return new ServiceContent(source);
            }

            @Override
            public ServiceContent[] newArray(int size) {
                return new ServiceContent[size];
            }
        };
    }

    /**
     * With payParams set, each reporting method below posts payParams' fields and ignores the ids
     * it is passed. The one exception is onPayProgress, which falls back to its argument when
     * payParams.orderId is empty.
     */
    public class PayCallback implements PayProcessCallback {

        @Override
        public void onPayPrepare() {
            //noop
        }

        /**
         * 在支付过程中遇到错误
         *
         * @param orderId   订单号
         * @param errorCode 错误码
         */
        @Override
        public void onPayError(String orderId, int errorCode, String errorTitle,
                               String errorDetail) {
            // With an online order id, the error is reported, the failure is posted for the order
            // and the method returns. Otherwise it reports the error and then posts the failure for the
            // order.
            if (payParams == null) {
                // Both the no-params path and the plain-order path fall through to onPayFinished
                // with the same orderId; only the online-order path passes a RequestListener to
                // reportError.
                payManager.reportError(errorCode, errorTitle, errorDetail, null, null);
            } else if (!TextUtils.isEmpty(payParams.onLineOrderId)) {
                payManager.reportError(errorCode, errorTitle, errorDetail, null, new PayRequestBuilder.RequestListener() {
                });
                onPayFinished(orderId);
                return;
            } else {
                payManager.reportError(errorCode, errorTitle, errorDetail, null, null);
            }
            onPayFinished(orderId);
        }

        /**
         * Google支付初始化完成后标记为已初始化，并执行等待中的任务
         */
        @Override
        public void onInitFinished() {
            // With no Google pay object, nothing changes, and initialized keeps its previous
            // value.
            if (gmPay != null) {
                initialized = true;

                // The task is cleared after it runs, so it runs at most once for a given
                // assignment.
                if (pendingTask != null && pendingTask.status != null && pendingTask.status.equals("5")) {
                    pendingTask.run();
                    pendingTask = null;
                }
            }
        }

        /**
         * 投递支付结果
         *
         * @param orderId 订单号或Google支付附加数据
         */
        @Override
        public void onPayResult(String orderId, String originalOrderId) {
            if (payParams == null) {
                // Without payParams, an empty id is posted as a finish rather than a result.
                // Otherwise the string is tried as a GooglePayExtra; if it does not parse, it is
                // posted as a bare order id with the other fields null.
                if (TextUtils.isEmpty(orderId)) {
                    postPayFinished(null, null, null, null);
                } else {
                    GooglePayExtra extra = GooglePayExtra.parse(orderId);
                    if (extra == null) {
                        postPayResult(orderId, null, null, null);
                    } else {
                        postPayResult(extra.orderId, extra.productId,
                                extra.serviceId, extra.serviceContent);
                    }
                }
            } else {
                postPayResult(payParams.orderId, payParams.productid,
                        payParams.serverid, payParams.serviceContent);
            }
        }

        /**
         * 投递支付结束
         *
         * @param orderId 订单号或Google支付附加数据
         */
        @Override
        public void onPayFinished(String orderId) {
            if (payParams == null) {
                // Same fallback chain as onPayResult, and every path ends in postPayFinished.
                if (TextUtils.isEmpty(orderId)) {
                    postPayFinished(null, null, null, null);
                } else {
                    GooglePayExtra extra = GooglePayExtra.parse(orderId);
                    if (extra == null) {
                        postPayFinished(orderId, null, null, null);
                    } else {
                        postPayFinished(extra.orderId, extra.productId,
                                extra.serviceId, extra.serviceContent);
                    }
                }
            } else {
                postPayFinished(payParams.orderId, payParams.productid,
                        payParams.serverid, payParams.serviceContent);
            }
        }

        /**
         * 投递支付进度
         *
         * @param data 订单号或Google支付附加数据
         */
        @Override
        public void onPayProgress(String data) {
            if (payParams == null) {
                // Without payParams, progress is posted only for a string that parses as a
                // GooglePayExtra; empty or unparsable data is dropped.
                if (!TextUtils.isEmpty(data)) {
                    GooglePayExtra extra = GooglePayExtra.parse(data);
                    if (extra != null) {
                        postPayProgress(extra.orderId, extra.productId, extra.serviceId, extra.serviceContent);
                    }
                }
            } else {
                String orderId = payParams.orderId;
                // Example: payParams.orderId is empty and data is not a GooglePayExtra, so the raw
                // data string is posted as the order id; if data parses, the extra's orderId is
                // used instead.
                if (TextUtils.isEmpty(orderId)) {
                    orderId = data;
                    GooglePayExtra extra = GooglePayExtra.parse(data);
                    if (extra != null) {
                        orderId = extra.orderId;
                    }
                }

                postPayProgress(orderId, payParams.productid,
                        payParams.serverid, payParams.serviceContent);
            }
        }
    }

    /**
     * As an inner class, each task belongs to a controller; status is the only thing
     * onInitFinished checks before running it.
     */
    public abstract class PendingPayTask implements Runnable {

        public String status;

        public PendingPayTask(String status) {
            super();
            this.status = status;
        }
    }
}
