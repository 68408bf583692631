/*
 * Responds to a choice in the upload bottom-list dialog. It closes the dialog if it is showing,
 * logs an analytics event, and asks the presenter's permission host for camera and storage
 * permissions. Position 0 gets a camera listener and any other position gets an album listener.
 * The activity's presenter must be a PalmPhotoPresenter, since it is cast to that type.
 */
package app.selvelin.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import app.adapter.OnItemClickListener;
import app.cache.util.BottomListDialog;
import app.dialog.payexit.AlbumPermissionListener;
import app.dialog.payexit.CameraPermissionListener;
import app.dialog.payexit.PalmPhotoPresenter;
import app.selvelin.contract.SelvelinReportPresenter;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity;
import permission.PermissionHost;

public final class UploadOptionClickListener implements OnItemClickListener {
    public final UploadSelvelinActivity activity;

    @Override
    public final void onItemClick(View view, int i) {
        Dialog dialog;
        BottomListDialog bottomListDialog = this.activity.shareDialogHelper;
        // The dialog helper or its dialog may be null, in which case there is nothing to dismiss.
        if (!(bottomListDialog == null || (dialog = bottomListDialog.dialog) == null || !dialog.isShowing())) {
            dialog.dismiss();
        }
        if (i == 0) {
            MobclickAgent.onEvent(this.activity, "shouxiang_paizhao", "拍照");
            SelvelinReportPresenter selvelinReportPresenter = (SelvelinReportPresenter) this.activity.presenter;
            if (selvelinReportPresenter != null) {
                PalmPhotoPresenter palmPhotoPresenter = (PalmPhotoPresenter) selvelinReportPresenter;
                PermissionHost permissionHost = palmPhotoPresenter.imageCompressor;
                // The callback is set before the request so the permission result reaches the
                // camera listener.
                permissionHost.callback = new CameraPermissionListener(palmPhotoPresenter);
                // The assignment inside the argument both stores the presenter's activity on the
                // host and passes it. The call uses request code 8 and the same three permissions
                // as the album branch.
                permissionHost.requestPermissions(permissionHost.activity = palmPhotoPresenter.activity, 8, null, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            MobclickAgent.onEvent(this.activity, "shouxiang_shangchuang", "上传");
            SelvelinReportPresenter selvelinReportPresenter2 = (SelvelinReportPresenter) this.activity.presenter;
            if (selvelinReportPresenter2 != null) {
                PalmPhotoPresenter palmPhotoPresenter2 = (PalmPhotoPresenter) selvelinReportPresenter2;
                PermissionHost permissionHost2 = palmPhotoPresenter2.imageCompressor;
                permissionHost2.callback = new AlbumPermissionListener(palmPhotoPresenter2);
                permissionHost2.requestPermissions(permissionHost2.activity = palmPhotoPresenter2.activity, 8, null, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    public UploadOptionClickListener(UploadSelvelinActivity uploadSelvelinActivity) {
        this.activity = uploadSelvelinActivity;
    }
}
