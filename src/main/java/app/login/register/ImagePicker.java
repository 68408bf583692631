package app.login.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.AccountUtils;
import permission.PermissionHost;

public class ImagePicker {
    public Uri imageUri;
    public File imageFile;
    public String authority;
    public Activity activity;
    public Fragment fragment;
    public PermissionHost permissionRequester = new PermissionHost();
    public PickerCallback permissionListener;
    public int pickerType;

    public interface PickerCallback {
        void onPhotoPicked(String path);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPermissionListener(PickerCallback listener) {
        this.permissionListener = listener;
    }

    /** Offers the choices of the given array (0 camera, 1 gallery); PhotoPickerClickListener acts. */
    public void changeIcon(int arrayRes) {
        new AlertDialog.Builder(activity)
                .setItems(activity.getResources().getStringArray(arrayRes), new PhotoPickerClickListener(this))
                .show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** 102 camera (the photo is in imageFile), 101 gallery (copied into a new file); the path goes to the listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and a missing listener end here with no callback.
        if (resultCode != Activity.RESULT_OK || permissionListener == null) {
            return;
        }
        // launchPicker sets imageFile before the camera starts, so its path is where the photo was
        // written.
        if (requestCode == 102 && imageFile != null) {
            permissionListener.onPhotoPicked(imageFile.getAbsolutePath());
        } else if (requestCode == 101 && data != null && data.getData() != null) {
            File file;
            // The picked Uri need not be a plain file, so its bytes are streamed through the
            // content resolver into a file created here.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file = AccountUtils.createImageFile())) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in chunks of up to 8192 bytes until read stops returning data.
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy fails, the listener is not called.
                return;
            }
            permissionListener.onPhotoPicked(file.getAbsolutePath());
        }
    }

    public static void launchPicker(ImagePicker imagePicker) {
        int pickerType = imagePicker.pickerType;
        if (pickerType == 0) {
            File file;
            try {
                file = AccountUtils.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                imagePicker.imageUri = FileProvider.getUriForFile(imagePicker.activity, imagePicker.authority, file);
            } else {
                imagePicker.imageUri = Uri.fromFile(file);
            }
            imagePicker.imageFile = file;
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the MediaStore extra that tells the camera where to save the full-size
            // image.
            intent2.putExtra("output", imagePicker.imageUri);
            imagePicker.activity.startActivityForResult(intent2, 102);
        } else if (pickerType == 1) {
            Intent intent3 = new Intent("android.intent.action.GET_CONTENT");
            intent3.setType("image/*");
            imagePicker.activity.startActivityForResult(intent3, 101);
        }
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
        // Must match the authority of the FileProvider declared for this package, or getUriForFile
        // fails.
        this.authority = activity.getPackageName() + ".mmc.sdk.share.provider";
    }
}
