/*
 * Runs a payment screen: onCreate reads PayIntentParams from the arguments and sets up each
 * enabled channel (Alipay, WeChat Pay, UnionPay, Google Play billing) whose SDK or store is
 * present on an MMCPayController. onViewCreated fetches order info from the server and builds the
 * pay-mode list from online config, and the pay button dispatches on the selected mode. The
 * controller reports outcomes through the PayResultListener methods, which either hand payParams
 * back to the caller and finish, or show a retry dialog. resultCode is the shared state: 1003 at
 * start or on cancel, 1004 while paying, 1002 on failure and 1001 on success. It gates the pay
 * button and the resume check. onActivityResult handles three kinds of result: prize picks, Google
 * Play purchases and UnionPay results.
 */
package app.pay.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui2.BaseFragment;
import app.base.EmptyMarker;
import app.picker.NetworkDialog;
import app.pay.ui.alipay.AlipayHelper;
import channel.ChannelUtils;
import app.pay.ui.dialog.PayDialogHelper;
import app.pay.ui.dialog.PermissionNegativeListener;
import app.pay.ui.dialog.PermissionPositiveListener;
import app.pay.ui.dialog.RetryClickListener;
import app.pay.ui.iab.IabBroadcastReceiver;
import app.pay.ui.iab.IabManager;
import app.pay.ui.iab.IabPurchase;
import app.pay.ui.iab.IabResult;
import app.pay.ui.iab.IabSecurity;
import app.pay.ui.iab.IabServiceConnection;
import app.pay.ui.iab.IabSetupListener;
import app.pay.ui.order.BaseOrderCallback;
import app.pay.ui.order.OrderResponseListener;
import unionpay.UnionPayCaller;
import app.pay.wxpay.WeChatPayer;
import app.pay.wxpay.WxPayConfig;
import app.device.Logger;
import app.pay.util.OnlineConfigCrypto;
import app.device.OnlineConfigHelper;
import app.util2.AppUtils;
import lib.mobile.http.manager.RequestManager;
import app.net.request.CallbackStringRequest;
import analytics.auto.track.agent.ClickTracker;
import com.android.volley.RequestQueue;

import com.velviria.base.http.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.MMCPayOnLineParams;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.pay.gmpay.IabHelper;
import oms.mmc.pay.prize.MMCPrizeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the controller's result listener, so each channel's outcome reaches onPaySuccess,
 * onPayFailure or onPayCancel on this fragment.
 */
public class PayFragment extends BaseFragment implements MMCPayController.PayResultListener, EmptyMarker{

    public static final String TAG = PayFragment.class.getSimpleName();
    /**
     * Used as the request code for the READ_PHONE_STATE request and for starting the prize
     * activity. Prize results are told apart in onActivityResult by their result code 10001, not
     * by this value.
     */
    public static int PERMISSION_REQUEST_CODE = 10000;

    public TextView couponPriceView, productNameView, textViewMoneyView, moneyView, timeTipView, countTimeView, originalPriceView, timeLimitPriceView, finalPriceView;
    public ProgressDialog progressDialog;
    public View loadLayout;
    public View successLayout;
    public View detailLayout;
    public View prizeLayout;
    public View textViewMoneyLayout;
    public View textViewMoneyLayout2;
    public TextView prizeButton;
    public Button payButton;
    public ListView listView;
    /**
     * Position in onlineParams of the chosen pay mode. The pay button and checkPayment both read
     * the entry at this index, and it starts at the first entry.
     */
    public int selectedIndex = 0;

    public PayIntentParams payParams;

    public MMCPayController payController;
    public AlipayHelper alipayHelper;
    public WeChatPayer wechatPayHelper;
    public UnionPayCaller unionPayHelper;
    public IabManager googlePayHelper;

    public PayDialogHelper payDialogs;
    /**
     * Set in onCreate to true whenever the app's language type is not 0. When true, the online
     * config JSON is decrypted before it is parsed in onViewCreated.
     */
    public boolean useEncryptedParams = false;
    public List<MMCPayOnLineParams> onlineParams;
    public PayModeAdapter paymentAdapter;
    public TextView textViewDebugInfo;
    public String prizeName;

    /**
     * Outcome code that returnResult passes to setResult. It starts at 1003, so the pay button
     * accepts the first tap. Starting a pay flow sets 1004, and the callbacks set 1001, 1002 or
     * 1003.
     */
    public int resultCode = 1003;
    public boolean paying = false;

    @Override
    public void onPaySuccess(String orderid, String productid, MMCPayController.ServiceContent content) {
        // Setting 1001 first means returnResult below reports success. It also means a later
        // pay-button tap would only return the result rather than pay again.
        resultCode = 1001;
        // Closes a fail dialog left over from an earlier attempt, so it does not outlive the
        // finished activity.
        if (payDialogs.failDialog != null && payDialogs.failDialog.isShowing()) {
            payDialogs.failDialog.dismiss();
        }
        payDialogs.dismissProgress(progressDialog);
        // Only when a prize was chosen is its status reported to the server. The request is queued
        // and the activity finishes right after, without waiting for the response.
        if (!TextUtils.isEmpty(payParams.prizeid)) {
            RequestManager requestManager = RequestManager.getInstance(getActivity());
            PrizeStatusListener prizeStatusListener = new PrizeStatusListener(this);

            HttpRequest.Builder builder = new HttpRequest.Builder("https://appapi.payhost.example/v2/Prize_editStatus");
            builder.setRetryPolicy(7000, 2, 1f);

            builder.method = 1;
            builder.params.put("prizeid", String.valueOf(payParams.prizeid));
            builder.params.put("userid", String.valueOf(payParams.userid));
            builder.params.put("devicesn", String.valueOf(AppUtils.getDeviceId(getActivity())));
            builder.params.put("type", String.valueOf(0));

            HttpRequest request = builder.build();

            requestManager.add(request, prizeStatusListener);
        }
        // The result must be set before finish() so the caller receives 1001 together with the
        // final payParams.
        returnResult();
        getActivity().finish();
    }

    /**
     * Orders that came in with an onLineOrderId are not retried here; the result is returned and
     * the screen closes. Otherwise the detail view is restored and a single fail dialog is shown.
     */
    public void showPayFailDialog() {
        if (!TextUtils.isEmpty(payParams.onLineOrderId)) {
            returnResult();
            getActivity().finish();
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.GONE);
            PayDialogHelper dialogs = payDialogs;
            // The dialog is built once and cached on payDialogs. Later failures reuse it, and
            // onPaySuccess can dismiss it.
            if (dialogs.failDialog == null) {
                dialogs.failDialog = new Dialog(dialogs.context, R.style.COM_MMCPay_Fail_Dialog_Style);
                dialogs.failDialog.setContentView(R.layout.com_velviria_pay_fail_dialog);
                ((Button) dialogs.failDialog.findViewById(R.id.com_velviria_pay_button_retry))
                        .setOnClickListener(new RetryClickListener(dialogs));
            }
            // The isShowing check keeps repeated failures from calling show() again on a dialog
            // that is already visible.
            if (!dialogs.failDialog.isShowing()) {
                dialogs.failDialog.show();
            }
        }
    }

    /**
     * Cancelled in onDestroy when set, so a running countdown stops once the fragment is
     * destroyed.
     */
    public CountDownTimer countDownTimer;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE request raised by the UnionPay branch of the pay button is
        // handled here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An interrupted request yields an empty grantResults array, and that case falls to
            // the explanation dialog like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                payByUnionPay();
            } else {
                // 提示需要读取手机状态的权限
                PayDialogHelper dialogs = payDialogs;
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.context);
                builder.setTitle(R.string.com_velviria_pay_tips);
                builder.setMessage(R.string.com_velviria_pay_persmission_read_phone_state);
                builder.setNegativeButton(R.string.com_velviria_pay_persmission_din, new PermissionNegativeListener(dialogs));
                builder.setPositiveButton(R.string.com_velviria_pay_persmission_acc, new PermissionPositiveListener(dialogs));
                builder.create().show();
            }
        }
    }

    /**
     * Registered in onCreate only when at least one channel was set up. It saves each assigned
     * order id under "last_order_id" and in payParams.orderId. checkPayment later reads that
     * field, and returnResult sends it back to the caller.
     */
    public class OrderIdCallback implements MMCPayController.OrderIdListener{
        @Override
        public void onOrderIdAssigned(String orderId, int payway) {
            AppUtils.putUpdateData(getActivity(), "last_order_id", orderId);
            payParams.orderId = orderId;
        }
    }

    /**
     * 请求订单信息接口
     */
    public void requestOrderInfo() {
        // The debug panel is shown only when Logger.debug is on. onViewCreated hides it by
        // default.
        if (Logger.debug) {
            textViewDebugInfo.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("当前支付接口:").append("正式接口").append("\n");
            builder.append("当前应用Log状态L.debug:").append(Logger.debug);
            textViewDebugInfo.setText("此调试信息在正式环境会自动隐藏\n" + builder.toString());
        }

        // 商品内容
        if (!TextUtils.isEmpty(payParams.productContent)) {
            // The product label is set only when productContent is non-empty, so an empty value
            // leaves the layout's text in place.
            String productName = getString(R.string.com_velviria_pay_act_product_name) + payParams.productContent;
            productNameView.setText(productName);
        }

        // 拉取订单信息
        ProgressDialog progress = payDialogs.showProgress(R.string.com_velviria_pay_order_info_request);

        // Picks one of two order-info endpoints. The second is used when
        // PayIntentParams.needsDetailUrl returns true for these params.
        String url = SignVerifier.decode(new int[]{97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 104, 99, 72, 66, 104, 99, 71, 107,
                117, 98, 71, 108, 117, 90, 50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 100, 106, 73, 118, 84, 51,
                74, 107, 90, 88, 74, 102, 90, 50, 86, 48, 82, 50, 57, 118, 90, 69, 108, 117, 90, 109, 56, 61});
        if (PayIntentParams.needsDetailUrl(payParams)) {
            url = SignVerifier.decode(new int[]{97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 104, 99, 72, 66, 119, 89, 88, 107,
                    117, 98, 71, 108, 117, 90, 50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 89, 88, 66, 112, 76, 48,
                    57, 121, 90, 71, 86, 121, 88, 50, 100, 108, 100, 69, 57, 117, 98, 71, 108, 117, 90, 85, 100, 118,
                    98, 50, 82, 74, 98, 109, 90, 118});
        }

        Context activity = getActivity();
        PayIntentParams params = payParams;
        // Both failure hooks lead to showPayFailDialog. onOrderFailed shows the dialog before
        // running the base handling.
        BaseOrderCallback orderCallback = new BaseOrderCallback() {
            @Override
            protected void onOrderFailed(String errorMsg, int resultCode) {
                showPayFailDialog();
                super.onOrderFailed(errorMsg, resultCode);
            }

            @Override
            protected void showErrorDialog() {
                showPayFailDialog();
            }

            @Override
            protected void dismissProgressDailog(ProgressDialog dialog) {
                payDialogs.dismissProgress(dialog);
            }
        };
        Context applicationContext = activity.getApplicationContext();
        String productid = params.productid;
        String requestBody = null;
        String onLineOrderId;
        String onLineServerId;
        String prizeId;
        String[] serverIds;
        // An order that already exists online is identified by onLineOrderId and its server id.
        // Otherwise the single serverid is sent as a list. An empty prize id is turned into null
        // on the first path.
        if (!TextUtils.isEmpty(params.onLineOrderId)) {
            onLineOrderId = params.onLineOrderId;
            onLineServerId = params.onLineServerId;
            serverIds = null;
            prizeId = TextUtils.isEmpty(params.prizeid) ? null : params.prizeid;
        } else {
            serverIds = new String[]{params.serverid};
            onLineOrderId = null;
            onLineServerId = null;
            prizeId = params.prizeid;
        }

        // 组装请求内容
        JSONObject object = new JSONObject();
        // Example: productid "p1", serverid "s9", no prize, locale zh_CN gives
        // {"app_id":"p1","server_ids":["s9"],"terminal_type":"1","language":"zh-CN"}. With
        // onLineOrderId "o7" and onLineServerId "s2", the body gets "order_id":"o7" and
        // "pay_point":["s2"] instead of server_ids.
        try {
            object.put("app_id", productid);
            JSONArray array;
            String arrayKey;
            if (!TextUtils.isEmpty(onLineOrderId)) {
                object.put("order_id", onLineOrderId);
                array = new JSONArray();
                array.put(onLineServerId);
                arrayKey = "pay_point";
            } else {
                array = new JSONArray();
                for (int index = 0; index < serverIds.length; index++) {
                    array.put(serverIds[index]);
                }
                arrayKey = "server_ids";
            }
            object.put(arrayKey, array);
            // The prize id is added only when non-empty, so an empty params.prizeid from the
            // second branch is left out here too.
            if (!TextUtils.isEmpty(prizeId)) {
                object.put("prize_id", prizeId);
            }
            object.put("terminal_type", "1");
            Locale locale = applicationContext.getResources().getConfiguration().locale;
            // Builds language plus country joined by a hyphen. A locale with no country, such as
            // plain English, gives "en-".
            object.put("language", locale.getLanguage() + "-" + locale.getCountry());
            requestBody = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest request = PayRequestBuilder.buildRequest(requestBody, url, 7000, 0);
        // The response goes through OrderResponseListener into orderCallback, whose overrides
        // above handle failures and dismiss the progress dialog.
        RequestManager.getInstance(applicationContext).add(request, new OrderResponseListener(orderCallback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化布局文件

        View rootView = inflater.inflate(R.layout.com_velviria_pay_activity_main, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreate has filled payParams and the channel helpers, both of which the
        // steps below read.
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.com_velviria_pay_choice_listview);
        detailLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_pro_detail);
        loadLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_load_layout);

        successLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_suc_layout);
        TextView sucProductNameView = (TextView) view.findViewById(R.id.com_velviria_pay_suc_pro_name);


        payButton = (Button) view.findViewById(R.id.com_velviria_pay_button);

        textViewDebugInfo = (TextView) view
                .findViewById(R.id.com_velviria_pay_duct_debug_info);
        textViewDebugInfo.setVisibility(View.GONE);

        productNameView = (TextView) view.findViewById(R.id.com_velviria_pay_duct_name);
        textViewMoneyLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout);
        textViewMoneyView = (TextView) view.findViewById(R.id.com_velviria_pay_duct_number);
        moneyView = (TextView) view.findViewById(R.id.com_velviria_pay_duct_money);
        prizeButton = (TextView) view.findViewById(R.id.com_velviria_prize_button);

        textViewMoneyLayout2 = (RelativeLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout2);
        timeTipView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_tip);
        countTimeView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_count_time);
        originalPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_original_price);
        timeLimitPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_limit_price);
        prizeLayout = view.findViewById(R.id.com_velviria_pay_prize_layout);
        couponPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_coupon_price);
        finalPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_final_price);

        PayIntentParams params = payParams;
        // The prize button appears only when prizes are enabled and userid, channel and productid
        // are all non-null. It stays in the layout's default state otherwise.
        if (params.enablePrize && params.userid != null && params.channel != null && params.productid != null) {
            prizeButton.setVisibility(View.VISIBLE);
        }

        // Initial state: the detail view is visible, while both price layouts, the success view
        // and the loading view are hidden.
        detailLayout.setVisibility(View.VISIBLE);
        // 金额和商品名称
        textViewMoneyLayout.setVisibility(View.GONE);
        textViewMoneyLayout2.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);

        // Called only after the views are bound, because it writes to productNameView and
        // textViewDebugInfo.
        requestOrderInfo();

        // 初始化列表
        String onlineParamsKey = payParams.onLineParamsKey;
        // With no key given in the params, the config entry named "payment" is read.
        if (TextUtils.isEmpty(onlineParamsKey)) {
            onlineParamsKey = "payment";
        }

        // The online config value is read under that key. When the value is missing, the defaults
        // below are used instead.
        String onlineParamsJSON = OnlineConfigHelper.getConfigParam(getActivity(), onlineParamsKey);
        if (!TextUtils.isEmpty(onlineParamsJSON)) {
            // 获取在线参数
            if (useEncryptedParams) {
                // Decryption happens before parsing, so the parser always receives plain JSON.
                onlineParamsJSON = OnlineConfigCrypto.decrypt(onlineParamsJSON);
            }
            onlineParams = MMCPayOnLineParams.parseList(onlineParamsJSON);

            // 如果下载配置失败，使用default的
            if (onlineParams.size() <= 0) {
                // Online JSON that parses to an empty list falls back to a bundled string
                // resource. The Google Play variant of that resource is used when enabGmPay is
                // set.
                int defResId = payParams.enabGmPay ? R.string.com_velviria_pay_default_online_params_gm : R.string.com_velviria_pay_default_online_params;
                String defaultOnlineStr = getActivity().getString(defResId);
                onlineParams = MMCPayOnLineParams.parseList(defaultOnlineStr);
            }
        } else {
            // 在线参数获取不到，直接本地静态化数据
            onlineParams = MMCPayOnLineParams.getDefaultParams(getActivity(), payParams.enabGmPay);
        }

        // Each helper passed here is null when its channel is disabled in the params or, for the
        // first three, when its SDK class is missing. Google Play's is also null when the store
        // package is absent.
        MMCPayOnLineParams.filterAndSort(onlineParams, alipayHelper, wechatPayHelper, unionPayHelper, googlePayHelper);


        paymentAdapter = new PayModeAdapter(getActivity(), onlineParams);
        // The adapter serves as both the list's data source and its item click listener, and
        // selection events go to ModeSelectListener.
        paymentAdapter.listener = new ModeSelectListener(PayFragment.this);

        listView.setOnItemClickListener(paymentAdapter);
        listView.setAdapter(paymentAdapter);



        // One listener serves both buttons and tells them apart by view identity in onClick.
        PayClickListener listener = new PayClickListener();
        payButton.setOnClickListener(listener);
        prizeButton.setOnClickListener(listener);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The checks below run in order, and any failure logs, finishes the activity and returns
        // before any channel is set up.
        super.onCreate(savedInstanceState);


        Bundle arguments = getArguments();
        if (arguments == null) {
            Logger.logInfo(TAG, "getArguments参数不能为空");
            getActivity().finish();
            return;
        }

        // The params are nested: the arguments Bundle holds an Intent under the key, and that
        // Intent holds the PayIntentParams extra under the same key.
        Intent intent = (Intent) arguments.getParcelable("com_velviria_pay_intent_params");
        if (intent == null) {
            Logger.logInfo(TAG, "Intent 参数数据不能为空");
            getActivity().finish();
            return;
        }

        payParams = (PayIntentParams) intent.getParcelableExtra("com_velviria_pay_intent_params");
        if (payParams == null) {
            Logger.logInfo(TAG, "PayIntentParams 必须不能为空");
            getActivity().finish();
            return;
        }

        // A missing product id stops the screen, since every order and check request sends it.
        if (TextUtils.isEmpty(payParams.productid)) {
            Logger.logInfo(TAG, "ProductID不能为空");
            getActivity().finish();
            return;
        }

        // 加载在线参数
        OnlineConfigHelper.fetchOnlineConfig(getActivity(), null);
        // 语言类型
        useEncryptedParams = AppUtils.getLanguageType(getActivity()) != 0;

        // 支付
        payController = new MMCPayController(getActivity(), this);
        // Every result path dismisses progress or shows dialogs through payDialogs, so it is
        // created before any channel helper exists.
        payDialogs = new PayDialogHelper(getActivity());

        // 判断是否引入支付宝SDK
        if (payParams.enableAliPay) {
            // The SDK is detected by loading one of its classes by name. A ClassNotFoundException
            // leaves alipayHelper null, so this channel is excluded from filterAndSort and ignored
            // by the pay button.
            try {
                Class.forName("com.alipay.sdk.app.PayTask");
                MMCPayController controller = payController;
                FragmentActivity activity = getActivity();
                // A helper already held by the controller is reused rather than replaced. All
                // helpers share controller.callback, which routes results back to this fragment.
                if (controller.aliPay == null) {
                    controller.aliPay = new AlipayHelper(activity, controller.callback);
                }
                alipayHelper = controller.aliPay;
            } catch (ClassNotFoundException e) {
                alipayHelper = null;
                Logger.logWarning((Object) TAG, "没有引入支付宝支付的SDK\n" +
                        "compile 'com.alipay:msp:15.1.3:sdk'\n" +
                        "compile 'com.taobao:utdid:1.0.0'");
            }
        }

        // 判断是否引入微信支付SDK
        if (payParams.enabWxPay) {
            // Same detection pattern for WeChat Pay: a missing SDK class leaves wechatPayHelper
            // null and logs the dependency it expected.
            try {
                Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                MMCPayController controller = payController;
                FragmentActivity activity = getActivity();
                if (controller.wxPay == null) {
                    controller.wxPay = new WeChatPayer(activity, controller.callback);
                }
                wechatPayHelper = controller.wxPay;
            } catch (ClassNotFoundException e) {
                wechatPayHelper = null;
                Logger.logWarning((Object) TAG, "没有引入微信支付的SDK\n" +
                        "compile 'com.tencent:mmsdk:1.8'");
            }
        }

        // 判断是否引入银联支付SDK
        if (payParams.enabUnionPay) {
            // Same pattern for UnionPay. Its helper needs only the controller callback, not the
            // activity.
            try {
                Class.forName("com.unionpay.UPPayAssistEx");
                MMCPayController controller = payController;
                getActivity();
                if (controller.unionPay == null) {
                    controller.unionPay = new UnionPayCaller(controller.callback);
                }
                unionPayHelper = controller.unionPay;
            } catch (ClassNotFoundException e) {
                Logger.logWarning((Object) TAG, "没有引入银联支付的SDK\n" +
                        "compile 'com.union:biiiling:3.3.5'");
                unionPayHelper = null;
            }
        }

        // 判断是否引入Google Play支付SDK
        if (AppUtils.getPackageInfo2(getActivity(), "com.android.vending") != null && payParams.enabGmPay) {
            // This block runs only when the Play Store package is installed and enabGmPay is set.
            // The billing manager is created once per controller and set up here if it is not
            // already.
            MMCPayController controller = payController;
            FragmentActivity activity = getActivity();
            if (controller.gmPay == null) {
                IabManager iabManager = new IabManager(activity, payParams.consumableSkus,
                        payParams.nonConsumableSkus, payParams.subscribedSkus, controller.callback, null);
                controller.gmPay = iabManager;
                IabHelper helper = iabManager.iabHelper;
                if (helper != null && !helper.setupDone) {
                    Logger.logInfo("d", "Starting setup.");
                    IabHelper setupHelper = iabManager.iabHelper;
                    IabSetupListener setupListener = new IabSetupListener(iabManager);
                    // setupDone is checked again inside the setup steps, which mirror the helper's
                    // own setup sequence: bind the service connection, or report failure to the
                    // listener.
                    setupHelper.checkNotDisposed();
                    if (setupHelper.setupDone) {
                        throw new IllegalStateException("IAB helper is already set up.");
                    }
                    Logger.logInfo(setupHelper.debugTag, "Starting in-app billing setup.");
                    setupHelper.serviceConn = new IabServiceConnection(setupHelper, setupListener);
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    List<ResolveInfo> services = setupHelper.context.getPackageManager()
                            .queryIntentServices(serviceIntent, 0);
                    // Binding uses flag 1, Context.BIND_AUTO_CREATE, and happens only if some
                    // service resolves the billing intent. Otherwise the listener receives
                    // response 3 at once, and no connection is made.
                    if (services != null && !services.isEmpty()) {
                        setupHelper.context.bindService(serviceIntent, setupHelper.serviceConn, 1);
                    } else {
                        setupListener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
                    }
                }
            }
            googlePayHelper = controller.gmPay;
        }

        // 如果有至少一个支付方法，那么才能设置Callback
        if (alipayHelper != null || wechatPayHelper != null || unionPayHelper != null || googlePayHelper != null) {
            // Order ids are tracked only when at least one channel exists, because only then can
            // startPay assign one.
            payController.orderIdListeners.add(new OrderIdCallback());
        }
    }

    /**
     * Reached from the pay button when the phone-state permission is already held or not needed,
     * and from onRequestPermissionsResult after it is granted.
     */
    public void payByUnionPay() {
        // Setting 1004 first makes the pay button ignore taps until a callback sets 1001, 1002 or
        // 1003.
        resultCode = 1004;
        MobclickAgent.onEvent(getActivity(), "mmc_payway", "银联");
        // payFlow is static on the controller. onActivityResult reads it to decide which channel's
        // result handling runs.
        MMCPayController.payFlow = MMCPayController.MMCPayFlow.UNIONPAY;
        payController.startPay(getActivity(), payParams);
    }


    @Override
    public void onPayFailure(String orderid, String productid, MMCPayController.ServiceContent content) {
        // 1002 lets the pay button start a retry, because onClick accepts 1002 and 1003.
        resultCode = 1002;
        payDialogs.dismissProgress(progressDialog);
        showPayFailDialog();
    }

    @Override
    public void onPayCancel(String orderid, String productid, MMCPayController.ServiceContent content) {
        // A cancel resets to 1003, the same code as the initial state, so the user can choose a
        // mode and pay again.
        resultCode = 1003;
        payDialogs.dismissProgress(progressDialog);
        showPayFailDialog();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // 10001 marks a result from the prize activity. The chosen prize is stored and order info
        // is fetched again so the server can apply it. The resultCode parameter shadows the field,
        // and the field is not changed here.
        if (resultCode == 10001) {
            String prizeId = data.getStringExtra("prize");
            payParams.prizeid = prizeId;
            prizeName = data.getStringExtra("prize_name");
            requestOrderInfo();
        } else {
            // 处理支付结果
            MMCPayController controller = payController;
            IabManager gmPay = controller.gmPay;
            // The billing result is processed only when a Google Play flow is the active one.
            // Otherwise this block is skipped.
            if (gmPay != null && MMCPayController.payFlow == MMCPayController.MMCPayFlow.GMPAY) {
                Logger.logInfo("d", "[GMPay]onActivityResult(" + requestCode + "," + resultCode + "," + data);
                IabHelper helper = gmPay.iabHelper;
                boolean handled = false;
                if (requestCode == helper.requestCode) {
                    helper.checkNotDisposed();
                    helper.checkSetupDone("handleActivityResult");
                    // Clears the helper's in-progress flag so a later billing operation can start.
                    helper.flagEndAsync();
                    if (data != null) {
                        // The response code may arrive as Integer or Long. A missing value is
                        // treated as 0 (OK), and any other type throws.
                        Object responseObject = data.getExtras().get("RESPONSE_CODE");
                        int responseCode;
                        if (responseObject == null) {
                            Logger.logWarning((Object) helper.debugTag, "Intent with no response code, assuming OK (known issue)");
                            responseCode = 0;
                        } else if (responseObject instanceof Integer) {
                            responseCode = (Integer) responseObject;
                        } else if (responseObject instanceof Long) {
                            responseCode = (int) ((Long) responseObject).longValue();
                        } else {
                            Logger.logWarning((Object) helper.debugTag, "Unexpected type for intent response code.");
                            Logger.logWarning((Object) helper.debugTag, responseObject.getClass().getName());
                            throw new RuntimeException("Unexpected type for intent response code: "
                                    + responseObject.getClass().getName());
                        }
                        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                        // Success needs both the activity's RESULT_OK (-1) and a billing response
                        // of 0. Any other pairing goes to the error mapping below.
                        if (resultCode == -1 && responseCode == 0) {
                            Logger.logInfo(helper.debugTag, "Successful resultcode from purchase activity.");
                            Logger.logInfo(helper.debugTag, "Purchase data: " + purchaseData);
                            Logger.logInfo(helper.debugTag, "Data signature: " + dataSignature);
                            Logger.logInfo(helper.debugTag, "Extras: " + data.getExtras());
                            Logger.logInfo(helper.debugTag, "Expected item type: " + helper.purchasingItemType);
                            if (purchaseData != null && dataSignature != null) {
                                try {
                                    IabPurchase purchase = new IabPurchase(responseCode, helper.purchasingItemType,
                                            purchaseData, dataSignature);
                                    String sku = purchase.sku;
                                    // The purchase is checked against signatureBase64. A mismatch
                                    // is reported as -1003 with the parsed purchase attached, and
                                    // a match as 0 "Success".
                                    if (!IabSecurity.verifyPurchase(helper.signatureBase64, purchaseData, dataSignature)) {
                                        Logger.logWarning((Object) helper.debugTag,
                                                "Purchase signature verification FAILED for sku " + sku);
                                        IabResult result = new IabResult(-1003, "Signature verification failed for sku " + sku);
                                        if (helper.purchaseListener != null) {
                                            helper.purchaseListener.onIabPurchaseFinished(result, purchase);
                                        }
                                    } else {
                                        Logger.logInfo(helper.debugTag, "Purchase signature successfully verified.");
                                        IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
                                        if (listener != null) {
                                            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
                                        }
                                    }
                                } catch (JSONException e) {
                                    Logger.logWarning((Object) helper.debugTag, "Failed to parse purchase data.");
                                    e.printStackTrace();
                                    // Unparseable purchase JSON is reported as -1002 with no
                                    // purchase.
                                    IabResult result = new IabResult(-1002, "Failed to parse purchase data.");
                                    if (helper.purchaseListener != null) {
                                        helper.purchaseListener.onIabPurchaseFinished(result, null);
                                    }
                                }
                            } else {
                                Logger.logWarning((Object) helper.debugTag, "BUG: either purchaseData or dataSignature is null.");
                                Logger.logInfo(helper.debugTag, "Extras: " + data.getExtras().toString());
                                // OK codes with missing purchase data or signature are reported as
                                // -1008.
                                IabResult result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
                                if (helper.purchaseListener != null) {
                                    helper.purchaseListener.onIabPurchaseFinished(result, null);
                                }
                            }
                        } else {
                            // Error mapping: RESULT_OK with a non-zero response passes that
                            // response code on. RESULT_CANCELED gives -1005, and any other result
                            // code gives -1006. Example: the user backs out, resultCode is 0, and
                            // the listener gets -1005 "User canceled.".
                            String debugTag = helper.debugTag;
                            if (resultCode == -1) {
                                Logger.logInfo(debugTag, "Result code was OK but in-app billing response was not OK: "
                                        + IabHelper.getResponseDesc(responseCode));
                                if (helper.purchaseListener != null) {
                                    IabResult result = new IabResult(responseCode, "Problem purchashing item.");
                                    helper.purchaseListener.onIabPurchaseFinished(result, null);
                                }
                            } else if (resultCode == 0) {
                                Logger.logInfo(debugTag, "Purchase canceled - Response: "
                                        + IabHelper.getResponseDesc(responseCode));
                                IabResult result = new IabResult(-1005, "User canceled.");
                                if (helper.purchaseListener != null) {
                                    helper.purchaseListener.onIabPurchaseFinished(result, null);
                                }
                            } else {
                                Logger.logWarning((Object) debugTag, "Purchase failed. Result code: "
                                        + Integer.toString(resultCode) + ". Response: "
                                        + IabHelper.getResponseDesc(responseCode));
                                IabResult result = new IabResult(-1006, "Unknown purchase response.");
                                if (helper.purchaseListener != null) {
                                    helper.purchaseListener.onIabPurchaseFinished(result, null);
                                }
                            }
                        }
                    } else {
                        Logger.logWarning((Object) helper.debugTag, "Null data in IAB activity result.");
                        // An Intent with no data is reported as -1002, the same code used for
                        // unparseable purchase data.
                        IabResult result = new IabResult(-1002, "Null data in IAB result");
                        if (helper.purchaseListener != null) {
                            helper.purchaseListener.onIabPurchaseFinished(result, null);
                        }
                    }
                    // Any result whose request code matches the helper's is marked handled,
                    // whatever the outcome sent to the listener.
                    handled = true;
                }
                if (handled) {
                    Logger.logInfo("d", "onActivityResult handled by IABUtil.");
                }
            }

            UnionPayCaller unionPay = controller.unionPay;
            // payFlow holds one value, so at most one of the Google Play and UnionPay blocks runs
            // for a given result.
            if (unionPay != null && MMCPayController.payFlow == MMCPayController.MMCPayFlow.UNIONPAY) {
                Logger.logInfo("a", "[UnionPay]onActivityResult(" + requestCode + "," + resultCode + "," + data);
                // The pay_result extra is read from the returned Intent's extras.
                String payResult = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(unionPay.orderId) && !TextUtils.isEmpty(payResult)) {
                    Logger.logInfo("a", "[UnionPay] OrderId : " + unionPay.orderId + " payResult : " + payResult);
                    // Matching is case-insensitive: "success" calls onSuccess and "cancel" calls
                    // onCancel, each returning at once. "fail", an empty value or a missing order
                    // id all end in notifyCallback with a null second argument.
                    if (payResult.equalsIgnoreCase("success")) {
                        String orderId = unionPay.orderId;
                        PayCallback callback = unionPay.callback;
                        if (callback != null) {
                            callback.onSuccess(orderId);
                        }
                        return;
                    }
                    if (!payResult.equalsIgnoreCase("fail") && payResult.equalsIgnoreCase("cancel")) {
                        String orderId = unionPay.orderId;
                        PayCallback callback = unionPay.callback;
                        if (callback != null) {
                            callback.onCancel(orderId);
                        }
                        return;
                    }
                }
                unionPay.notifyCallback(unionPay.orderId, null);
            }
        }

    }



    /**
     * 返回数据给业务方
     */
    public void returnResult() {
        // Packs payParams under the shared key, including orderId and prizeid as updated during
        // the session, and reports the current resultCode. Nothing is set once the fragment is
        // detached from its activity.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com_velviria_pay_intent_params", payParams);
        data.putExtras(bundle);
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Expects payController to exist, which onCreate ensures once its checks pass.
        MMCPayController controller = payController;
        if (controller.wxPay != null) {
            WxPayConfig wxPayConfig = WxPayConfig.Holder.DEFAULT;
        }
        IabManager gmPay = controller.gmPay;
        // The receiver is unregistered before the helper is disposed. gmPay.iabHelper is then set
        // to null so nothing later reuses a disposed helper.
        if (gmPay != null) {
            IabBroadcastReceiver receiver = gmPay.broadcastReceiver;
            if (receiver != null) {
                gmPay.context.unregisterReceiver(receiver);
            }
            Logger.logInfo("d", "Destroying helper.");
            IabHelper helper = gmPay.iabHelper;
            if (helper != null) {
                helper.dispose();
                gmPay.iabHelper = null;
            }
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancels Volley requests tagged with this fragment, such as the order check from
        // checkPayment, so their listeners do not run after destruction.
        if (getActivity() != null) {
            RequestQueue requestQueue = RequestManager.getInstance(getActivity()).requestQueue;
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 立即检查订单状态
        if (resumePayCheckPending) {
            resumePayCheckPending = false;
            checkPayment();
        }
    }

    /**
     * When true, the next onResume runs checkPayment once.
     */
    public boolean resumePayCheckPending = false;

    /**
     * 立即检查订单状态
     */
    private void checkPayment() {
        // Runs only while a WeChat Pay order (mode id "2") is in progress, meaning resultCode is
        // 1004, and an order id has been assigned. Anything else returns without a request.
        String orderSn = payParams.orderId;
        if (onlineParams == null
                || onlineParams.size() <= 0
                || !"2".equals(onlineParams.get(selectedIndex).paymodeId)
                || resultCode != 1004
                || TextUtils.isEmpty(orderSn)) {
            return;
        }

        // The dialog is passed to OrderCheckListener, which handles the server's answer.
        ProgressDialog dialog = payDialogs.showProgress(R.string.com_velviria_pay_order_check);

        String url;
        // isWxPayV3 chooses between two check endpoints, and both take the same form fields.
        if (payParams.isWxPayV3) {
            url = SignVerifier.decode(new int[]{97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 104, 99, 72, 66, 119, 89, 88,
                    107, 117, 98, 71, 108, 117, 90, 50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 89, 88, 66,
                    112, 76, 49, 100, 108, 97, 88, 104, 112, 98, 108, 57, 106, 97, 71, 86, 106, 97, 48, 57, 121,
                    90, 71, 86, 121, 86, 106, 77, 61});
        } else {
            url = SignVerifier.decode(new int[]{97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 104, 99, 72, 66, 119, 89, 88,
                    107, 117, 98, 71, 108, 117, 90, 50, 104, 112, 100, 67, 53, 106, 98, 50, 48, 118, 89, 88, 66,
                    112, 76, 49, 100, 108, 97, 88, 104, 112, 98, 108, 57, 106, 97, 71, 86, 106, 97, 48, 57, 121,
                    90, 71, 86, 121});
        }
        Logger.logInfo(TAG, "[WXPay] [Check] 微信支付校验订单URL : " + url);
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.setRetryPolicy(7000, 2, 1f);
        builder.method = 1;
        // The check identifies the order by ordersn together with the app key, product id and
        // service id.
        builder.params.put("appkey", String.valueOf(SignVerifier.getAppKey()));
        builder.params.put("ordersn", String.valueOf(orderSn));
        builder.params.put("product_id", String.valueOf(payParams.productid));
        builder.params.put("service_id", String.valueOf(payParams.serverid));
        HttpRequest request = builder.build();


        Logger.logInfo(TAG, "订单号 : " + payParams.orderId);
        RequestManager requestManager = RequestManager.getInstance(getActivity());
        OrderCheckListener listener = new OrderCheckListener(this, dialog);
        // Tagged with this fragment so onDestroy's cancelAll can drop it.
        requestManager.add(new CallbackStringRequest(request, listener), this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // payParams is stored under the same key that onCreate and returnResult use.
        outState.putParcelable("com_velviria_pay_intent_params", payParams);
        super.onSaveInstanceState(outState);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    public class PayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ClickTracker.track(v);
            if (v == payButton) {
                // A new flow starts only from 1003 or 1002. 1001 returns the result and closes,
                // and 1004 ignores taps while a payment runs.
                if (resultCode == 1003
                        || resultCode == 1002
                        || resultCode == 1003) {
                    // With no network, only a network dialog is shown and the state is unchanged.
                    if (!ChannelUtils.isNetworkAvailable(getActivity())) {
                        NetworkDialog dialog = new NetworkDialog(getActivity(), R.style.OMSMMCDialog);
                        dialog.show();
                        return;
                    }
                    // Nothing is dispatched without a serverid, and the layout stays as it is.
                    if (!TextUtils.isEmpty(payParams.serverid)) {
                        MMCPayOnLineParams item = onlineParams.get(selectedIndex);
                        if (Logger.debug) {
                            Toast.makeText(getActivity(), item.paymodeName, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Mode ids are mapped as follows: "2" is WeChat Pay, "3" UnionPay, "4"
                        // Google Play, and any other id Alipay. Each branch acts only if that
                        // channel's helper was set up in onCreate.
                        if (item.paymodeId.equals("2")) {
                            // step 2 -> Wei Xin Pay
                            if (wechatPayHelper != null) {
                                resultCode = 1004;
                                MobclickAgent.onEvent(getActivity(), "mmc_payway", "微信");
                                MMCPayController.payFlow = MMCPayController.MMCPayFlow.WECHAT;
                                payController.startPay(getActivity(), payParams);
                            }
                        } else if (item.paymodeId.equals("3")) {
                            // step 3 -> Union Pay
                            if (unionPayHelper != null) {
                                try {
                                    // On API 23+ with useAndroidM set and READ_PHONE_STATE
                                    // missing, the permission is requested and
                                    // onRequestPermissionsResult resumes the flow. An exception in
                                    // this check skips the request, and the flow goes straight to
                                    // payByUnionPay.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && payParams.useAndroidM) {
                                        int hasReadPhonePermission = ContextCompat.checkSelfPermission(getActivity(),
                                                Manifest.permission.READ_PHONE_STATE);
                                        if (hasReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                // 有权限，继续执行
                                payByUnionPay();
                            }
                        } else if (item.paymodeId.equals("4")) {
                            // Google Play
                            if (googlePayHelper != null) {
                                resultCode = 1004;
                                MobclickAgent.onEvent(getActivity(), "mmc_payway", "Google Play");
                                // Only this branch stores a progress dialog in progressDialog,
                                // which the result callbacks later dismiss.
                                progressDialog = payDialogs.showProgress(R.string.com_velviria_pay_order_paying);
                                MMCPayController.payFlow = MMCPayController.MMCPayFlow.GMPAY;
                                payController.startPay(getActivity(), payParams);
                            }
                        } else {
                            // step 1 -> Ali Pay
                            if (alipayHelper != null) {
                                resultCode = 1004;
                                MobclickAgent.onEvent(getActivity(), "mmc_payway", "支付宝");
                                MMCPayController.payFlow = MMCPayController.MMCPayFlow.ALIPAY;
                                payController.startPay(getActivity(), payParams);
                            }
                        }
                        // After any dispatch branch, the detail view is swapped for the loading
                        // view.
                        detailLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.GONE);
                        loadLayout.setVisibility(View.VISIBLE);
                    }
                } else if (resultCode == 1001) {
                    returnResult();
                    getActivity().finish();
                }
            } else if (v == prizeButton) {
                Intent intent = new Intent(getActivity(), MMCPrizeActivity.class);
                intent.putExtra("com_velviria_pay_intent_params", payParams);
                // The prize activity gets payParams, and its pick comes back in onActivityResult
                // as result code 10001.
                startActivityForResult(intent, PERMISSION_REQUEST_CODE);
            }
        }
    }

}
