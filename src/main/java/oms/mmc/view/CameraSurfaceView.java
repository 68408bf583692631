/*
 * Shows a live camera preview: when the surface is created it opens a camera (on API 9 and up, the
 * first back-facing one), sets the preview orientation from the screen rotation and how the camera
 * is mounted, and picks a picture size close to the screen's. surfaceChanged then attaches the
 * preview to the holder and starts it, and surfaceDestroyed releases the camera. The camera field
 * is shared by these three callbacks, so surfaceCreated must run before the other two. If opening
 * or configuring fails, it shows a toast, releases the camera and ends the process.
 */
package oms.mmc.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.List;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;
	private SurfaceHolder holder;
	private Display display;
	private Camera camera;
	/**
	 * Starts at 1, but on API 9 and up surfaceCreated overwrites it before it is read.
	 */
	private int cameraId = 1;
	private int pendingRotation = 0;

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The context is cast to Activity, so inflating this view with any other kind of context
		// throws ClassCastException.
		display = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (holder.getSurface() == null) {
			return;
		}
		try {

			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= 9) {

				int numberOfCameras = Camera.getNumberOfCameras();

				int backCameraId = -1;
				// The loop breaks on the first match, so with several back cameras the
				// lowest-numbered one is used.
				for (int i = 0; i < numberOfCameras; i++) {
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						backCameraId = i;
						break;
					}
				}
				cameraId = backCameraId;
				// No back-facing camera found, so the first camera is opened and its id is used
				// by getCameraInfo below.
				if (cameraId == -1) {
					cameraId = 0;
					camera = Camera.open(cameraId);
				} else {
					camera = Camera.open(cameraId);
				}

				final Activity activity = (Activity) context;
				int id = cameraId;
				Camera theCamera = camera;
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(id, info);
				int degrees = 0;
				int rotation = activity.getWindowManager().getDefaultDisplay()
						.getRotation();
				// Maps the display rotation codes 0 to 3 to 0, 90, 180 and 270 degrees.
				switch (rotation) {
				case 0:
					degrees = 0;
					break;
				case 1:
					degrees = 90;
					break;
				case 2:
					degrees = 180;
					break;
				case 3:
					degrees = 270;
					break;
				}

				int result;
				// Example: a front camera mounted at 270 on a screen at 90 degrees gives
				// (270+90)%360 = 0, then (360-0)%360 = 0. A back camera mounted at 90 gives 90 in
				// portrait and (90-90+360)%360 = 0 at 90 degrees.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					result = (info.orientation + degrees) % 360;
					result = (360 - result) % 360; // compensate the mirror
				} else { // back-facing
					result = (info.orientation - degrees + 360) % 360;
				}
				theCamera.setDisplayOrientation(result);

			} else {
				camera = Camera.open();
			}

			Camera.Parameters parameters = camera.getParameters();
			// The JPEG rotation is fixed at 90 whatever display orientation was computed above.
			parameters.setRotation(90);
			display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			// The target shape is the screen's pixel size, in its current orientation.
			Camera.Size size = findPictureSize(metrics.widthPixels,
					metrics.heightPixels, parameters);
			parameters.setPictureSize(size.width, size.height);
			camera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.cameranofind, Toast.LENGTH_LONG)
					.show();
			if (camera != null) {
				camera.release();
				camera = null;
			}
			// This ends the whole process, not just the activity.
			System.exit(0);
		}

	}

	/**
	 * Keeps the supported picture sizes whose width/height ratio is within 0.1 of the target's and
	 * picks the one whose height is nearest orgHeight; on ties, the earlier size wins. Example: a
	 * 1080x1920 portrait screen has ratio 0.5625, and a 1920x1080 size has 1.78, so sizes like
	 * that are all skipped and the fallback loop chooses. It returns null when the parameters list
	 * no sizes.
	 */
	private static Camera.Size findPictureSize(int orgWidth, int orgHeight,
			Camera.Parameters params) {
		List<Camera.Size> previewSizes = params.getSupportedPictureSizes();
		Camera.Size bestSize = null;

		double aspectTolerance = 0.1;
		double targetRatio = (double) orgWidth / orgHeight;
		if (previewSizes == null) {
			return null;
		}

		double minDiff = Double.MAX_VALUE;

		for (Camera.Size size : previewSizes) {
			double ratio = (double) size.width / size.height;

			if (Math.abs(ratio - targetRatio) > aspectTolerance) {
				continue;
			}

			if (Math.abs(size.height - orgHeight) < minDiff) {
				bestSize = size;
				minDiff = Math.abs(size.height - orgHeight);
			}
		}

		// no size with a matching aspect ratio: take the closest height
		if (bestSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : previewSizes) {
				if (Math.abs(size.height - orgHeight) < minDiff) {
					bestSize = size;
					minDiff = Math.abs(size.height - orgHeight);
				}
			}
		}

		return bestSize;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.release();
	}

}
