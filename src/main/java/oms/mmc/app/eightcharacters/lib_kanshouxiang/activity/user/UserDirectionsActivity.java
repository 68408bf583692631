/*
 * Screen that only inflates R.layout.activity_directions through BaseKSXActivity; its initView and
 * initData hooks are empty, and it never requests the top bar that BaseKSXActivity.onCreate turns
 * off.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.app.BaseKSXActivity;

public class UserDirectionsActivity extends BaseKSXActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_directions;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
