/*
 * Shows a promotional screen ahead of a report payment and ends with a result code once the pay
 * button is tapped. The button label and the image come from remote parameters, with local
 * resources as fallbacks. An analytics event records each visit. Setup is split across the
 * overridden base-activity hooks: initListeners fills in the content and initData wires the click.
 * The report-view callbacks have empty bodies, so nothing the presenter delivers changes this
 * screen. Views are found through findCachedView, which remembers each findViewById result by id.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.umeng.analytics.MobclickAgent;

import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.selvelin.contract.SelvelinReportView;
import app.dialog.payexit.PalmResultPresenter;
import app.config.ParameterManager;
import app.device.ThrottledClickListener;
import app.image.ImageHelper;

import java.util.HashMap;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.SelvelinReportBean;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.ReportResultNewBean;

/**
 * Screen shown before the selvelin report payment; it only returns RESULT_OK to the caller when
 * the pay button is tapped, and never starts a payment itself.
 */
public final class GuidePayActivity extends BaseActivity implements SelvelinReportView {
    /**
     * Maps a view id, boxed as an Integer, to its View. It is created on the first lookup and
     * nothing here clears it, so entries last as long as the activity.
     */
    public HashMap viewCache;

    @Override // app.mvp.BaseActivity
    public BasePresenter createPresenter() {
        return new PalmResultPresenter();
    }

    @Override // app.mvp.BaseActivity
    public BaseView createView() {
        return this;
    }

    @Override // app.mvp.BaseActivity
    public int getLayoutId() {
        return R.layout.ksx_activity_guide_pay;
    }

    @Override // app.mvp.BaseActivity
    public void initViews() {
    }

    @Override // app.mvp.BaseActivity
    public void initListeners() {
        setTitle(R.string.app_name);
        TextView tv_pay = (TextView) findCachedView(R.id.tv_pay);
        // The label comes from the "ksx_guide_pay_text" parameter, and the local ksx_now_pay
        // string is passed as the default value.
        tv_pay.setText(ParameterManager.getInstance().getParameter(this, "ksx_guide_pay_text", getString(R.string.ksx_now_pay)));
        MobclickAgent.onEvent(this, "shouxiang_report_guide_pay", "进入手相报告支付洗脑页");
        ImageHelper imageHelper = ImageHelper.SingletonHolder.INSTANCE;
        // The image URL is read from the "ksx_guide_pay_iv" parameter, and the ksx_guide_pay_iv
        // drawable is handed to the loader as the placeholder.
        String parameter = ParameterManager.getInstance().getParameter(this, "ksx_guide_pay_iv", "");
        ImageView iv_photo = (ImageView) findCachedView(R.id.iv_photo);
        int placeholderRes = R.drawable.ksx_guide_pay_iv;
        // Loading is skipped when the helper reports this activity's context as invalid, so no
        // image request is started for it.
        if (!imageHelper.isContextInvalid(this)) {
            imageHelper.getImageLoader().loadUrlImage(this, iv_photo, parameter, placeholderRes);
        }
    }

    @Override // app.mvp.BaseActivity
    public void initData() {
        ((TextView) findCachedView(R.id.tv_pay)).setOnClickListener(new ThrottledClickListener() {
            @Override // app.device.ThrottledClickListener
            public void onThrottledClick(View view) {
                // -1 is Activity.RESULT_OK. The caller gets only the result code, with no data
                // Intent.
                GuidePayActivity.this.setResult(-1);
                GuidePayActivity.this.finish();
            }
        });
    }

    /**
     * This and the following contract callbacks (report, result, pay, dialog, error) are no-ops on
     * this screen.
     */
    @Override // app.selvelin.contract.SelvelinReportView
    public void showAds(List<NormalAdData> list) {
    }

    @Override // app.selvelin.contract.SelvelinReportView
    public void showReport(SelvelinReportBean selvelinReportBean) {
    }

    @Override // app.selvelin.contract.SelvelinReportView
    public void showReportResult(ReportResultNewBean reportResultNewBean) {
    }

    @Override // app.selvelin.contract.SelvelinReportView
    public void showPayResult(ResultModel<PayOrderModel> resultModel) {
    }

    @Override // app.selvelin.contract.SelvelinReportView
    public void showDialog(String productId, String uMengMsg) {
    }

    @Override // app.selvelin.contract.SelvelinReportView
    public void showError(String times) {
    }

    /**
     * Calls findViewById only when the cache holds no non-null View for i2. A null lookup result
     * is stored too, but because the check is for null, an id missing from the layout is searched
     * again on every call.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View findViewById = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), findViewById);
            return findViewById;
        }
        return view;
    }
}
