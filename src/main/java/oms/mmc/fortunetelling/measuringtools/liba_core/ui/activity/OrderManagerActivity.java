/*
 * Lists paid reports: initViews shows loading and calls AppUtils.queryPaidOrders with a
 * PayResultCallback built on the presenter, and onPayResult turns each order's description JSON
 * into a PayReportBean for the adapter. Tapping a row opens SelvelinReportActivity with that
 * report's name, id and version. initData attaches the row listener only if initListeners has
 * already created the adapter; otherwise taps do nothing.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.fortune.contract.HomePresenterBase;
import app.fortune.contract.ReportView;
import app.fortune.presenter.HomeAdPresenter;
import app.fortune.presenter.PayResultCallback;
import app.adapter2.PayReportAdapter;

import app.util2.AppUtils;

import app.pay.order.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.PayReportBean;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportData;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.SelvelinReportActivity;

public final class OrderManagerActivity extends BaseActivity implements ReportView {
    public PayReportAdapter adapter;
    /**
     * The same list object is passed to the adapter when it is built and is refilled in place by
     * onPayResult; the click handler indexes it by the clicked position.
     */
    public ArrayList<PayReportBean> reports = new ArrayList<>();

    @Override
    public void initViews() {
        this.showLoading(null);
        HomePresenterBase presenter = (HomePresenterBase) this.presenter;
        if (presenter != null) {
            // Results come back through the callback that wraps the presenter, not directly from
            // this call; nothing is queried when there is no presenter.
            AppUtils.queryPaidOrders(new PayResultCallback((HomeAdPresenter) presenter));
        }
    }

    @Override
    public void initData() {
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Name, id and version are read from reports when the tap happens, so they follow the
            // latest refill.
            adapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int pos) {
                    SelvelinReportActivity.start(OrderManagerActivity.this,
                            OrderManagerActivity.this.reports.get(pos).getName(),
                            OrderManagerActivity.this.reports.get(pos).getId(),
                            OrderManagerActivity.this.reports.get(pos).getVersion());
                }
            };
        }
    }

    @Override
    public void initListeners() {
        this.setTitle(this.getString(R.string.ksx_order));
        RecyclerView rv_order = (RecyclerView) this.findCachedView(R.id.rv_order);
        // Orientation 1 is vertical, and false keeps the normal (not reversed) order.
        rv_order.setLayoutManager(new LinearLayoutManager(this, 1, false));
        PayReportAdapter payReportAdapter = new PayReportAdapter(this, reports);
        this.adapter = payReportAdapter;
        if (payReportAdapter != null) {
            // Inflated with the list as parent but not attached to it, then handed to the adapter
            // as headerView; emptyEnabled is turned on just below.
            View view = this.getLayoutInflater().inflate(R.layout.ksx_emply, (RecyclerView) this.findCachedView(R.id.rv_order), false);
            if (view != null) {
                payReportAdapter.headerView = view;
            }
        }
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.emptyEnabled = true;
        }

        RecyclerView rv_order2 = (RecyclerView) this.findCachedView(R.id.rv_order);
        // The adapter is attached only after its header and empty settings are in place.
        rv_order2.setAdapter(this.adapter);
    }

    @Override
    public BasePresenter createPresenter() {
        return new HomeAdPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_activity_order;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void onReportLoaded(ReportData data) {
    }

    public void showNetworkError() {
    }

    public void showEmpty() {
    }

    public void showContent() {
    }

    @Override
    public void onPayResult(ResultModel<PayOrderModel> bean) {

        // A null result leaves the previous list as it was; otherwise the list is rebuilt from
        // scratch.
        if (bean != null) {
            reports.clear();

            for (PayOrderModel order : bean.getList()) {
                // Orders whose description gives no bean are dropped: three orders with one
                // unusable description produce two rows.
                PayReportBean payReporterBean = JsonUtils.fromJson(order.getDescription(), PayReportBean.class);
                if (payReporterBean != null) {
                    reports.add(payReporterBean);
                }
            }

            BaseRecyclerAdapter adapter = this.adapter;
            if (adapter != null) {
                // Passes the same list object the adapter was built with.
                adapter.setData(reports);
            }
        }
    }

    /**
     * Created on the first lookup; keys are boxed resource ids.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for an id, or finds and stores it. A stored null still counts as a
     * miss and is searched for again.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object view = this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return (View) view;
    }

}
