package oms.mmc.app.eightcharacters.lib_kanshouxiang;

import com.velviria.core.share.ShareManager;

/** Share listener of the main screen's platforms: the results need no answer there. */
public class ShareCallback implements ShareManager.ShareListener {
    /**
     * All three outcomes are ignored, so this listener shows the user nothing.
     */
    @Override
    public void onComplete(int platform) {
    }

    @Override
    public void onError(int platform, Throwable error) {
    }

    @Override
    public void onCancel(int platform) {
    }
}
