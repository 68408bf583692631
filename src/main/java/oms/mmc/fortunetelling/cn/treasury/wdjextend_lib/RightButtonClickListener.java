package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import android.content.Intent;
import android.view.View;

import oms.mmc.fortunetelling.cn.treasury.BaoKuActivity;

/** The right title button opens the full store list. */
class RightButtonClickListener implements View.OnClickListener {
    private final WDJDemo demo;

    RightButtonClickListener(WDJDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        // Opened on top of this screen, so back returns to the grid.
        demo.startActivity(new Intent(demo, BaoKuActivity.class));
    }
}
