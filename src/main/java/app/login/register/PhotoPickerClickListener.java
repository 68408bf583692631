package app.login.register;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.velviria.talvavan.login.R;

import analytics.auto.track.agent.ClickTracker;

public class PhotoPickerClickListener implements DialogInterface.OnClickListener {
    public final ImagePicker owner;

    public PhotoPickerClickListener(ImagePicker imagePicker) {
        owner = imagePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.track(dialog, which);
        owner.pickerType = which;
        if (Build.VERSION.SDK_INT >= 23) {
            // Index 0 needs the camera; any other index asks for storage write access.
            String perms = (which == 0) ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            owner.permissionRequester.callback = new PickerPermissionCallback(owner);
            owner.permissionRequester.activity = owner.activity;
            Object host = (owner.fragment != null) ? owner.fragment : owner.activity;
            String rationale = owner.activity.getString(R.string.talvavan_profile_change_permission_text);
            owner.permissionRequester.requestPermissions(host, 105, new String[]{rationale}, perms);
        } else {
            ImagePicker.launchPicker(owner);
        }
    }
}
