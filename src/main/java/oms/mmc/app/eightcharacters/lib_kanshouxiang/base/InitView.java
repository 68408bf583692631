package oms.mmc.app.eightcharacters.lib_kanshouxiang.base;

import android.os.Bundle;

/**
 * The set-up steps of a screen, run in order by InitViewDelegate.
 */
public interface InitView {
    void beforeInit();

    int getLayoutId();

    /**
     * Called after the layout is set and before initView, with the saved state.
     */
    void recoverAndBeforeInfalter(Bundle savedInstanceState);

    void initView();

    void initData();

    void initEvent();
}
