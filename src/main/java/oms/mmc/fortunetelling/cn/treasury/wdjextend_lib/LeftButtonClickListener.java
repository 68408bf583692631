package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import android.view.View;

/** The left title button closes the grid. */
class LeftButtonClickListener implements View.OnClickListener {
    private final WDJDemo demo;

    LeftButtonClickListener(WDJDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {
        // Closes this screen only.
        demo.finish();
    }
}
