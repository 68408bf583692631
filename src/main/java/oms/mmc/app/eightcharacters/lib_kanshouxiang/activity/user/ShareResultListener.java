package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import com.velviria.core.share.ShareManager;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ToastUtils;

/**
 * Outcome of sharing the app from the settings, told to the user.
 */
class ShareResultListener implements ShareManager.ShareListener {
    private final KSXSettingActivity activity;

    ShareResultListener(KSXSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int platform) {
        ToastUtils.show(R.string.ksx_share_success);
    }

    @Override
    public void onError(int platform, Throwable error) {
        // The error is dropped; every failure gives the same toast.
        ToastUtils.show(R.string.ksx_share_fail);
    }

    /**
     * Cancelling shows no toast.
     */
    @Override
    public void onCancel(int platform) {
    }
}
