/*
 * Runs the checkout screen. It reads PayParams from the fragment arguments and loads either an
 * existing order (order mode, when an order id is given) or the product price points. It then
 * loads the pay channels and, when allowed, the user's coupons, and renders name, price, discount
 * and countdown. Confirm goes through payCurrentChannel, which first creates the order or applies
 * a newly picked coupon, then calls startPay to fetch channel-specific charge data and hand off to
 * Alipay, the WeChat SDK or a browser. Shared fields (orderModel, pointModel, channels,
 * selectedChannelIndex, the coupon id pair) decide each step. Results come back via onPayError,
 * onResume and queryOrderStatus, which report analytics and either finish the activity with the
 * order JSON or show a failure dialog.
 */
package app.pay.checkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import analytics.auto.track.agent.ClickTracker;
import app.analytics.Tracker;
import app.analytics.config.AnalyticsConfig;
import app.analytics.event.CustomEvent;
import app.analytics.event.OrderEvent;
import app.analytics.event.PayEvent;
import app.analytics.log.AnalyticsLogger;
import app.config.ParameterManager;
import app.context.DeviceContext;
import app.config.UmengHelper;
import app.device.Logger;
import app.image.ImageHelper;
import app.pay.order.FirstImageCallback;
import app.pay.order.RawStringCallback;
import app.pay.order.StringResultCallback;
import app.pay.order.InstallationIdCallback;
import app.pay.order.JsonUtils;
import app.pay.order.OrderCallback;
import app.pay.order.PayApi;
import app.pay.order.PayChannelCallback;
import app.pay.order.PayPointCallback;
import app.pay.order.ProductListType;
import app.pay.result.PayResultManager;
import app.ui2.BaseFragment;
import app.util.AccountUtils;
import app.util2.AppUtils;
import channel.ChannelUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.R;
import com.talvavan.pay.coupon.PayCouponActivity;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.policy.NoneCacheRequestPolicy;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import oms.mmc.app.WebBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */

public class PayMainFragment extends BaseFragment implements PayHost, View.OnClickListener {
    /**
     * Passed to every request and PayApi helper on this screen, so the single cancelTag call in
     * onDestroy reaches all of them.
     */
    public static final String TAG = PayMainFragment.class.getSimpleName();                                                                                       //tag，用于取消联网，或者目的性区分用的

    /**
     * Created in onCreate. startPay uses it to parse WeChat pay requests and to run the Alipay
     * task, and sets its host field to this fragment before the Alipay hand-off.
     */
    public PayHelper payHelper;             //帮助类对象

    /**
     * Coupon picked on the coupon page, parsed from the KEY_MODEL JSON in onActivityResult. Only
     * its first module scope code, its name and its type are read, all for analytics.
     */
    public CouponModel selectedCoupon;
    /**
     * Formatted saving (original minus pay amount, without a minus sign) written by
     * updatePriceViews. Order and pay events send it as the coupon amount, and the coupon-use
     * event needs it non-empty.
     */
    public String discountAmount;
    /**
     * This is the argument bundle itself. onClick adds KEY_PRICE and KEY_CURRENCY to it before
     * using it as the coupon page extras, so those keys remain in the arguments afterwards.
     */
    public Bundle bundle;

    /**
     * payFailDialog is built lazily once in showPayFailDialog and then reused; loadingDialog is
     * only dismissed there if it is showing.
     */
    public ConfirmDialog loadingDialog, payFailDialog;

    //通过此对象获得 user_id  order_id  product_string  price_product_id  price_type
    public PayParams payParams;
    ////////////////////////////////// 商品信息界面
    public LoadStateView infoLoadState;
    /**
     * Swapped with infoLoadState by LoadStateView.showState while the order or price point loads.
     */
    public View infoView;                               //商品信息界面View
    /**
     * Hidden in onViewCreated; shown by updatePriceViews or by the default countdown branch of
     * updateInfo.
     */
    public View discountLayout;                             //限时折扣
    /**
     * Shown only by updatePriceViews, when an end time less than 168 hours away is given.
     */
    public View timeLayout;                             //距离结束剩余时间
    /**
     * Hidden until the info request succeeds and coupons are allowed; tapping it opens
     * PayCouponActivity.
     */
    public View couponLayout;
    /**
     * Tapping it opens feedback through PayHelper.listener when a listener is set.
     */
    public View feedLayout;
    /**
     * Shows the picked coupon title after returning from the coupon page.
     */
    public TextView couponText;
    /**
     * Holds at most one timer. updateInfo may start the fixed PayCountdownTimer, updatePriceViews
     * creates its own only while this is null, and onDestroy cancels whichever exists.
     */
    public CountDownTimer countDownTimer;

    public TextView nameText;                               //商品名
    public TextView priceText;                              //商品价格
    public TextView timeCountText;                              //商品结束时间
    public TextView discountPriceText;                          //优惠金额
    public TextView finalPriceText;                             //商品 最终费用

    /**
     * Keeps at most two decimals and drops trailing zeros: 30.0 shows as 30, 12.5 as 12.5, 9.999
     * as 10.
     */
    public DecimalFormat priceFormat = new DecimalFormat("0.##");
    /**
     * Price point loaded in product mode. payAmount, currencyCode and priceAdjustmentText
     * dereference it without a null check, so they must not run before it is set.
     */
    public PayPointModel pointModel;
    /**
     * In order mode this is loaded by loadOrderDetail. In product mode it stays null until
     * createOrder succeeds and is reset to null when a new coupon forces a new order;
     * payCurrentChannel uses its presence to choose between creating and paying.
     */
    public PayOrderModel orderModel;
    /**
     * Created in onCreate on the UI thread and handed to PayApi.pollOrder.
     */
    public Handler handler;

    ///////////////////////////////// 支付渠道信息界面
    public LoadStateView channelLoadState;
    public ListView channelListView;
    /**
     * Filled by the channel callback. Confirm, startPay and reportPayResult all index it with
     * selectedChannelIndex.
     */
    public List<PayChannelModel> channels;    //数据集
    public ChannelAdapter channelAdapter;    //数据适配
    public int selectedChannelIndex = 0;    //选中的渠道position，默认选中第0个
    public Button confirmButton;        //确认按钮

    //vip部分
    public ImageView vipImage, introducerImage;                              //vip图片和推荐图片

    /**
     * Set when a payment is handed to WeChat or a browser page; onResume clears it and polls the
     * order status once the user comes back.
     */
    public boolean awaitingPayResult = false;
    /**
     * Set true whenever the user is sent to feedback, the coupon page or the VIP intro.
     */
    public boolean userLeftPage = false;

    /**
     * pendingCouponId is the coupon last picked on the coupon page; lastCouponId is the one
     * already applied to an order. payCurrentChannel reapplies only when pending is non-empty and
     * differs from last, and both start empty, so with no coupon picked nothing is reapplied.
     */
    public String lastCouponId = "";
    public String pendingCouponId = "";
    /**
     * Title of the picked coupon, used to build the coupon-use event label.
     */
    public String couponName;
    /**
     * Sent as coupon_code in the adjust-price request in order mode.
     */
    public String couponCode;

    /**
     * Reads PayParams from the arguments. Without them the host activity is finished and
     * onViewCreated later returns early. Page-start tracking is skipped when tracking is disabled,
     * and any tracker exception is swallowed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        payParams = (PayParams) bundle.getSerializable("com_velviria_pay_intent_params");
        if (payParams == null) {
            getActivity().finish();
            return;
        }

        payHelper = new PayHelper();

        if (!AccountUtils.isTrackingDisabled()) {
            try {
                Tracker.getInstance().onPageStart("支付页");
            } catch (Exception ignored) {
            }
        }

        handler = new Handler();
    }

    /**
     * Binds the views and hides the discount and coupon areas until data arrives. It then starts
     * loadOrderDetail and fires a separate cached request for the service link image.
     */
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        if (payParams == null) {
            return;
        }
        //商品信息界面
        infoLoadState = (LoadStateView) root.findViewById(R.id.pay_info_wait);
        infoView = root.findViewById(R.id.pay_info);

        discountLayout = root.findViewById(R.id.pay_discount_lay);
        timeLayout = root.findViewById(R.id.pay_time_lay);
        discountLayout.setVisibility(View.GONE);
        timeCountText = (TextView) root.findViewById(R.id.pay_time_count);

        priceText = (TextView) root.findViewById(R.id.pay_info_price);
        nameText = (TextView) root.findViewById(R.id.pay_info_name);

        discountPriceText = (TextView) root.findViewById(R.id.pay_price_discount);
        finalPriceText = (TextView) root.findViewById(R.id.pay_price_final);

        //支付渠道界面
        channelLoadState = (LoadStateView) root.findViewById(R.id.pay_list_wait);
        // Replaces the channel load-state children with the pay_loadstatus_view2 layout before
        // initViews, giving the channel list its own load-state views.
        channelLoadState.removeAllViews();
        FrameLayout.inflate(channelLoadState.getContext(), R.layout.pay_loadstatus_view2, channelLoadState);
        channelLoadState.initViews(true);
        channelListView = (ListView) root.findViewById(R.id.pay_list_view);

        confirmButton = (Button) root.findViewById(R.id.pay_confirm_btn);
        confirmButton.setOnClickListener(this);

        //vip图片
        vipImage = (ImageView) root.findViewById(R.id.pay_vip_img);
        // The VIP image URL comes from the remote parameter mmc_pay_vip_url. When it is empty the
        // layout's own image stays; otherwise the URL is loaded into vipImage through ImageHelper.
        String vipImgUrl = ParameterManager.getInstance().getParameter(getActivity(), "mmc_pay_vip_url", "");
        if (!TextUtils.isEmpty(vipImgUrl)) {
            ImageHelper.SingletonHolder.INSTANCE.loadImage(getActivity(), vipImgUrl, vipImage, R.drawable.pay_vip_img);
        }
        vipImage.setOnClickListener(this);
        //推荐图片
        introducerImage = (ImageView) root.findViewById(R.id.pay_introducer_img);
        //底部点击文字
        feedLayout = root.findViewById(R.id.pay_feed_layout);
        feedLayout.setOnClickListener(this);

        //优惠券布局
        couponLayout = root.findViewById(R.id.pay_coupon_lay);
        couponText = (TextView) root.findViewById(R.id.pay_coupon_text);
        couponLayout.setOnClickListener(this);
        couponLayout.setVisibility(View.GONE);

        //加载商品详情
        loadOrderDetail();

        //加载服务项跳转
        Activity activity = getActivity();
        String tag = TAG;
        ToastResultCallback callback = new ToastResultCallback(this);
        // The HMAC headers are computed over the GET method and the same path that builds the URL,
        // so the two strings must change together.
        String url = PayApi.buildUrl("/order_app/apppages");
        GetRequest request = new GetRequest<>(url);
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), method, "/order_app/apppages"));
        request.headers(PayApi.buildCommonHeaders(activity));
        request.params("type", "service_link", new boolean[0]);
        // Cached under a fixed key with IF_NONE_CACHE_REQUEST: a stored response is used when
        // present and the network is used only when none is. cacheTime is 1000 ms.
        request.cacheKey("talvavan_pay_introducer_img");
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.cacheTime(1000L);
        request.cachePolicy(new NoneCacheRequestPolicy<>(request));
        request.execute(new FirstImageCallback(activity, callback));

        //初始化vip的可见性
        vipImage.setVisibility(payParams.isShowVipIntro() ? View.VISIBLE : View.GONE);
    }

    /**
     * True when a custom amount is set and differs from 0.01; an amount of exactly 0.01 counts
     * only while Logger.debug is true. Example: 9.9 gives true, null gives false, and 0.01 follows
     * Logger.debug.
     */
    public final boolean isCustomPrice() {
        return payParams.getCustomAmount() != null && (payParams.getCustomAmount() == 0.01f ? Logger.debug : payParams.getCustomAmount() != 0.01f);
    }

    /**
     * Returns the pre-discount amount from the model the current mode uses, or 0 while that model
     * has not loaded yet.
     */
    public final float originalAmount() {
        if (isOrderMode()) {
            if (orderModel == null) {
                return 0;
            }

            return orderModel.getOriginalAmount();
        } else {
            if (pointModel == null) {
                return 0;
            }

            return pointModel.getOriginAmount();
        }
    }

    /**
     * Unlike originalAmount there is no null fallback: order mode needs orderModel and product
     * mode needs pointModel, otherwise the call throws NullPointerException.
     */
    public final float payAmount() {
        if (isOrderMode()) {
            return orderModel.getAmount();
        } else {
            return pointModel.getAmount();
        }
    }

    /**
     * Has the same precondition as payAmount; currencySymbol turns the result into a sign.
     */
    public final String currencyCode() {
        if (isOrderMode()) {
            return orderModel.getCurrency();
        } else {
            return pointModel.getCurrency();
        }
    }

    /**
     * Only price points carry an adjustment. updatePriceViews treats the returned string as an end
     * time in yyyy-MM-dd HH:mm:ss, and null (order mode, or no adjustment) hides the countdown
     * row.
     */
    public final String priceAdjustmentText() {
        if (!isOrderMode()) {
            if (pointModel.isPriceAdjustment()) {
                return pointModel.getPriceAdjustmentE();
            }
        }
        return null;
    }

    /**
     * Puts the channel list into load state 1 with a retry listener, then requests
     * /order_app/apps/{appId}/channels with HMAC and common headers. The response is handled by a
     * PayChannelCallback wrapping a ChannelListCallback bound to the fragment.
     */
    public static void loadChannels(final PayMainFragment fragment) {
        LoadStateView.showState(fragment.channelListView, fragment.channelLoadState, 1, new RetryClickListener(fragment));

        final Activity activity = fragment.getActivity();
        String tag = TAG;
        String appId = fragment.payParams.getAppId();
        ChannelListCallback callback = new ChannelListCallback(fragment);

        String path = "/order_app/apps/" + appId + "/channels";
        String url = PayApi.buildUrl(path);
        GetRequest request = new GetRequest<>(url);
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), method, path));
        request.headers(PayApi.buildCommonHeaders(activity));
        request.execute(new PayChannelCallback(activity, callback, request));
    }

    /**
     * Renders name and price for whichever model arrived. Order mode shows the custom amount when
     * isCustomPrice, otherwise the original amount, with no strikethrough. Product mode prefers
     * the payParams subject over the model name. With a price adjustment it strikes through the
     * original and fills the discount rows; without one it shows the original and may start the
     * default countdown. With a custom price it shows only that amount.
     */
    public static void updateInfo(final PayMainFragment fragment, Object object) {
        // The already-paid check only shows a message here; its return value does not stop
        // rendering.
        fragment.checkAlreadyPaid();

        String price_prefix = fragment.getString(R.string.pay_info_price);

        if (object instanceof PayOrderModel) {
            PayOrderModel model = (PayOrderModel) object;
            fragment.nameText.setText(model.getSubject());

            float originalAmount = fragment.originalAmount();
            float payAmount = fragment.isCustomPrice() ? fragment.payParams.getCustomAmount() : originalAmount;
            fragment.priceText.setText(fragment.buildPriceText(price_prefix, fragment.currencyCode(), fragment.priceFormat, payAmount, false));
        } else if (object instanceof PayPointModel) {
            PayPointModel model = (PayPointModel) object;
            if (TextUtils.isEmpty(fragment.payParams.getSubject())) {
                fragment.nameText.setText(model.getName());
            } else {
                fragment.nameText.setText(fragment.payParams.getSubject());
            }

            if (!fragment.isCustomPrice()) {
                //变化部分
                if (model.isPriceAdjustment()) {
                    CharSequence text = fragment.buildPriceText(price_prefix, fragment.currencyCode(), fragment.priceFormat, fragment.originalAmount(), true);
                    fragment.priceText.setText(text);
                    fragment.updatePriceViews(fragment.priceFormat, fragment.currencyCode(), fragment.originalAmount(), fragment.payAmount(), fragment.priceAdjustmentText());
                } else {
                    //原价
                    CharSequence text = fragment.buildPriceText(price_prefix, fragment.currencyCode(), fragment.priceFormat, fragment.originalAmount(), false);
                    fragment.priceText.setText(text);

                    //不变部分
                    if (fragment.payParams.isDefCountdown()) {
                        fragment.discountLayout.setVisibility(View.VISIBLE);
                        //点数详情
                        fragment.discountPriceText.setVisibility(View.GONE);
                        fragment.finalPriceText.setVisibility(View.GONE);

                        //设置倒计时
                        fragment.countDownTimer = new PayCountdownTimer(fragment,900 * 1000, 1000);
                        fragment.countDownTimer.start();
                    }
                }
            } else {
                //单独部分
                CharSequence text = fragment.buildPriceText(price_prefix, fragment.currencyCode(), fragment.priceFormat, fragment.payParams.getCustomAmount(), false);
                fragment.priceText.setText(text);
            }
        }
    }

    /**
     * Queries coupons for the LingjiUserId when it is non-empty, otherwise for the plain user id.
     * The query is filtered by coupon app id, rule and both extend fields, and CouponListCallback
     * receives this fragment.
     */
    public static void loadCoupons(final PayMainFragment fragment) {
        String userId = fragment.payParams.getUserId();
        boolean isTalvavanId = !TextUtils.isEmpty(fragment.payParams.getLingjiUserId());
        if (isTalvavanId) {
            userId = fragment.payParams.getLingjiUserId();
        }

        PayApi.fetchCoupons(fragment.getActivity(), TAG, userId, fragment.payParams.getCouponAppId(),
                fragment.payParams.getCouponRule(), fragment.payParams.getCouponExtend(), fragment.payParams.getCouponExtend2(),
                new CouponListCallback(fragment));
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        // Every click is tracked first, then handled by comparing view identity against the bound
        // fields.
        ClickTracker.track(v);
        if (v == confirmButton) {
            // The selected channel is logged as mark + "_" + name (mark m with name n gives m_n).
            // payCurrentChannel runs even with no channels loaded, and then returns early by
            // itself.
            List<PayChannelModel> channels = this.channels;
            if (channels != null && channels.size() > 0) {
                PayChannelModel model = channels.get(selectedChannelIndex);
                if (model != null) {
                    String label = model.getMark() + "_" + model.getName();
                    MobclickAgent.onEvent(getActivity(), "V3_Pay_Way", label);
                    AccountUtils.logEvent("V3_Pay_Way", label);

                }
            }
            payCurrentChannel();    //支付
        } else if (v == feedLayout) {
            MobclickAgent.onEvent(getActivity(), "V3_Pay_Feed", "底部文字点击");
            AccountUtils.logEvent("V3_Pay_Feed", "底部文字点击");
            userLeftPage = true;
            //点击反馈回调
            if (PayHelper.listener != null) {
                PayHelper.listener.openFeedback(getActivity());
            }
        } else if (v == couponLayout) {
            MobclickAgent.onEvent(getActivity(), "V3_Pay_Coupon", "点击去优惠券");
            AccountUtils.logEvent("V3_Pay_Coupon", "点击去优惠券");
            userLeftPage = true;

            // The price handed to the coupon page is the current pay amount, or the custom amount
            // whenever one is set, even 0.01, without the Logger.debug check.
            float pay = payAmount();

            //点击去优惠券
            //判断自定义的金额
            if (payParams.getCustomAmount() != null) {
                pay = payParams.getCustomAmount();
            }

            Intent intent = new Intent(getActivity(), PayCouponActivity.class);
            // putExtras copies the whole argument bundle, so the coupon page also receives every
            // original argument alongside the price and currency sign.
            bundle.putFloat("KEY_PRICE", pay);
            bundle.putString("KEY_CURRENCY", currencySymbol(currencyCode()));
            intent.putExtras(bundle);
            // Request code 785 must match the check in onActivityResult; the activity, not the
            // fragment, starts the request.
            getActivity().startActivityForResult(intent, 785);
        } else if (v == vipImage) {
            MobclickAgent.onEvent(getActivity(), "V3_Vip_Img", "点击去Vip介绍页");
            AccountUtils.logEvent("V3_Vip_Img", "点击去Vip介绍页");
            userLeftPage = true;
            //点击vip图片回调
            if (PayHelper.listener != null) {
                PayHelper.listener.openVipIntro(getActivity());
            }
        }
    }

    //////////////////////////////////  逻辑方法(启动时加载)
    public final void loadOrderDetail() {
        // Shows the info load state, then loads either the order (order mode) or the price point
        // for the product list. On success each callback stores the model, loads channels, renders
        // info, sets coupon visibility and switches to state 4; a null model switches to state 2.
        // Both callbacks ignore results once the fragment is detached.
        LoadStateView.showState(infoView, infoLoadState, 1, new PayClickListener(this));

        // Coupons need the use-coupon flag, a user id and a coupon app id. In order mode the
        // order's platform id must also equal 1.
        boolean useCoupon = payParams.isUseCoupon() && !TextUtils.isEmpty(payParams.getUserId()) && !TextUtils.isEmpty(payParams.getCouponAppId());

        if (isOrderMode()) {
            Activity activity = getActivity();
            String tag = TAG;
            String orderId = payParams.getOrderId();
            String userId = payParams.getUserId();
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    PayOrderModel orderModel = (PayOrderModel) object;
                    if (isAdded()) {
                        if (orderModel != null) {
                            PayMainFragment.this.orderModel = orderModel;
                            loadChannels(PayMainFragment.this);
                            updateInfo(PayMainFragment.this, orderModel);

                            //只有平台为1时才显示优惠券
                            boolean haxCoupon = useCoupon && payParams.getOrderPlatformid() == 1;
                            if (haxCoupon) {
                                loadCoupons(PayMainFragment.this);
                                couponLayout.setVisibility(View.VISIBLE);
                            } else {
                                couponLayout.setVisibility(View.GONE);
                            }

                            PayMainFragment.setLoadState(PayMainFragment.this, 4);
                        } else {
                            PayMainFragment.setLoadState(PayMainFragment.this, 2);
                        }
                    }
                }
            };
            GetRequest request = PayApi.buildOrderRequest(activity, tag, orderId, userId);
            request.execute(new OrderCallback(activity, callback, request));
        } else {
            final Activity activity = getActivity();
            String tag = TAG;
            PayParams payParams = this.payParams;
            boolean filterCoupon = useCoupon;
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    PayPointModel pointModel = (PayPointModel) object;
                    if (isAdded()) {
                        if (pointModel != null) {
                            PayMainFragment.this.pointModel = pointModel;
                            updateInfo(PayMainFragment.this, pointModel);
                            loadChannels(PayMainFragment.this);
                            if (filterCoupon) {
                                loadCoupons(PayMainFragment.this);
                                couponLayout.setVisibility(View.VISIBLE);
                            } else {
                                couponLayout.setVisibility(View.GONE);
                            }

                            PayMainFragment.setLoadState(PayMainFragment.this, 4);
                        } else {
                            PayMainFragment.setLoadState(PayMainFragment.this, 2);
                        }
                    }
                }
            };

            // Product ids from the product JSON are joined with "-": ids 101 and 205 give the path
            // /order_app/products/101-205.
            Type productListType = new ProductListType().getType();
            List<PayParams.Products> productsList = (List<PayParams.Products>) JsonUtils.fromJson(payParams.getProductString(), productListType);
            StringBuilder productsBuilder = new StringBuilder();
            for (int i = 0; i < productsList.size(); i++) {
                PayParams.Products product = productsList.get(i);
                if (i != 0) {
                    productsBuilder.append("-");
                }
                productsBuilder.append(product.getId());
            }

            String productString = productsBuilder.toString();
            String priceProductId = payParams.getPriceProductId();
            String priceType = payParams.getPriceType();

            String path = "/order_app/products/" + productString;
            String url = PayApi.buildUrl(path);
            GetRequest request = new GetRequest<>(url);
            // Price product id and price type are sent only as a pair; if either is empty, neither
            // is added.
            if (!TextUtils.isEmpty(priceProductId) && !TextUtils.isEmpty(priceType)) {
                request.params("price_product_id", priceProductId, new boolean[0]);
                request.params("price_type", priceType, new boolean[0]);
            }
            request.tag(tag);
            String method = request.getMethod().toString();
            request.headers(PayApi.buildHmacHeaders(PayApi.getApiHost(), method, path));
            request.headers(PayApi.buildCommonHeaders(activity));
            request.execute(new PayPointCallback(activity, callback, request));
        }
    }

    /**
     * Used by both info callbacks to switch the info area to the given state, with a fresh
     * PayClickListener each time.
     */
    public static void setLoadState(PayMainFragment fragment, int state) {
        LoadStateView.showState(fragment.infoView, fragment.infoLoadState, state, new PayClickListener(fragment));
    }

    /**
     * Depends only on the order id in payParams. An order created later in product mode therefore
     * does not switch modes, and the product branch keeps creating or paying that order.
     */
    public final boolean isOrderMode() {
        String orderId = payParams.getOrderId();
        boolean isOrderMode = !TextUtils.isEmpty(orderId);
        return isOrderMode;
    }

    ///////////////////////////////// 点击确定,付钱流程

    public final boolean checkAlreadyPaid() {
        // Only a loaded order can be already paid; a price point alone never counts. When paid it
        // tells the user and returns true, and payCurrentChannel stops on that.
        if (orderModel != null && orderModel.isPay()) {
            AccountUtils.showMessage(getActivity(), "此订单已经支付过了，请确认");
            return true;
        } else {
            return false;
        }
    }

    //开始付钱
    public final void payCurrentChannel() {
        // Nothing happens until some model and at least one channel are loaded. In product mode a
        // newly picked coupon drops the current order and creates a new one with that coupon id;
        // createOrder then calls back into this method, which finds the coupon applied and the
        // order set and goes to startPay. In order mode a new coupon is first applied to the
        // existing order through adjust-price. Exceptions thrown by startPay are swallowed.
        boolean hasData = (orderModel != null || pointModel != null) && channels != null && channels.size() > 0;
        if (!hasData) {
            return;
        }

        if (checkAlreadyPaid()) {
            return;
        }

        if (!isOrderMode()) {
            //选择了新的优惠券，重新下单
            if (!TextUtils.isEmpty(pendingCouponId) && !pendingCouponId.equals(lastCouponId)) {
                // lastCouponId is updated before the order exists. If createOrder fails, the next
                // tap sees no new coupon and, with orderModel null, simply creates the order again
                // with the coupon id already stored in payParams.
                String couponId = lastCouponId = pendingCouponId;
                orderModel = null;
                payParams.setCouponId(couponId);
                reportCouponUse();
                createOrder();
            } else {
                //下单
                if (orderModel == null) {
                    createOrder();
                } else {
                    //支付
                    try {
                        startPay(channels.get(selectedChannelIndex));
                    } catch (Exception ignored) {

                    }
                }
            }
        } else {
            //订单已存在，选择了新的优惠券时先调整价格
            if (!TextUtils.isEmpty(pendingCouponId) && !pendingCouponId.equals(lastCouponId)) {
                // The coupon-use event is reported before the adjust request is known to succeed.
                reportCouponUse();
                //使用优惠卷
                final LoadingDialog dialog = new LoadingDialog(getActivity());
                dialog.show();

                Activity activity = getActivity();
                String tag = TAG;
                String orderId = orderModel.getOrderId();
                String couponCode = this.couponCode;
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(Object object) {
                        String result = (String) object;
                        if (PayMainFragment.this.isAdded()) {
                            dialog.dismiss();
                            // Only response codes 200 and 201 count as applied. Any other code,
                            // unparsable JSON or an empty body shows the network error toast and
                            // leaves lastCouponId unchanged, so the next confirm tries the coupon
                            // again.
                            boolean success = false;
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    int code = json.getInt("code");
                                    if (code == 200 || code == 201) {
                                        lastCouponId = pendingCouponId;
                                        success = true;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (success) {
                                try {
                                    startPay(channels.get(selectedChannelIndex));
                                } catch (Exception ignored) {
                                }
                            } else {
                                AccountUtils.showToast(getActivity(), R.string.pay_net_error);
                            }
                        }
                    }
                };

                // The adjust-price request goes to a separate orders host chosen by
                // PayApi.sandbox. Its HMAC headers are signed over that host, GET and the path,
                // and order_id plus the picked couponCode are the parameters.
                boolean SANDBOX = PayApi.sandbox;
                String url = "/api/v1/orders/adjustprice";
                String host = SANDBOX ? "sandbox-orders.pay.example" : "orders.pay.example";
                String fullUrl = PayApi.buildUrlWithHost(url, host);

                GetRequest<String> request = new GetRequest<String>(fullUrl);
                request.tag(tag);
                request.headers(PayApi.buildHmacHeaders(host, request.getMethod().toString(), url));
                request.headers(PayApi.buildCommonHeaders(activity));
                request.params("order_id", orderId, new boolean[0]);
                request.params("coupon_code", couponCode, new boolean[0]);

                request.execute(new RawStringCallback(activity, callback, request));
            } else {
                //支付
                try {
                    startPay(channels.get(selectedChannelIndex));
                } catch (Exception ignored) {

                }
            }
        }
    }

    //添加订单
    public final void createOrder() {
        // Shows a loading dialog and asks PayApi to create the order from payParams. On success
        // the order is stored and an order event is sent unless tracking is disabled; then the
        // activity finishes if the order is already paid, or payCurrentChannel continues to
        // startPay. A null order shows the network error toast.
        MobclickAgent.onEvent(getActivity(), "V3_Pay_AddOrder", "添加订单");
        AccountUtils.logEvent("V3_Pay_AddOrder", "添加订单");
        final LoadingDialog loading = new LoadingDialog(getActivity());
        loading.show();

        Activity activity = getActivity();
        String tag = TAG;
        PayParams payParams = this.payParams;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object object) {
                PayOrderModel order = (PayOrderModel) object;
                if (isAdded()) {
                    loading.dismiss();
                    if (order == null) {
                        MobclickAgent.onEvent(getActivity(), "V3_Pay_AddOrder", "添加订单失败");
                        AccountUtils.logEvent("V3_Pay_AddOrder", "添加订单失败");
                        AccountUtils.showToast(getActivity(), R.string.pay_net_error);
                    } else {
                        MobclickAgent.onEvent(getActivity(), "V3_Pay_AddOrder", "添加订单成功");
                        AccountUtils.logEvent("V3_Pay_AddOrder", "添加订单成功");
                        orderModel = order;

                        //添加订单上报
                        String orderId = orderModel.getOrderId();
                        String goodsName = orderModel.getSubject();
                        String orderPrice = String.valueOf(orderModel.getAmount());
                        String module = orderModel.getPayModule().getTitle();
                        final CouponModel userTypeCoupon = selectedCoupon;
                        final String userAmount = discountAmount;
                        if (!AccountUtils.isTrackingDisabled()) {
                            try {
                                LinkedHashMap properties = new LinkedHashMap<>();
                                properties.put("$order_id", orderId);
                                properties.put("$goods_name", goodsName);
                                properties.put("$order_price", orderPrice);
                                String startWay = ChannelUtils.channelSuffix;
                                properties.put("$start_way", TextUtils.isEmpty(startWay) ? "" : startWay);
                                properties.put("$module", module);
                                properties.put("$coupon_amount", TextUtils.isEmpty(userAmount) ? "" : userAmount);
                                // Only the first module scope's code identifies the coupon. A
                                // coupon without scopes throws here, the surrounding catch
                                // swallows it, and the event is then not sent.
                                properties.put("$coupon_id", userTypeCoupon != null ? userTypeCoupon.getModuleScopes().get(0).getModuleCode() : "");
                                new OrderEvent(properties, null).send();
                            } catch (Exception ignored) {
                            }
                        }

                        if (orderModel.isPay()) {
                            finishWithResult();
                        } else {
                            payCurrentChannel();
                        }
                    }
                }
            }
        };

        // An installation id is needed first. A stored one is reused only when the stored version
        // id equals the current version name, so after an app update the names differ and
        // registration runs again. Registration is given the same callback and payParams through
        // InstallationIdCallback, and this method returns without calling createOrder itself.
        if (TextUtils.isEmpty(payParams.getInstallationId())) {
            String versionId2 = (String) AppUtils.getUpdateData(activity, "talvavan_pay_version_id", "");
            String versionName = AppUtils.getVersionNameOrUnknown(activity);
            String installedId = null;
            if (versionId2.equals(versionName)) {
                installedId = (String) AppUtils.getUpdateData(activity, "talvavan_pay_installed_id", "");
            }
            if (TextUtils.isEmpty(installedId)) {
                PayApi.registerInstallation(activity, tag, new InstallationIdCallback(callback, payParams, activity, tag));
                return;
            }

            payParams.setInstallationId(installedId);
        }

        PayApi.createOrder(activity, tag, payParams, callback);
    }

    /**
     * Requests charge data for the current order and channel, then routes on the channel mark; it
     * requires orderModel to be set. An empty body shows the network error toast. A mark other
     * than the four handled ones only dismisses the dialog.
     */
    public final void startPay(final PayChannelModel channel) {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        Activity activity = getActivity();
        String tag = TAG;
        String orderId = orderModel.getOrderId();
        String channelId = channel.getId();
        String module = payParams.getAppId();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object object) {
                String result = (String) object;
                if (isAdded()) {
                    String mark = channel.getMark();
                    dialog.dismiss();
                    if (TextUtils.isEmpty(result)) {
                        AccountUtils.showToast(getActivity(), R.string.pay_net_error);
                    } else if ("alipay_app".equals(mark)) {
                        PayHelper payHelper = PayMainFragment.this.payHelper;
                        Activity activity1 = getActivity();
                        payHelper.host = PayMainFragment.this;
                        String info = null;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String parameters = jsonObject.getString("parameters");
                            jsonObject = new JSONObject(parameters);
                            info = jsonObject.getString("string");

                            AlipayTask task = new AlipayTask(payHelper, activity1, info);
                            new Thread(task).start();
                            //支付宝回调
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onPayError();
                        }
                    } else if ("wechat_app".equals(mark)) {
                        // Set before parsing, so even when parsing fails the next onResume still
                        // polls the order status.
                        awaitingPayResult = true;
                        PayHelper payHelper = PayMainFragment.this.payHelper;
                        Activity activity1 = getActivity();
                        try {
                            JSONObject array = new JSONObject(result);
                            String parameters = array.getString("parameters");
                            array = new JSONObject(parameters);

                            // A null request from parseWechatRequest counts as a pay error. The
                            // request's app id is saved under talvavan_pay_wx_app_id and
                            // registered with the WeChat API before sendReq.
                            PayReq req = payHelper.parseWechatRequest(array);
                            if (req == null) {
                                onPayError();
                            } else {
                                //保存微信的app id
                                AppUtils.putUpdateData(activity1, "talvavan_pay_wx_app_id", req.appId);
                                String wxAppId = req.appId;
                                IWXAPI wxApi = WXAPIFactory.createWXAPI(activity1, wxAppId, false);
                                wxApi.registerApp(wxAppId);
                                PayResultManager manager = PayResultManager.Holder.INSTANCE;
                                wxApi.sendReq(req);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onPayError();
                        }
                    } else if ("wechat_h5".equals(mark)) {
                        // The charge_url opens in an external viewer with FLAG_ACTIVITY_NEW_TASK.
                        // A missing charge_url throws JSONException, which is caught and treated
                        // as a pay error.
                        awaitingPayResult = true;
                        Activity activity1 = getActivity();

                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                String chargeUrl = jsonObject.getString("charge_url");

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(chargeUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity1.startActivity(intent);
                            } else {
                                onPayError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onPayError();
                        }
                    } else if ("alipay_wap".equals(mark)) {
                        // The charge_url opens inside WebBrowserActivity instead of an external
                        // app.
                        awaitingPayResult = true;
                        Activity activity1 = getActivity();

                        try {
                            if (TextUtils.isEmpty(result)) {
                                onPayError();
                            } else {
                                JSONObject jsonObject = new JSONObject(result);
                                String chargeUrl = jsonObject.getString("charge_url");

                                WebBrowserActivity.startBrowser(activity1, chargeUrl, "", "支付订单");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onPayError();
                        }
                    }
                }
            }
        };

        // The charge host is chosen by PayApi.sandbox, and the headers are signed over that host
        // and /api/v1/charge. The module parameter carries the payParams app id.
        String host = PayApi.sandbox ? "sandbox.charge.pay.example" : "charge.pay.example";
        String url = PayApi.buildUrlWithHost("/api/v1/charge", host);
        GetRequest request = new GetRequest<>(url);
        request.tag(tag);
        request.headers(PayApi.buildHmacHeaders(host, request.getMethod().toString(), "/api/v1/charge"));
        request.headers(PayApi.buildCommonHeaders(activity));
        request.params("order_id", orderId, new boolean[0]);
        request.params("channel_id", channelId, new boolean[0]);
        request.params("app_id", "YOUR_APP_ID", new boolean[0]);
        request.params("module", module, new boolean[0]);
        request.execute(new StringResultCallback(activity, callback, request));
    }

    /**
     * Ignored when the activity is invalid. In product mode (no order id in payParams) the real
     * order status is polled before deciding. In order mode failure is reported and the dialog
     * shown at once.
     */
    @Override
    public void onPayError() {
        if (PayHelper.isActivityInvalid(getActivity())) return;

        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrderStatus();
        } else {
            reportPayResult(false);
            showPayFailDialog();
        }
    }

    /**
     * Built once and reused. Returning early while it is showing keeps repeated errors from
     * stacking dialogs. The confirm button opens feedback; cancel only dismisses.
     */
    public final void showPayFailDialog() {
        if (payFailDialog != null && payFailDialog.isShowing()) {
            return;
        }

        if (payFailDialog == null) {
            payFailDialog = new ConfirmDialog(getActivity());
            payFailDialog.contentView.setText(R.string.pay_fail_tip);
            payFailDialog.sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.track(v);
                    payFailDialog.dismiss();
                    MobclickAgent.onEvent(getActivity(), "V3_Pay_Feed", "弹框点击");
                    AccountUtils.logEvent("V3_Pay_Feed", "弹框点击");

                    userLeftPage = true;

                    if (PayHelper.listener != null) {
                        PayHelper.listener.openFeedback(getActivity());
                    }
                }
            });
            payFailDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.track(v);
                    payFailDialog.dismiss();
                }
            });
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        payFailDialog.show();
    }

    /**
     * Requires orderModel, whose id is polled through PayApi.pollOrder. The polled result replaces
     * orderModel even when it is null. A paid result reports success, finishes with the order data
     * and, when a coupon and discount were used, sends a CouponEmploy event. Anything else reports
     * failure and shows the dialog.
     */
    public final void queryOrderStatus() {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        PayApi.pollOrder(getActivity(), TAG, handler, orderModel.getOrderId(), 0, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                PayOrderModel orderModel = (PayOrderModel) object;
                if (PayMainFragment.this.isAdded()) {
                    dialog.dismiss();
                    PayMainFragment.this.orderModel = orderModel;
                    if (orderModel != null && orderModel.isPay()) {
                        reportPayResult(true);
                        finishWithResult();

                        if (selectedCoupon != null && !TextUtils.isEmpty(discountAmount)) {
                            //优惠卷使用上报
                            Activity activity = getActivity();
                            CouponModel userTypeCoupon = selectedCoupon;
                            String userAmount = discountAmount;
                            try {
                                LinkedHashMap properties = new LinkedHashMap<>();
                                properties.put("coupon_id", userTypeCoupon.getModuleScopes().get(0).getModuleCode());
                                properties.put("coupon_name", userTypeCoupon.getName());
                                // Any coupon type other than discount gets the other category
                                // label.
                                properties.put("coupon_type", userTypeCoupon.getType().equals("discount") ? "折扣券" : "满减券");
                                properties.put("coupon_amount", userAmount);
                                properties.put("coupon_channel", UmengHelper.getChannel(activity));
                                properties.put("coupon_source", "新手优惠券");
                                DeviceContext deviceContext = DeviceContext.DeviceContextHolder.instance;
                                // The debug log line is written only when an app context exists
                                // and analytics debug is on.
                                if (DeviceContext.appContext != null && AnalyticsConfig.Holder.INSTANCE.debug) {
                                    AnalyticsLogger.Holder.INSTANCE.log("自定义事件：CouponEmploy");
                                }
                                new CustomEvent(properties, "CouponEmploy", null).send();
                            } catch (Exception ignored) {
                            }
                        }

                    } else {
                        reportPayResult(false);
                        showPayFailDialog();
                    }
                }
            }
        });
    }

    /**
     * The label is the fixed prefix plus couponName plus the fixed suffix; a null name appears as
     * the text null.
     */
    public final void reportCouponUse() {
        String label = "使用" + couponName + "下单";
        MobclickAgent.onEvent(getActivity(), "V3_Pay_Coupon", label);
        AccountUtils.logEvent("V3_Pay_Coupon", label);
    }

    /**
     * Success also logs the channel mark to Umeng before the order check. Both branches index
     * channels with selectedChannelIndex, so channels must be loaded. The detailed pay event is
     * skipped without an order or when tracking is disabled, and $pay_result is 1 for success and
     * 0 otherwise.
     */
    public final void reportPayResult(boolean success) {
        if (success) {
            MobclickAgent.onEvent(getActivity(), "V3_Pay_Way", channels.get(selectedChannelIndex).getMark());
        }

        if (orderModel == null) {
            return;
        }

        String orderId = orderModel.getOrderId();
        String goodsName = orderModel.getSubject();
        String orderPrice = String.valueOf(orderModel.getAmount());
        String payWay = channels.get(selectedChannelIndex).getMark();
        String module = orderModel.getPayModule().getTitle();
        final CouponModel userTypeCoupon = selectedCoupon;
        final String userAmount = discountAmount;
        if (!AccountUtils.isTrackingDisabled()) {
            try {
                LinkedHashMap properties = new LinkedHashMap<>();
                properties.put("$order_id", orderId);
                properties.put("$goods_name", goodsName);
                properties.put("$pay_price", orderPrice);
                properties.put("$pay_way", payWay);
                String startWay = ChannelUtils.channelSuffix;
                properties.put("$start_way", TextUtils.isEmpty(startWay) ? "" : startWay);
                properties.put("$pay_result", success ? "1" : "0");
                properties.put("$module", module);
                properties.put("$coupon_amount", TextUtils.isEmpty(userAmount) ? "" : userAmount);
                properties.put("$coupon_id", userTypeCoupon != null ? userTypeCoupon.getModuleScopes().get(0).getModuleCode() : "");
                new PayEvent(properties, null).send();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns RESULT_OK carrying the order as JSON under pay_order_data and pay_status 2, then
     * finishes the host activity.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("pay_order_data", JsonUtils.toJson(orderModel));
        intent.putExtra("pay_status", 2);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Fills the discount block: a countdown row when endTime parses to less than 168 hours away,
     * the saving as originalAmount minus payAmount, and the final price. Example: original 68 and
     * pay 48 show -20 and a final 48, and discountAmount becomes 20.
     */
    public final void updatePriceViews(DecimalFormat priceFormat, String currencyCode, float originalAmount, float payAmount, String endTime) {
        discountLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(endTime)) {
            //解析截止日期
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date;
            try {
                // An unparsable end time falls back to now, so the remaining time is about zero,
                // the row is shown, and a new timer ends at 00:00:00.
                date = format.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date(System.currentTimeMillis());
            }
            long endTimeMS = date.getTime();
            long remain = endTimeMS - System.currentTimeMillis();
            long remainSec = remain / 1000;    //剩余秒数
            // Integer division truncates, so 167 h 59 min counts as 167 and shows the row. A past
            // end time gives a negative value, which is also under 168.
            long remainHour = remainSec / 3600;//剩余的小时数

            //剩余时间不足一周(168小时)时显示倒计时
            if (remainHour < 168) {
                timeLayout.setVisibility(View.VISIBLE);
                //刷新界面
                long currentTime = System.currentTimeMillis();
                // Only one timer is created. An existing timer is not restarted; it just receives
                // a single onTick with the new remaining time.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(endTimeMS - currentTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Example: 3725000 ms left gives 3725 s, hour 1, minute 2, second 5,
                            // shown as 01:02:05. Hours do not wrap at 24, so 30 hours left shows
                            // 30.
                            long millis = millisUntilFinished / 1000;
                            //秒
                            long second = millis % 60;
                            //分
                            long minute = (millis / 60) % 60;
                            //小时
                            long hour = millis / 3600;
                            timeCountText.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
                        }

                        @Override
                        public void onFinish() {
                            timeCountText.setText("00:00:00");
                        }
                    }.start();
                } else {
                    countDownTimer.onTick(endTimeMS - currentTime);
                }


            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } else {
            //隐藏时间布局
            timeLayout.setVisibility(View.GONE);
        }

        //优惠金额
        String discount_string = getString(R.string.pay_info_discount);
        SpanTextBuilder discount_builder = new SpanTextBuilder(discount_string);
        // The saving is drawn dark, bold and 1.2 times larger, with a leading minus sign.
        discount_builder.appendWithSpans("-" + priceFormat.format(originalAmount - payAmount),
                new ForegroundColorSpan(0xFF111111),
                new StyleSpan(Typeface.BOLD),
                new RelativeSizeSpan(1.2f));
        discountPriceText.setText(discount_builder);

        //最终价格
        String final_string = getString(R.string.pay_info__final_price);
        finalPriceText.setText(buildPriceText(final_string, currencyCode, priceFormat, payAmount, false));

        // Stored without the minus sign for the analytics events.
        discountAmount = priceFormat.format(originalAmount - payAmount);
    }

    /**
     * Appends the currency sign and formatted price to the label in the theme colour, bold and 1.5
     * times larger. hasLine adds a strikethrough for an original price. Example: USD and 19.9 give
     * $19.9.
     */
    public final SpanTextBuilder buildPriceText(String label, String currencyCode, DecimalFormat priceFormat,
                                           float price, boolean hasLine) {
        SpanTextBuilder builder = new SpanTextBuilder(label);
        String priceText = currencySymbol(currencyCode) + priceFormat.format(price);
        ForegroundColorSpan FCS = new ForegroundColorSpan(getResources().getColor(R.color.pay_common_color2));
        StyleSpan SS = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan RSS = new RelativeSizeSpan(1.5f);
        StrikethroughSpan StS = new StrikethroughSpan();
        if (hasLine) {
            builder.appendWithSpans(priceText, FCS, SS, RSS, StS);
        } else {
            builder.appendWithSpans(priceText, FCS, SS, RSS);
        }
        return builder;
    }

    /**
     * Empty, CNY and JPY map to ¥, and every other code maps to $; EUR, for example, shows $.
     */
    public final String currencySymbol(String currencyCode) {
        String symbol;
        if (TextUtils.isEmpty(currencyCode) || "CNY".equals(currencyCode) || "JPY".equals(currencyCode)) {
            symbol = "¥";
        } else {
            symbol = "$";
        }
        return symbol;
    }

    //优惠券选择返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the coupon page result (785, RESULT_OK with data). The picked coupon
        // becomes pending and is applied to the order on the next confirm.
        if (requestCode == 785 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String coupon_id = data.getStringExtra("KEY_COUPON_ID");
                String coupon_code = data.getStringExtra("KEY_COUPON_CODE");
                String coupon_title = data.getStringExtra("KEY_COUPON_TITLE");
                // KEY_PRICE is the price after the coupon. Without it the default is the current
                // pay amount, which needs the mode's model loaded.
                float price = data.getFloatExtra("KEY_PRICE", isOrderMode() ? orderModel.getAmount() : pointModel.getAmount());//订单支付的钱
                //显示选中的信息
                String info = "已选择：" + coupon_title;
                couponText.setText(info);
                pendingCouponId = coupon_id;
                couponName = coupon_title;
                couponCode = coupon_code;

                float payAmount = originalAmount();
                if (isCustomPrice()) {
                    payAmount = payParams.getCustomAmount();
                }

                // The saving is shown against the original or custom amount: original 100 with a
                // returned 80 shows -20 and a final 80.
                updatePriceViews(priceFormat, currencyCode(), payAmount, price,
                        priceAdjustmentText());

                String json = data.getStringExtra("KEY_MODEL");
                selectedCoupon = JsonUtils.fromJson(json, CouponModel.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_main_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged TAG and stops any running countdown timer.
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        PayResultManager manager = PayResultManager.Holder.INSTANCE;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (!AccountUtils.isTrackingDisabled()) {
            try {
                new LinkedHashMap<>();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before polling, so a later resume does not poll again; without an
        // order there is nothing to poll.
        if (awaitingPayResult) {
            awaitingPayResult = false;
            //从其它app回到支付页，并且是支付宝或者微信
            if (orderModel != null) {
                queryOrderStatus();
            }
        }

    }

}
