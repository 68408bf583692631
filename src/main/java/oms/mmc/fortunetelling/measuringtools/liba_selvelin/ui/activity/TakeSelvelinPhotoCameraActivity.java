/*
 * Captures a photo from a full-screen camera view and returns the saved file's path to the caller.
 * Tapping the picture button asks the view's Camera to take a picture through a PictureCallback.
 * That callback is built around the view and a bitmap callback whose onBitmapReady receives the
 * Bitmap. onBitmapReady starts a loading state and saves the bitmap on a background task. The save
 * listener then finishes the activity one of two ways. On success it sets RESULT_OK with the path
 * under "key_photo_path". On error it shows the message and finishes with no result set. The
 * camera is released in onDestroy.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import com.talvavan.aicamera.lib.FullCameraView;

import app.mvp.BaseActivity;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.cache.util.FilePaths;
import app.selvelin.contract.SelvelinBaseView;
import app.dialog.payexit.EmptyStatePresenter;
import app.device.ThrottledClickListener;

import com.service.camera.capture.PictureCallback;

import java.util.HashMap;

import oms.mmc.fortunetelling.measuringtools.liba_base.utils.SaveImageToGalleryTask;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

import org.jetbrains.anko.AsyncKt;

public final class TakeSelvelinPhotoCameraActivity extends BaseActivity implements SelvelinBaseView {
    /**
     * Maps a view id to its View. The map is created lazily and lives as long as the activity.
     */
    public HashMap viewCache;

    @Override // app.mvp.BaseActivity
    public BasePresenter createPresenter() {
        return new EmptyStatePresenter();
    }

    @Override // app.mvp.BaseActivity
    public BaseView createView() {
        return this;
    }

    @Override // app.mvp.BaseActivity
    public int getLayoutId() {
        return R.layout.ksx_activity_take_selvelin_photo_camera;
    }

    @Override // app.mvp.BaseActivity
    public void initViews() {
    }

    @Override // app.mvp.BaseActivity
    public void initListeners() {
        setTopShadowVisible(false);
    }

    @Override // app.mvp.BaseActivity
    public void initData() {
        ((ImageView) findCachedView(R.id.picture)).setOnClickListener(new ThrottledClickListener() {
            @Override // app.device.ThrottledClickListener
            public void onThrottledClick(View view) {
                // Only exceptions thrown on this thread while starting the capture reach the catch
                // below. Failures inside the later bitmap or save callbacks are not handled there.
                try {
                    FullCameraView cameraView = (FullCameraView) TakeSelvelinPhotoCameraActivity.this.findCachedView(R.id.camera);
                    FullCameraView.BitmapCallback bitmapCallback = new FullCameraView.BitmapCallback() {
                        @Override // com.talvavan.aicamera.lib.FullCameraView.BitmapCallback
                        public final void onBitmapReady(Bitmap bitmap) {
                            FilePaths fileUtils = FilePaths.INSTANCE;
                            TakeSelvelinPhotoCameraActivity activity = TakeSelvelinPhotoCameraActivity.this;
                            // Drives the UI around the save. onStart and onFinish show and hide
                            // the loading indicator. Both onSuccess and onError finish the
                            // activity, so the screen closes after one capture whatever the
                            // outcome.
                            FilePaths.DownloadListener listener = new FilePaths.DownloadListener() {
                                @Override // app.cache.util.FilePaths.DownloadListener
                                public void onError(String str) {
                                    // No setResult is called on this path, so the caller sees the
                                    // default RESULT_CANCELED and gets no photo path.
                                    TakeSelvelinPhotoCameraActivity.this.showToast(str);
                                    TakeSelvelinPhotoCameraActivity.this.finish();
                                }

                                @Override // app.cache.util.FilePaths.DownloadListener
                                public void onSuccess(String str) {
                                    Intent intent = new Intent();
                                    // The caller reads the saved file's path from the
                                    // "key_photo_path" extra. -1 is RESULT_OK.
                                    intent.putExtra("key_photo_path", str);
                                    TakeSelvelinPhotoCameraActivity.this.setResult(-1, intent);
                                    TakeSelvelinPhotoCameraActivity.this.finish();
                                }

                                @Override // app.cache.util.FilePaths.DownloadListener
                                public void onStart() {
                                    TakeSelvelinPhotoCameraActivity.this.showLoading(null);
                                }

                                @Override // app.cache.util.FilePaths.DownloadListener
                                public void onFinish() {
                                    TakeSelvelinPhotoCameraActivity.this.hideLoading();
                                }
                            };
                            // onStart is called directly here, so the loading indicator is showing
                            // before the background save is queued.
                            listener.onStart();
                            // Saves the bitmap to the gallery in the background
                            AsyncKt.doAsync(fileUtils, null,
                                    new SaveImageToGalleryTask(null, bitmap, activity, false, listener));
                        }
                    };
                    // cameraView.camera is used directly. If it is null, the NullPointerException
                    // lands in the catch below. If it has already been released,
                    // Camera.takePicture throws a RuntimeException, which is caught there too.
                    cameraView.camera.takePicture(null, null, new PictureCallback(cameraView, bitmapCallback));
                } catch (Exception e) {
                    e.printStackTrace();
                    TakeSelvelinPhotoCameraActivity takeSelvelinPhotoCameraActivity = TakeSelvelinPhotoCameraActivity.this;
                    // Every exception caught here, not only a permission denial, is reported with
                    // the same denied-camera-permission text.
                    takeSelvelinPhotoCameraActivity.showToast(takeSelvelinPhotoCameraActivity.getString(R.string.ksx_denied_permission_camera));
                }
            }
        });
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // The camera is released before super.onDestroy, so the device camera is freed when this
        // screen goes away. The null check covers a view that holds no Camera.
        Camera camera = ((FullCameraView) findCachedView(R.id.camera)).camera;
        if (camera != null) {
            camera.release();
        }
        super.onDestroy();
    }

    /**
     * Calls findViewById only while no non-null View is cached for i2. Repeat lookups of the same
     * id return the stored View.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View findViewById = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), findViewById);
            return findViewById;
        }
        return view;
    }
}
