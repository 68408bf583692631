package oms.mmc.app.eightcharacters.lib_kanshouxiang.base;

import android.os.Bundle;

/**
 * Runs a screen's set-up: beforeInit, then (after the layout is set) the saved-state recovery,
 * initView, initData and initEvent.
 */
public class InitViewDelegate {
    private InitView initView;

    public InitViewDelegate(InitView initView) {
        this.initView = initView;
    }

    public void beforeInit() {
        initView.beforeInit();
    }

    public int getLayoutId() {
        return initView.getLayoutId();
    }

    /**
     * The order matters: saved state is recovered first, views are found before data fills them,
     * and events are bound last.
     */
    public void init(Bundle savedInstanceState) {
        initView.recoverAndBeforeInfalter(savedInstanceState);
        initView.initView();
        initView.initData();
        initView.initEvent();
    }

    /**
     * After destroy, no other method here may be called.
     */
    public void destroy() {
        initView = null;
    }
}
