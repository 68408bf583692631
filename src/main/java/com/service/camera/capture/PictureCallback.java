package com.service.camera.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.talvavan.aicamera.lib.FullCameraView;

/**
 * Turns the JPEG the camera took into a Bitmap turned upright for the portrait preview (90 degrees,
 * mirrored for the front camera) and hands it to the view's BitmapCallback. The preview is started
 * again so the next shot can be taken.
 */
public class PictureCallback implements Camera.PictureCallback {
    public final FullCameraView cameraView;
    public final FullCameraView.BitmapCallback callback;

    public PictureCallback(FullCameraView cameraView, FullCameraView.BitmapCallback callback) {
        this.cameraView = cameraView;
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Back camera turns 90 degrees; front turns 270 and is then mirrored, matching the
            // mirrored front preview.
            matrix.postRotate(cameraView.backCamera ? 90 : 270);
            if (!cameraView.backCamera) {
                matrix.postScale(-1, 1);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (camera != null) {
            // The preview stops after a shot. Restarting it here allows the next shot even when
            // decoding failed.
            camera.startPreview();
        }
        // A failed decode skips the callback, so the view hears nothing for that shot.
        if (callback != null && bitmap != null) {
            callback.onBitmapReady(bitmap);
        }
    }
}
