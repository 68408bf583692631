/*
 * Shows one of two introduction pages, picked by the integer extra key_activity_type: 0 or 1
 * selects both the title and the online parameter key whose JSON is parsed into an IntroduceBean.
 * initListeners does the loading: it fills the RecyclerView with the bean's master list and the
 * header TextViews with its texts, or shows an error toast when no bean is obtained. initData
 * wires the bottom button, which logs a per-type analytics event and starts
 * UploadSelvelinActivity. Views are looked up once and kept in viewCache by findCachedView.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import app.config.ParameterManager;
import app.kit.module.common.base.App;
import app.adapter.BaseRecyclerAdapter;
import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.lib.fortune.tools.core.mvp.contract.IntroducePresenterBase;
import app.lib.fortune.tools.core.mvp.contract.IntroduceView;
import app.lib.fortune.tools.core.mvp.presenter.IntroducePresenter;
import app.adapter2.IntroduceAdapter;
import app.device.ThrottledClickListener;

import java.util.HashMap;

import kotlin.Pair;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.IntroduceBean;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity;

import app.pay.order.JsonUtils;

public final class IntroduceActivity extends BaseActivity implements IntroduceView {
    /**
     * Set in initListeners and read again by the click handler from initData; a value other than 0
     * or 1 leaves the title unset and the button logging no event.
     */
    public int activityType;

    @Override
    public BasePresenter createPresenter() {
        return new IntroducePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ksx_activity_introduce;
    }

    @Override
    public void initListeners() {
        // Defaults to 0 when the extra is absent, so a launch without it shows the first page.
        activityType = getIntent().getIntExtra("key_activity_type", 0);
        switch (activityType) {
            case 0: {
                setTitle(getString(R.string.ksx_introduce_master));
                break;
            }
            case 1: {
                setTitle(getString(R.string.ksx_introduce_team));
                break;
            }
            default:
                break;
        }
        // When the base class holds no presenter, nothing is loaded and no error is shown.
        IntroducePresenterBase presenter = (IntroducePresenterBase) this.presenter;
        if (presenter != null) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.vRvIntroduce);
            LinearLayout headLayout = (LinearLayout) findCachedView(R.id.vLlIntroduceHead);
            int type = this.activityType;
            IntroducePresenter introducePresenter = (IntroducePresenter) presenter;
            // The introduce content comes from the online parameter chosen by the page type
            String key = type != 0 ? type != 1 ? "" : "ksx_suanfatuanduijieshao" : "ksx_xiangxuedashijieshao";
            String json = ParameterManager.getInstance().getParameter(introducePresenter.context, key, "");
            IntroduceBean bean;
            // A null or empty value skips parsing, so bean stays null and the error branch below
            // runs.
            if (json != null && json.length() > 0) {
                bean = JsonUtils.fromJson(json, IntroduceBean.class);
            } else {
                bean = null;
            }
            if (bean != null) {
                // The head layout is stored on the presenter, and the header texts below are set
                // through that stored reference.
                introducePresenter.headView = headLayout;
                // On first load this builds the layout manager and an adapter over a mutable copy
                // of the master list; on a later load it reuses the existing adapter and only
                // replaces its data.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(introducePresenter.context));
                    recyclerView.setAdapter(new IntroduceAdapter(introducePresenter.context, kotlin.collections.CollectionsKt.toMutableList(bean.getMaster())));
                } else {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // The adapter is cast only when it really is an IntroduceAdapter; otherwise
                    // the data update is skipped.
                    BaseRecyclerAdapter introduceAdapter = (IntroduceAdapter) (adapter instanceof IntroduceAdapter ? adapter : null);
                    if (introduceAdapter != null) {
                        introduceAdapter.setData(bean.getMaster());
                    }
                }
                View headView = introducePresenter.headView;
                if (headView != null) {
                    ((TextView) headView.findViewById(R.id.vTvIntroduceContent)).setText(bean.getIntroduceContent());
                    ((TextView) headView.findViewById(R.id.vTvIntroduceContentDetail)).setText(bean.getIntroduceDetailContent());
                    ((TextView) headView.findViewById(R.id.vTvListTitle)).setText(bean.getListTitle());
                    // An empty list title hides its TextView, so no blank title row is shown.
                    boolean titleEmpty = bean.getListTitle().length() == 0;
                    ((TextView) headView.findViewById(R.id.vTvListTitle)).setVisibility(titleEmpty ? View.GONE : View.VISIBLE);
                }
            } else {
                // Without a bean the list keeps whatever it showed before, and a toast is shown
                // only if a view is attached.
                BaseView baseView = (IntroduceView) introducePresenter.view;
                if (baseView != null) {
                    String message = App.getInstance().getResources().getString(R.string.ksx_error_json);
                    baseView.showToast(message);
                }
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        findCachedView(R.id.vTvGetMyReport).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // activityType is read when the click happens, not when the listener is created.
                switch (activityType) {
                    case 0: {
                        MobclickAgent.onEvent(IntroduceActivity.this, "shouxiang_xiangxuedashi_go", "");
                        break;
                    }
                    case 1: {
                        MobclickAgent.onEvent(IntroduceActivity.this, "shouxiang_suanfatuandui_go", "");
                        break;
                    }
                    default:
                        break;
                }
                // Opens the same upload screen for every type, with no extras.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(IntroduceActivity.this, UploadSelvelinActivity.class, new Pair[0]);
            }
        });
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Created on the first lookup; keys are boxed resource ids.
     */
    public HashMap viewCache;

    /**
     * Looks a view up by id once and then returns it from viewCache. A null from findViewById is
     * stored but still counts as a miss, so the next call searches again.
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
