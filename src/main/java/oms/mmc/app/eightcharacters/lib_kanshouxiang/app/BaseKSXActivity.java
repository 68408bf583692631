/*
 * Base class for this module's screens. onCreate is final and hands layout and setup to an
 * InitViewDelegate built on this activity, so subclasses supply getLayoutId, initView, initData
 * and initEvent as overrides instead of overriding onCreate. The top bar and ads are off by
 * default, and a subclass switches the top bar back on with requestTopView(true). onResume clears
 * the "key_haoping_time" flag and the KEY_HAOPING_COUNT counter whenever
 * PreferenceUtils.isBackFromHaoping returns true.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.base.InitView;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.base.InitViewDelegate;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

public abstract class BaseKSXActivity extends BaseMMCFragmentActivity implements InitView {

    private InitViewDelegate delegate;

    @Override
    public void beforeInit() {

    }

    @Override
    public void initEvent() {
        if (getTopBarView() != null) {
            // The null check is needed because the top bar can be absent; the back button gets a
            // BackClickListener built on this activity.
            getTopBarView().getLeftButton().setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * 启动activity
     */
    public final <T extends Activity> void openActivity(Class<T> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new InitViewDelegate(this);
        delegate.beforeInit();
        setContentView(delegate.getLayoutId());
        requestTopView(false);//默认不显示TopView
        requestAds(false);
        delegate.init(savedInstanceState);
    }

    @Override
    public void recoverAndBeforeInfalter(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // delegate is assigned in onCreate, so it is set by the time onDestroy runs.
        delegate.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户进行好评后，重新评估一次
        if (PreferenceUtils.isBackFromHaoping(this)) {
            PreferenceUtils.putBoolean("key_haoping_time", false);
            PreferenceUtils.putInt(PreferenceUtils.KEY_HAOPING_COUNT, 0);
        }
    }
}
