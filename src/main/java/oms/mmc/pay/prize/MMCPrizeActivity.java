/*
 * Shows the user's coupons in a pull-to-refresh list backed by a paged server request. onCreate
 * wires the views, the footer that loads the next page, the item click listener and the refresh
 * handler, then sets an empty starting state. onResume triggers a refresh a moment later, and the
 * reload button does the same. requestPrizes posts the page request, built from the
 * PayIntentParams stored in onCreate. The response text goes to updateView, which parses it with
 * parsePrizes, records the page counters and chooses which of the list, the empty-hint layout and
 * the reload layout is visible.
 */
package oms.mmc.pay.prize;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velviria.base.http.HttpRequest;

import app.ui.TopBarActivity;
import lib.mobile.http.manager.RequestManager;
import app.pay.ui.SignVerifier;
import app.pay.ui.PayRequestBuilder;
import app.pay.ui.PrizeRequestListener;
import app.pay.ui.prize.PrizeLoadMoreHandler;
import app.pay.ui.prize.PrizeCallback;
import app.pay.ui.prize.AdapterContext;
import app.pay.ui.prize.DiscountFormatter;
import app.pay.ui.prize.PrizeItemClickListener;
import app.pay.ui.prize.PrizeRefreshHandler;
import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import analytics.auto.track.agent.ClickTracker;

import java.util.ArrayList;

import oms.mmc.R;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券界面，从服务器请求优惠券信息
 */
public class MMCPrizeActivity extends TopBarActivity implements View.OnClickListener {
    // 重新加载布局
    public View reloadLayout;
    /**
     * Singleton request helper whose context is later handed to RequestManager in requestPrizes.
     */
    public PayRequestBuilder prizeManager;
    public LinearLayout prizeLayout;
    // 优惠券刷新控件
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    // 优惠券列表控件
    public ListView listView;
    /**
     * Overwritten by parsePrizes from each response's current_page and total_page; both become 0
     * when the field is missing.
     */
    public int currentPage = 1;
    public int totalPage = 0;
    public Button reloadButton; // 重新加载button
    public PayIntentParams intentParams;
    public AdapterContext adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_mmc_pay_prize);

        reloadLayout = findViewById(R.id.lingji_reload_lay);
        prizeLayout = findViewById(R.id.lingji_prize_linearlayout);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listView = findViewById(R.id.lingji_prize_listview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.lingji_prize_rotate_header);
        reloadButton = findViewById(R.id.reload_button);


        // 优惠券请求管理器
        prizeManager = PayRequestBuilder.getInstance(this);
        // 从intent中获取支付参数
        intentParams = getIntent().getParcelableExtra("com_velviria_pay_intent_params");

        // The footer starts hidden and serves both as the load-more view and as its UI handler, so
        // it shows and hides its own loading state.
        final LoadMoreDefaultFooterView loadMoreFooterView = new LoadMoreDefaultFooterView(loadMoreContainer.getContext());
        loadMoreFooterView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(loadMoreFooterView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreFooterView);
        loadMoreContainer.setShowLoadingForFirstPage(true); // 第一页也显示加载中
        loadMoreContainer.setLoadMoreHandler(new PrizeLoadMoreHandler(this)); // 下一页

        reloadButton.setOnClickListener(this);

        // Created before updateView and setAdapter so both act on the same adapter instance that
        // later receives parsed data.
        adapter = new AdapterContext(this, R.layout.oms_mmc_prize_listview_item);
        listView.setOnItemClickListener(new PrizeItemClickListener(this)); // 优惠券点击事件
        // 初始化视图状态
        updateView(null, true, false);
        // The first updateView call passes a null response, so it never touches the adapter and
        // only hides the hint and reload layouts.
        listView.setAdapter(adapter);

        // 顶部刷新数据
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PrizeRefreshHandler(this));

        // 刷新效果设置
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // 松手后才刷新
        refreshLayout.setPullToRefresh(false);
        // 刷新时保持头部显示
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    // 解析优惠券信息
    public final ArrayList<DiscountFormatter> parsePrizes(String json) {
        // Items are appended one by one, so a JSONException part way through returns only the
        // items parsed before it.
        ArrayList<DiscountFormatter> formatter = new ArrayList<DiscountFormatter>();
        try {
            JSONObject jobj = new JSONObject(json);
            currentPage = jobj.optInt("current_page");
            totalPage = jobj.optInt("total_page");
            // The lists value is read back as a string and parsed again; if it is missing,
            // optString gives an empty string, the JSONArray constructor throws, and the result is
            // an empty list.
            JSONArray arr = new JSONArray(jobj.optString("lists"));
            int count = arr.length();
            for (int i = 0; i < count; i++) {
                DiscountFormatter item = new DiscountFormatter();
                JSONObject obj = arr.getJSONObject(i);
                item.setPrizeid(obj.optString("prizeid")); // 优惠券id
                item.setPrice_type(obj.optString("price_type")); // 显示优惠券的价格或者折扣
                item.setPrizeruleid(obj.optString("prizeruleid")); // 优惠券规则id
                item.setCurl(obj.optString("curl")); // 优惠券url
                item.setPrizestatus(obj.optInt("prizestatus")); // 优惠券状态
                item.setPrizename(obj.optString("prizename")); // 优惠券名子
                item.setCode(obj.optString("code")); // 优惠券code
                item.setNum(obj.optLong("num")); // 优惠券数值
                item.setOvertime(obj.optString("overtime")); // 优惠券过期时间
                item.setTotallimit(obj.optInt("totallimit")); // 优惠券最大限制数量
                item.setCurrentlimit(obj.optInt("currentlimit")); // 优惠券当前使用数量
                item.setProductid_android(obj.optString("productid_android")); // 优惠券产品id
                item.setExtra(obj.optString("extra"));
                formatter.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return formatter;
    }

    // 优惠券请求
    public static void requestPrizes(MMCPrizeActivity activity, int gotoPage) {
        // Reads fields set in onCreate, so it must only run after onCreate has completed and the
        // intent carried the pay parameters.
        PayRequestBuilder prizeManager = activity.prizeManager;
        PayIntentParams intentParams = activity.intentParams;
        PrizeCallback callback = new PrizeCallback(activity);
        // The endpoint address is produced by SignVerifier.decode from the integer array.
        HttpRequest.Builder builder = new HttpRequest.Builder(SignVerifier.decode(new int[]{97, 72, 82, 48, 99, 72, 77, 54, 76, 121,
                57, 104, 99, 72, 66, 104, 99, 71, 107, 117, 98, 71, 108, 117, 90, 50, 104, 112, 100, 67, 53, 106, 98,
                50, 48, 118, 100, 106, 73, 118, 85, 72, 74, 112, 101, 109, 86, 102, 90, 50, 86, 48, 85, 72, 74, 118, 90,
                72, 86, 106, 100, 69, 120, 112, 99, 51, 81, 61}));
        // Method 1 is the value SaveOrderService also uses for a post request.
        builder.method = 1;
        builder.params.put("appkey", String.valueOf(SignVerifier.getAppKey()));
        builder.params.put("userid", String.valueOf(intentParams.userid)); // 设备userid
        builder.params.put("productid", String.valueOf(intentParams.serverid)); // 计费点id
        builder.params.put("prizeruleid", String.valueOf(intentParams.prizeRuldid)); // 优惠券规则id
        builder.params.put("apptype", "1");
        // gotoPage is the page to fetch, for example 1 on refresh and currentPage + 1 when loading
        // more.
        builder.params.put("page", String.valueOf(gotoPage));
        builder.params.put("channel", String.valueOf(intentParams.channel)); // 渠道
        builder.params.put("appid", String.valueOf(intentParams.productid)); // 产品id
        HttpRequest request = builder.build();
        // The result is delivered asynchronously through PrizeRequestListener to the PrizeCallback
        // built for this activity.
        RequestManager.getInstance(prizeManager.context).add(request, new PrizeRequestListener(prizeManager, callback));
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        if (view == reloadButton) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back to the front a refresh is started, delayed by 100 ms.
        if (refreshLayout != null) {
            // 自动显示刷新
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 100);
        }
    }

    // 优惠券界面根据列表数据是否为空修改视图 如果列表为空，显示页面提示信息，否者显示列表
    public final void updateView(String response, boolean forcePrizeError, boolean showToast) {
        // A non-empty response that parses to no items shows the empty hint and leaves the refresh
        // layout's visibility as it was.
        if (!TextUtils.isEmpty(response)) {
            ArrayList<DiscountFormatter> discountFormatters = new ArrayList<DiscountFormatter>();
            discountFormatters = parsePrizes(response);
            if (discountFormatters.size() > 0) {
                adapter.setData(discountFormatters); // 设置数据
                reloadLayout.setVisibility(View.GONE);
                prizeLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            // With no response, the two flags choose the state: true and false hides both layouts,
            // false and true shows the reload layout, and false and false shows the empty hint.
            // True and true leaves both layouts unchanged.
            if (forcePrizeError && !showToast) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!forcePrizeError && showToast) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            } else if (!forcePrizeError) {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            }
        }
    }

}
