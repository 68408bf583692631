package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import android.content.Context;

import oms.mmc.liba_login.http.AccountApi;
import oms.mmc.liba_login.model.UserInfo;

/** Shows the reloaded user on the profile screen (login panel when it came back, button otherwise). */
class UserInfoCallback implements AccountApi.UserInfoCallback {
    private final UserInfoActivity activity;
    private final Context context;

    UserInfoCallback(UserInfoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // A reply that arrives after the screen began closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        // Stored even when null, so a reload that brings no user clears the earlier one.
        activity.userInfo = userInfo;
        if (userInfo != null) {
            UserInfoActivity.swapVisibility(activity.actionButton, activity.rootLayout);
        } else {
            UserInfoActivity.swapVisibility(activity.rootLayout, activity.actionButton);
        }
        activity.updateUserInfoView();
    }
}
