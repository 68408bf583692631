/*
 * Back-button handler for ProfileFragment that decides by the page's isWriteMode flag, which
 * AvatarLoadCallback sets after a successful avatar upload.
 */
package app.login.ui;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;

/**
 * 资料页返回按钮的点击处理
 */
public class BindPhoneBackListener implements View.OnClickListener {
    public final ProfileFragment page;

    public BindPhoneBackListener(ProfileFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // 资料已修改时交给页面处理退出，否则直接关闭页面
        if (page.isWriteMode) {
            page.handleExit();
        } else {
            page.getActivity().finish();
        }
    }

}
