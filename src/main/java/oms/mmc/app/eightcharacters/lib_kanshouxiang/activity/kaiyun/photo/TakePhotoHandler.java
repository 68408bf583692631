package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread steps of the camera screen: a saved photo goes on to the next screen and the
 * camera is ready for another shot.
 */
class TakePhotoHandler extends Handler {
    static final int MSG_PHOTO_SAVED = 1;
    private final ZWTakePhotoActivity activity;

    TakePhotoHandler(ZWTakePhotoActivity activity) {
        // Bound to the main looper, so the picture callback can send from any thread and the
        // screen is changed on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_PHOTO_SAVED) {
            // The path is handed on before the camera is made ready again.
            ZWTakePhotoActivity.onPhotoSaved(activity, (String) msg.obj);
            ZWTakePhotoActivity.resetReadyToShoot(activity);
        }
    }
}
