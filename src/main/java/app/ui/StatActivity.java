/*
 * Plain Activity base that starts push on creation and reports page start and end to Umeng
 * analytics under its local class name. onCreate gives the ActivityHolder this activity before
 * push starts.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import app.base.ActivityHolder;
import app.config.UmengHelper;

import com.umeng.analytics.MobclickAgent;

/**
 * 带统计的Activity
 *
 */
public class StatActivity extends Activity {

    public ActivityHolder pageStatHelper = new ActivityHolder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStatHelper.activity = this;

        UmengHelper.startPush(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
    }
}
