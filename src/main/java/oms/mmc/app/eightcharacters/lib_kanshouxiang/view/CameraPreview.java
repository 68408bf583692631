/*
 * A SurfaceView that opens camera 0 in its constructor and drives the preview from the surface
 * callbacks. surfaceCreated attaches the holder to the camera, and surfaceDestroyed releases the
 * camera. surfaceChanged picks the preview size closest to the surface's aspect ratio and a
 * matching picture size. It then resizes the view's own LinearLayout params, sets the display
 * orientation and starts the preview. The layoutChanged flag and the surfaceChangeDepth counter
 * split this into two passes when a resize is needed. takePicture and the flash methods use the
 * camera directly, so they need it to be open and not yet released.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/** A basic Camera preview class */
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * When true, the size-reporting blocks run; they only build strings.
	 */
	private static boolean debugLog = false;

	protected Activity activity;
	private SurfaceHolder surfaceHolder;
	protected Camera camera;

	private int cameraId;

	private LayoutMode layoutMode;
	private int centerX;
	private int centerY;

	protected List<Camera.Size> supportedPreviewSizes;
	protected List<Camera.Size> supportedPictureSizes;

	protected Camera.Size previewSize;
	protected Camera.Size pictureSize;

	/**
	 * Incremented on entry to surfaceChanged and decremented on every exit, so a value of 1 means
	 * an outermost call rather than a retry.
	 */
	private int surfaceChangeDepth = 0;

	public CameraPreview(Activity activity, LayoutMode mode) {
		super(activity);
		this.centerX = -1;// 如果小于0，不会赋值给LayoutParam
		this.centerY = -1;
		init(activity, 0, mode);
	}

	/**
	 * Runs from the constructor with cameraId 0, so the open branch is always taken. The
	 * supported-size lists are read once here, and surfaceChanged later prunes the preview list.
	 */
	private void init(Activity activity, int cameraId, LayoutMode mode) {
		this.activity = activity;
		this.layoutMode = mode;
		this.cameraId = cameraId;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// deprecated setting
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			Camera.getNumberOfCameras();
		}

		if (cameraId >= 0) {
			// open rear facing camera
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				camera = Camera.open(cameraId);
			} else {
				camera = Camera.open();
			}
		}
		Camera.Parameters parameters = camera.getParameters();
		supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		supportedPictureSizes = parameters.getSupportedPictureSizes();
	}

	/**
	 * Returns an exact width-and-height match if one exists. Otherwise it returns the picture size
	 * with the smallest aspect-ratio difference, keeping the first one on ties. For example, a
	 * 1280x720 preview (1.778) against 1600x1200 (1.333) and 1920x1080 (1.778) picks 1920x1080. It
	 * returns null only for an empty list.
	 */
	private Camera.Size findClosestPictureSize(Camera.Size size) {

		for (Camera.Size curSize : supportedPictureSizes) {
			if (curSize.equals(size))
				return curSize;
		}

		Camera.Size bestSize = null;
		float previewRatio = (float) size.width / size.height;
		float minRatioDiff = Float.MAX_VALUE;
		for (Camera.Size curSize : supportedPictureSizes) {
			float newRatio = (float) curSize.width / curSize.height;
			float ratioDiff = Math.abs(previewRatio - newRatio);
			if (ratioDiff < minRatioDiff) {
				minRatioDiff = ratioDiff;
				bestSize = curSize;
			}
		}

		return bestSize;
	}

	/**
	 * Nulling the field makes a second call do nothing.
	 */
	public final void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Passes only the JPEG callback, with no shutter or raw callback; the camera must be
	 * previewing for the capture to run.
	 */
	public final void takePicture(Camera.PictureCallback cb) {
		camera.takePicture(null, null, cb);
	}

	public final void turnOffFlash() {
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(mParameters);
	}

	/**
	 * Torch mode keeps the flash lit continuously until turnOffFlash sets it back to off.
	 */
	public final void openLight() {
		Camera.Parameters mParameters;
		mParameters = camera.getParameters();
		mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(mParameters);
	}

	/**
	 * Set when a pass resized the view, so that the next surfaceChanged skips size selection and
	 * goes straight to applying parameters; cleared just before startPreview.
	 */
	protected boolean layoutChanged = false;
	PreviewOverlay overlay = null;

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		new StringBuilder("mCamera是").append(camera);
		new StringBuilder("mHolder是").append(surfaceHolder);

		// The Surface has been created, now tell the camera where to draw the
		// preview.
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceChangeDepth++;
		// Now that the size is known, set up the camera parameters and begin
		// the preview.
		camera.stopPreview();

		Camera.Parameters param = camera.getParameters();

		// Uses the configuration's portrait/landscape value; the exact display rotation is read
		// separately later for the camera orientation.
		int rotation = activity.getResources().getConfiguration().orientation;
		boolean isPortrait = (rotation == Configuration.ORIENTATION_PORTRAIT);

		if (layoutChanged == false) {
			int desiredWidth;
			int desiredHeight;
			// Camera sizes are compared in landscape terms, so a portrait surface has its sides
			// swapped: 1080x1920 becomes a desired 1920x1080, a ratio of 1.778.
			if (isPortrait) {
				desiredWidth = height;
				desiredHeight = width;
			} else {
				desiredWidth = width;
				desiredHeight = height;
			}

			if (debugLog) {
				for (Camera.Size curSize : supportedPreviewSizes) {
					StringBuilder builder = new StringBuilder();
					builder.append("  w: ");
					builder.append(curSize.width);
					builder.append(", h: ");
					builder.append(curSize.height);
				}

				for (Camera.Size curSize : supportedPictureSizes) {
					StringBuilder builder = new StringBuilder();
					builder.append("  w: ");
					builder.append(curSize.width);
					builder.append(", h: ");
					builder.append(curSize.height);
				}
			}

			Camera.Size bestSize = null;
			float desiredRatio = (float) desiredWidth / desiredHeight;
			float minRatioDiff = Float.MAX_VALUE;
			// Keeps the preview size whose ratio is nearest the desired one; earlier entries win
			// ties.
			for (Camera.Size curSize : supportedPreviewSizes) {
				float newRatio = (float) curSize.width / curSize.height;
				float ratioDiff = Math.abs(desiredRatio - newRatio);
				if (ratioDiff < minRatioDiff) {
					minRatioDiff = ratioDiff;
					bestSize = curSize;
				}
			}
			Camera.Size bestPictureSize = findClosestPictureSize(bestSize);

			if (debugLog) {
				StringBuilder builder = new StringBuilder();
				builder.append("Desired Preview Size - w: ");
				builder.append(width);
				builder.append(", h: ");
				builder.append(height);
			}

			previewSize = bestSize;
			pictureSize = bestPictureSize;

			float ratio;
			float previewWidth;
			float previewHeight;
			// heightRatio scales the preview's long side to the surface height. FitToParent takes
			// the smaller factor so the whole preview fits; NoBlank takes the larger one so the
			// surface is filled. Example: a portrait surface of 1080x1800 with a 1280x720 preview
			// gives 1800/1280=1.406 and 1080/720=1.5. FitToParent yields 1012x1800, and NoBlank
			// yields 1080x1920.
			if (isPortrait) {
				previewWidth = previewSize.width;
				previewHeight = previewSize.height;
			} else {
				previewWidth = previewSize.height;
				previewHeight = previewSize.width;
			}

			float heightRatio = height / previewWidth;
			float widthRatio = width / previewHeight;

			if (layoutMode == LayoutMode.FitToParent) {
				// Select smaller factor
				if (heightRatio < widthRatio) {
					ratio = heightRatio;
				} else {
					ratio = widthRatio;
				}
			} else {
				if (heightRatio < widthRatio) {
					ratio = widthRatio;
				} else {
					ratio = heightRatio;
				}
			}

			// The cast requires the parent to be a LinearLayout; any other parent throws
			// ClassCastException here.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
			int newHeight = (int) (previewWidth * ratio);
			int newWidth = (int) (previewHeight * ratio);

			if (debugLog) {
				StringBuilder builder = new StringBuilder();
				builder.append("Preview Layout Size - w: ");
				builder.append(newWidth);
				builder.append(", h: ");
				builder.append(newHeight);
			}

			boolean layoutChanged = false;
			if ((newWidth != this.getWidth()) || (newHeight != this.getHeight())) {
				layoutParams.height = newHeight;
				layoutParams.width = newWidth;
				// Centering margins apply only when a centre was set; the constructor sets -1, so
				// margins stay as they are.
				if (centerX >= 0) {
					layoutParams.topMargin = centerY - (newHeight / 2);
					layoutParams.leftMargin = centerX - (newWidth / 2);
				}

				this.setLayoutParams(layoutParams);
				layoutChanged = true;
			}

			this.layoutChanged = layoutChanged;

			// An outermost call that resized the view returns without starting the preview. The
			// next surfaceChanged, with the new size, finds layoutChanged true and applies the
			// parameters. The counter is decremented here to stay balanced.
			if (layoutChanged && (surfaceChangeDepth <= 1)) {
				surfaceChangeDepth--;
				return;
			}
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			if (isPortrait) {
				param.set("orientation", "portrait");
			} else {
				param.set("orientation", "landscape");
			}
		} else {
			// Maps the display rotation to a preview rotation: ROTATION_0 gives 90, ROTATION_90
			// gives 0, ROTATION_180 gives 270, and ROTATION_270 gives 180.
			int rotation1 = activity.getWindowManager().getDefaultDisplay().getRotation();
			int degrees = 90;
			switch (rotation1) {
			case Surface.ROTATION_0:
				degrees = 90;
				break;
			case Surface.ROTATION_90:
				degrees = 0;
				break;
			case Surface.ROTATION_180:
				degrees = 270;
				break;
			case Surface.ROTATION_270:
				degrees = 180;
				break;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				camera.setDisplayOrientation(degrees);
			}
		}
		// For one device model, matched by exact name, the orientation is forced to 270 regardless
		// of the computed value.
		String model = Build.MODEL;
		if (model.equals("Nexus 5X")) {
			camera.setDisplayOrientation(270);
		}

		param.setPreviewSize(previewSize.width, previewSize.height);
		param.setPictureSize(pictureSize.width, pictureSize.height);

		if (debugLog) {
			StringBuilder builder = new StringBuilder();
			builder.append("Preview Actual Size - w: ");
			builder.append(previewSize.width);
			builder.append(", h: ");
			builder.append(previewSize.height);

			builder = new StringBuilder();
			builder.append("Picture Actual Size - w: ");
			builder.append(pictureSize.width);
			builder.append(", h: ");
			builder.append(pictureSize.height);
		}

		camera.setParameters(param);

		// Cleared before starting, so a later surfaceChanged reselects sizes for the new
		// dimensions.
		layoutChanged = false;
		try {
			camera.startPreview();
		} catch (Exception e) {
			StringBuilder builder = new StringBuilder();
			builder.append("Failed to start preview: ");
			builder.append(e.getMessage());
			// On failure the failing size is dropped from the list and the method recurses with
			// the same dimensions. Each retry therefore tries the next-best size until none
			// remain, then a toast is shown instead. During a retry the depth is above 1, so a
			// resize does not return early.
			supportedPreviewSizes.remove(previewSize);
			previewSize = null;

			if (supportedPreviewSizes.size() > 0) {
				surfaceChanged(null, 0, width, height);
			} else {
				Toast.makeText(activity, "Can't start preview", Toast.LENGTH_LONG).show();
			}
		}

		surfaceChangeDepth--;
	}

	/**
	 * FitToParent scales the preview to fit inside the surface; NoBlank scales it to cover the
	 * surface, so it may overflow.
	 */
	public enum LayoutMode {
		FitToParent, // Scale to fit the dimension of the parent layout
		NoBlank;
	}
}
