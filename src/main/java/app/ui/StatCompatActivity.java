/*
 * Compat counterpart of the statistics activity. In onCreate it binds itself to its ActivityHolder
 * and starts push. It then reports a page start on each resume and a page end on each pause. Both
 * calls use getLocalClassName, so each start and end pair up under the same page name.
 */
package app.ui;

import android.os.Bundle;

import support.compat.app.CompatActivity;

import app.base.ActivityHolder;
import app.config.UmengHelper;

import com.umeng.analytics.MobclickAgent;

/**
 * *********************************<br>
 * *********** 数据统计的activity ***********<br>
 * *********************************<br>
 */
public class StatCompatActivity extends CompatActivity {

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
