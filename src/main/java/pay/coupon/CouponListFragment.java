/*
 * Shows the user's coupons in a pull-to-refresh list and lets the user pick one. The arguments
 * supply the pay parameters, currency and price. loadCoupons asks PayApi for coupons under this
 * class's tag, and its callback switches the load-state view and refills the adapter's list. Item
 * clicks go to ItemClickListener, which reads price, currency, priceFormat and adapter from this
 * fragment, and the retry action on the state view reloads.
 */
package pay.coupon;

import analytics.auto.track.agent.ClickTracker;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.OkGo;

import app.pay.checkout.ResultCallback;
import app.pay.order.PayApi;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.R;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.refresh.RefreshLayout;
import app.ui2.BaseFragment;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request tag passed to fetchCoupons and cancelled in onDestroy.
     */
    public static final String TAG = CouponListFragment.class.getSimpleName();

    public LoadStateView loadStateView;
    public RefreshLayout refreshLayout;
    public ListView listView;

    public CouponListAdapter adapter;

    public DecimalFormat priceFormat = new DecimalFormat("0.##");

    public String currency;
    /**
     * Order price from the arguments; ItemClickListener checks it against each coupon's minimum
     * amount and derives the discounted price from it.
     */
    public Float price = 0f;
    public PayParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // Without pay parameters the host activity is finished, and loadCoupons returns early, so
        // no request is made.
        params = (PayParams) extras.getSerializable("com_velviria_pay_intent_params");

        currency = extras.getString("KEY_CURRENCY");
        price = extras.getFloat("KEY_PRICE");
        if (params == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any coupon request still in flight under TAG.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_coupon_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadStateView = view.findViewById(R.id.pay_coupon_list_wait);
        loadStateView.emptyText.setText(R.string.pay_coupon_none);
        loadStateView.emptyImage.setImageResource(R.drawable.pay_coupon_empty);

        refreshLayout = view.findViewById(R.id.pay_coupon_list_refresh);
        listView = view.findViewById(R.id.pay_coupon_list_view);

        loadCoupons(false);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(0xe61e23, 0xc03000, 0xe84e40, 0xf69998);

        // The adapter shares priceFormat and currency, so rows and click handling format amounts
        // the same way.
        adapter = new CouponListAdapter(priceFormat, currency);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        loadCoupons(true);
    }

    public void loadCoupons(final boolean isShowLoading) {
        // A pull-to-refresh call skips the loading state because the refresh spinner is already
        // showing; the first load and retries show it.
        if (!isShowLoading) {
            // loading state
            showState(1);
        }

        if (params == null) {
            return;
        }
        final String userId = params.getUserId();
        if (userId == null) {
            return;
        }

        // Coupons are fetched for lingjiUserId when it is set, otherwise for the plain user id.
        String lingjiUserId;
        if (!TextUtils.isEmpty(params.getLingjiUserId())) {
            lingjiUserId = params.getLingjiUserId();
        } else {
            lingjiUserId = userId;
        }

        PayApi.fetchCoupons(getActivity(), TAG, lingjiUserId, params.getCouponAppId(), params.getCouponRule(),
                params.getCouponExtend(), params.getCouponExtend2(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        List<CouponModel> coupons = (List<CouponModel>) result;
                        // The spinner stops for every outcome.
                        refreshLayout.setRefreshing(false);
                        if (coupons == null) {
                            // A failed load (null) keeps an already filled list instead of
                            // replacing it with the error state.
                            if (adapter.getCount() > 0) {
                                return;
                            }
                            // error state
                            showState(2);
                        } else if (coupons.isEmpty()) {
                            // Likewise, an empty result leaves existing rows in place; only an
                            // empty list gets the empty state.
                            if (adapter.getCount() > 0) {
                                return;
                            }
                            // empty state
                            showState(3);
                        } else {
                            lastUpdateTime = System.currentTimeMillis();
                            // content state
                            showState(4);
                            // A successful load replaces the whole list rather than appending to
                            // it.
                            adapter.coupons.clear();
                            adapter.coupons.addAll(coupons);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public long lastUpdateTime = 0;

    /**
     * Delegates to LoadStateView with a retry listener that logs the click and reloads with the
     * loading state shown.
     */
    public void showState(int state) {
        LoadStateView.showState(refreshLayout, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                loadCoupons(false);
            }
        });
    }
}
