package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import android.view.View;

/**
 * Back button of the camera screen's top bar: closes it.
 */
class TopBarBackListener implements View.OnClickListener {
    private final ZWTakePhotoActivity activity;

    TopBarBackListener(ZWTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes only the camera screen; no result is set here.
        activity.finish();
    }
}
