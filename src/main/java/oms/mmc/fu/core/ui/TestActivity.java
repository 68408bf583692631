/*
 * Test screen: resets a TransparentView's bounds, makes the view fully transparent through the
 * nineoldandroids helper, and two seconds later hands it to TestAnimTask.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.view.TransparentView;
import oms.mmc.util.ViewUtil;

public class TestActivity extends FyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_activity_test);

        final TransparentView tv = (TransparentView) ViewUtil.findView(this, R.id.fy_test_id);
        tv.resetBounds();
        com.nineoldandroids.view.ViewHelper.setAlpha(tv, 0F);

        runDelayed(new TestAnimTask(this, tv), 2000L);

    }

}
