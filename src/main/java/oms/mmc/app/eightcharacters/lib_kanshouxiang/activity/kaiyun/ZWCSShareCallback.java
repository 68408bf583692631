package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun;

import com.velviria.core.share.ShareManager;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.ToastUtils;

/**
 * Outcome of sharing a palm-line result, told to the user.
 */
class ZWCSShareCallback implements ShareManager.ShareListener {
    private final ZWCSResultActivity activity;

    ZWCSShareCallback(ZWCSResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int platform) {
        ToastUtils.show(R.string.ksx_share_success);
    }

    @Override
    public void onError(int platform, Throwable error) {
        // The error itself is not shown; every failure gives the same toast.
        ToastUtils.show(R.string.ksx_share_fail);
    }

    /**
     * A cancel gets no toast; only success and failure are told.
     */
    @Override
    public void onCancel(int platform) {
    }
}
