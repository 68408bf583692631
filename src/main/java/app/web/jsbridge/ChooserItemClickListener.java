/*
 * Reacts to the choice made in FileChooserClient's dialog. Item 0 either requests camera
 * permission or prepares an output file and an image-capture intent with code 1323. Every other
 * index opens an image picker with code 132. The intent is started from the Activity of the
 * fragment inside the result handler, which must be a WebBrowserFragment.ChromeCallback, so
 * results arrive at that Activity with these codes.
 */
package app.web.jsbridge;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;

import app.ui2.WebBrowserFragment;
import app.util2.AppUtils;

public class ChooserItemClickListener implements DialogInterface.OnClickListener {
    public final FileChooserClient chromeClient;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reports the click to the analytics tracker before any handling.
        analytics.auto.track.agent.ClickTracker.onDialogClick(dialog, which);
        //此处处理点击事件
        boolean isHasCameraPermission;
        Intent intent;
        FileChooserClient.ChooserResultHandler handler;
        // Request code for startActivityForResult: 1323 for camera, 132 for gallery.
        int code;
        switch (which) {
            case 0://拍照
                // Without CAMERA, the permission request (code 110) is raised and the pending
                // WebView request is answered with null, so the user must tap the file input again
                // after granting.
                isHasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(chromeClient.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (!isHasCameraPermission) {
                    androidx.core.app.ActivityCompat.requestPermissions(chromeClient.activity, new String[]{Manifest.permission.CAMERA}, 110);
                    if (chromeClient.uriArrayCallback != null) {
                        chromeClient.uriArrayCallback.onReceiveValue(null);
                    }
                    if (chromeClient.uriCallback != null) {
                        chromeClient.uriCallback = null;
                    }
                    return;
                } else {
                    // A fixed name in the external cache dir, so every capture writes the same
                    // file.
                    File imageStorageDir = new File(this.chromeClient.activity.getExternalCacheDir(), "output_image.jpg");

                    try {
                        // An existing file is deleted and recreated empty; a missing one is left
                        // for the camera app to create.
                        if (imageStorageDir.exists()) {
                            imageStorageDir.delete();
                            imageStorageDir.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Stored on the shared client so the captured image's Uri stays available
                    // after the camera returns.
                    chromeClient.cameraImageUri = AppUtils.getShareUri(this.chromeClient.activity, imageStorageDir);
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // "output" is the MediaStore.EXTRA_OUTPUT key, telling the camera app where to
                    // write the full-size image.
                    intent.putExtra("output", this.chromeClient.cameraImageUri);
                    handler = this.chromeClient.resultHandler;
                    code = 1323;
                }
                break;
            case 1:// 从相册选择
            // Any index other than 0 lands here.
            default:
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                i.setType("image/*");
                intent = Intent.createChooser(i, "请选择需要上传的文件");
                handler = this.chromeClient.resultHandler;
                code = 132;
        }

        ((WebBrowserFragment.ChromeCallback) handler).fragment.getActivity().startActivityForResult(intent, code);
    }

    public ChooserItemClickListener(FileChooserClient chromeClient) {
        this.chromeClient = chromeClient;
    }
}
