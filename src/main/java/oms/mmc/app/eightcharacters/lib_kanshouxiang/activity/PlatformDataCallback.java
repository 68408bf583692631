package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import org.json.JSONObject;

import fu.PlatformHelper;
import fu.RequestHelper;

/** Records the platform-data upload once the server has accepted it. */
class PlatformDataCallback implements RequestHelper.Callback {
    private final KSXMainActivity activity;
    private final PlatformHelper helper;

    PlatformDataCallback(KSXMainActivity activity, PlatformHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onSuccess(String body) {
        try {
            // Only status 1 marks the upload; another or missing status, bad JSON or a null body
            // leaves it unmarked.
            if (new JSONObject(body).optInt("status") == 1) {
                helper.markUploaded();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(String message) {
    }
}
