/*
 * Saves a bitmap as a JPEG once write permission is granted, or shows a toast when it is denied.
 * WebViewHelper.requestSaveImage creates it with the bitmap and registers it as the permission
 * callback.
 */
package app.web.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import oms.mmc.R;

import permission.PermissionCallback;

public class ImageSaver implements PermissionCallback {

    public final WebViewHelper webHelper;
    public final Bitmap bitmap;

    public ImageSaver(WebViewHelper helper, Bitmap image) {
        webHelper = helper;
        bitmap = image;
    }

    @Override
    public void onGranted() {
        WebViewHelper helper = this.webHelper;
        Bitmap image = this.bitmap;
        try {
            // A null bitmap shows the failure toast instead of saving.
            if (image != null && !image.equals("")) {
                // If external storage is not mounted, nothing is written and no message is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + "SavedImage/";
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Each save gets a new name from the current time in milliseconds, in
                    // SavedImage under the external storage root, and is written at JPEG quality
                    // 90.
                    File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    image.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    Toast.makeText(helper.activity, helper.activity.getString(R.string.lingji_save_path), Toast.LENGTH_SHORT).show();
                    // 通知媒体库刷新
                    Uri uri = Uri.fromFile(file);
                    // The media scanner broadcasts make the new file visible to gallery apps.
                    helper.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    helper.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getPath())));
                }
            } else {
                Toast.makeText(helper.context, R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any write error is only printed, and the success toast is skipped because it comes
            // after the write.
            e.printStackTrace();
        }
    }

    @Override
    public void onDenied(String[] permissions) {
        Toast.makeText(webHelper.context, R.string.lingji_save_no_permission, Toast.LENGTH_SHORT).show();
    }
}
