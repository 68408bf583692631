/*
 * Permission callback for the camera. Once the permission is granted, it opens the in-app camera
 * screen with request code 10001, and PalmPhotoPresenter.onActivityResult reads that screen's
 * key_photo_path extra. On API 23 and up the grant alone decides. Below 23 it first opens the
 * camera, reads its parameters, writes them back and releases it. The screen starts only if none
 * of that threw; otherwise the user gets a camera-denied toast. When the permission is denied, it
 * shows one toast for each denied permission name, followed by the denial text.
 */
package app.dialog.payexit;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;

import kotlin.Pair;

import app.kit.module.common.base.App;
import app.selvelin.contract.SelvelinResultView;
import permission.PermissionCallback;
import org.jetbrains.anko.internals.AnkoInternals;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.TakeSelvelinPhotoCameraActivity;

public final class CameraPermissionListener implements PermissionCallback {
    public final PalmPhotoPresenter presenter;

    @Override
    public void onDenied(String[] permissions) {
        if (permissions != null) {
            int length = permissions.length;

            for (int i = 0; i < length; ++i) {
                SelvelinResultView v = presenter.view;
                if (v != null) {
                    String param = permissions[i];
                    String msg = App.getInstance().getResources().getString(R.string.ksx_denied_permission);
                    v.showToast(param + msg);
                }
            }
        }
    }

    @Override
    public void onGranted() {
        // API 23 is where runtime permissions begin, so no camera probe is run on these versions.
        if (Build.VERSION.SDK_INT >= 23) {
            Activity act = presenter.activity;
            if (act != null) {
                // The empty Pair array passes no extras to the camera screen. Code 10001 is the
                // value PalmPhotoPresenter checks for.
                AnkoInternals.internalStartActivityForResult(
                        act,
                        TakeSelvelinPhotoCameraActivity.class,
                        10001,
                        new Pair[0]
                );
            }
        } else {
            // Check that the camera can be opened and configured
            Camera camera = null;
            Camera.Parameters params = null;
            // cameraUsable ends true only if open, getParameters and setParameters all return
            // without throwing. A null camera from open also counts as usable, because the null
            // checks skip the calls.
            boolean cameraUsable;
            try {
                camera = Camera.open();
                if (camera != null) {
                    params = camera.getParameters();
                }
                if (camera != null) {
                    camera.setParameters(params);
                }
                cameraUsable = true;
            } catch (Exception e) {
                cameraUsable = false;
            }
            // The release sits after the try, so a camera that was opened before a later step
            // failed is still freed before the camera screen needs it.
            if (camera != null) {
                camera.release();
            }

            if (cameraUsable) {
                Activity act = presenter.activity;
                if (act != null) {
                    AnkoInternals.internalStartActivityForResult(
                            act,
                            TakeSelvelinPhotoCameraActivity.class,
                            10001,
                            new Pair[0]
                    );
                }
            } else {
                // The probe failed, so the camera-specific denial message is shown instead of the
                // per-permission one.
                SelvelinResultView resultView = presenter.view;
                if (resultView != null) {
                    String msg = App.getInstance().getResources().getString(R.string.ksx_denied_permission_camera);
                    resultView.showToast(msg);
                }
            }
        }
    }

    public CameraPermissionListener(PalmPhotoPresenter presenter) {
        this.presenter = presenter;
    }
}
