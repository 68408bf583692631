/*
 * Permission callback for gallery access. When the permission is granted, it opens the system
 * picker for any image with request code 2, and PalmPhotoPresenter.onActivityResult turns that
 * result into a file path. When the permission is denied, it shows one toast for each denied
 * permission. The presenter's view and activity are read at call time, and nothing is done when
 * either is null.
 */
package app.dialog.payexit;

import android.app.Activity;
import android.content.Intent;

import app.kit.module.common.base.App;
import app.selvelin.contract.SelvelinResultView;
import permission.PermissionCallback;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

public final class AlbumPermissionListener implements PermissionCallback {
    public final PalmPhotoPresenter presenter;

    @Override
    public void onDenied(String[] permissions) {
        if (permissions != null) {
            int max = permissions.length;

            // Each toast is the raw permission string followed by the localized denial text, so
            // three denied permissions give three toasts.
            for (int i = 0; i < max; i++) {
                SelvelinResultView v = presenter.view;
                if (v != null) {
                    String perm = permissions[i];
                    String message = App.getInstance().getResources().getString(R.string.ksx_denied_permission);
                    v.showToast(perm + message);
                }
            }
        }
    }

    @Override
    public void onGranted() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            Activity act = presenter.activity;
            if (act != null) {
                // Code 2 must match the gallery branch in PalmPhotoPresenter.onActivityResult. Any
                // exception while starting the picker is only printed.
                act.startActivityForResult(intent, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AlbumPermissionListener(PalmPhotoPresenter presenter) {
        this.presenter = presenter;
    }
}
