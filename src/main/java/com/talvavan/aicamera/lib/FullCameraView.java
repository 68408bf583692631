/*
 * Shows a full-width camera preview. When its surface is created it opens the back or front
 * camera, picks preview and picture sizes whose shape best matches the view, starts a preview
 * rotated 90 degrees, and then sets its own height to fit the preview. When the surface is
 * destroyed it stops the preview and releases the camera. The camera field is shared between the
 * surface callback and the static openCamera, and chooseSize relies on WidthComparator to order
 * the candidates.
 */
package com.talvavan.aicamera.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FullCameraView extends SurfaceView {

    public Camera camera;
    /**
     * Read only when a camera is opened, so a change takes effect at the next surface creation.
     */
    public boolean backCamera = true;
    public WidthComparator sizeComparator = new WidthComparator();

    public FullCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setKeepScreenOn(true);

        // surfaceCallback is a field initializer, which runs before this constructor body, so it
        // is already set here.
        holder.addCallback(surfaceCallback);
    }

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                camera.stopPreview();
                // Releasing frees the device so that a later Camera.open, such as the one on the
                // next surfaceCreated, can succeed.
                camera.release();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openCamera(FullCameraView.this, holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };

    public static void openCamera(final FullCameraView fullCameraView, SurfaceHolder holder) {
        try {
            // If open or any later step throws, the catch below only logs it and the rest of the
            // setup is skipped.
            fullCameraView.camera = fullCameraView.backCamera ? Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK) : Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            Camera.Parameters parameters = fullCameraView.camera.getParameters();

            parameters.setJpegQuality(100);

            float viewWidth = fullCameraView.getMeasuredWidth();
            // This is height over width of the view, compared in chooseSize with width over height
            // of camera sizes because the preview is shown rotated 90 degrees.
            float ratioHW = fullCameraView.getMeasuredHeight() / viewWidth;

            //预览分辨率最小高度
            int previewMinHeight = 1000;
            //快照分辨率最小高度
            int snapShotMinHeight = 1400;

            Camera.Size previewSize = fullCameraView.chooseSize(parameters.getSupportedPreviewSizes(), previewMinHeight, ratioHW);
            Camera.Size snapshotSize = fullCameraView.chooseSize(parameters.getSupportedPictureSizes(), snapShotMinHeight, ratioHW);

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(snapshotSize.width, snapshotSize.height);

            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            fullCameraView.camera.setParameters(parameters);
            fullCameraView.camera.setDisplayOrientation(90);
            fullCameraView.camera.setPreviewDisplay(holder);
            fullCameraView.camera.startPreview();

            // Example: a view 1080 wide with a 1920x1080 preview gives 1.778 and a height of 1920,
            // so the view keeps the preview's proportions.
            float previewHW = (float) previewSize.width / previewSize.height;
            final ViewGroup.LayoutParams layoutParams = fullCameraView.getLayoutParams();
            layoutParams.height = (int) (viewWidth * previewHW);
            // 按预览比例调整视图高度
            fullCameraView.post(new Runnable() {
                @Override
                public void run() {
                    fullCameraView.setLayoutParams(layoutParams);
                }
            });

        } catch (Exception e) {
            Log.e("surfaceCreated", e.toString());
        }
    }

    /**
     * Sorts the given list in place by ascending width, then keeps the size closest to ratioHW
     * among those taller than minHeight. Strict less-than keeps the narrower of two equally close
     * sizes. If no size is tall enough, index stays 0 and the narrowest size is returned. Example:
     * ratioHW 1.778 with 1280x720 and 1920x1080 and minHeight 1000 picks 1920x1080, since 720
     * fails the height test.
     */
    public final Camera.Size chooseSize(List<Camera.Size> sizes, int minHeight, float ratioHW) {
        Collections.sort(sizes, sizeComparator);

        int index = 0;
        // This start value is far above any realistic ratio gap, so the first qualifying size is
        // taken before closer ones replace it.
        float ratio = 100.0f;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            float r = ratioHW - ((float) size.width) / size.height;
            if (Math.abs(r) < ratio && size.height > minHeight) {
                ratio = Math.abs(r);
                index = i;
            }
        }

        Log.i("---", "MakeSure Picture and preview :w = " + sizes.get(index).width + " h = " + sizes.get(index).height);
        return sizes.get(index);
    }

    public class WidthComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Camera.Size former = (Camera.Size) lhs;
            Camera.Size latter = (Camera.Size) rhs;
            // Sorts ascending by width. Equal widths return 0, and because Collections.sort is
            // stable, those sizes keep their supplied order.
            return former.width == latter.width ? 0 : (former.width > latter.width ? 1 : -1);
        }
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }


}
