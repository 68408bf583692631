package app.login.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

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
    }

    public static void launchPicker(ImagePicker imagePicker) {
        int pickerType = imagePicker.pickerType;
        if (pickerType == 0) {
            File file = AccountUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= 24) {
                imagePicker.imageUri = FileProvider.getUriForFile(imagePicker.activity, imagePicker.authority, file);
            } else {
                imagePicker.imageUri = Uri.fromFile(file);
            }
            imagePicker.imageFile = file;
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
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
        this.authority = activity.getPackageName() + ".mmc.sdk.share.provider";
    }
}
