package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo;

import android.hardware.Camera;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The shot: plays the shutter sound, writes the JPEG to the app's files and hands the path to
 * the screen's handler (message 1), or lets the user shoot again when it cannot be written.
 */
class TakePictureCallback implements Camera.PictureCallback {
    private final ZWTakePhotoActivity activity;

    TakePictureCallback(ZWTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The sound plays even when the data is null or cannot be saved.
        if (activity.shutterSound != null) {
            activity.shutterSound.start();
        }
        if (data == null) {
            ZWTakePhotoActivity.resetReadyToShoot(activity);
            return;
        }
        File dir = new File(activity.getFilesDir(), "ksx");
        // The mkdirs result is not checked; a missing folder shows up as an IOException from the
        // write and the user may shoot again.
        dir.mkdirs();
        // The millisecond time keeps shots apart, e.g. hand_1234567.jpg.
        File file = new File(dir, "hand_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ZWTakePhotoActivity.resetReadyToShoot(activity);
            return;
        }
        // Only the path is sent; the screen is changed on the main thread through the handler.
        Message message = activity.handler.obtainMessage(TakePhotoHandler.MSG_PHOTO_SAVED, file.getAbsolutePath());
        activity.handler.sendMessage(message);
    }
}
