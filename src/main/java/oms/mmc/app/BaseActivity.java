/*
 * The plain Activity counterpart of BaseActionBarActivity. It has the same ActivityHelper
 * forwarding, MMCStatistics creation call, and Umeng page start/end reporting, but no
 * version-helper getter.
 */
package oms.mmc.app;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.delegate.ActivityHelper;
import oms.mmc.statistics.MMCStatistics;

/**
 * MMC基础类<br/>
 * 主要生命周期，继承此类的子类，可以不需要在生命周期中调用统计<br/>
 */
public class BaseActivity extends Activity {

    ActivityHelper delegate = new ActivityHelper();

    public final MMCApplication getMMCApplication() {
        return delegate.getMMCApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(this);
        MMCStatistics.onActivityCreated(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is ended on pause and started on resume. Each visible period is counted under
        // the local class name because page collection is manual.
        MobclickAgent.onPageEnd(getLocalClassName());
        delegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        delegate.onResume();
    }
}
