package app.login.register;

import com.velviria.talvavan.login.R;

import login.ui.base.ToastUtil;

public class PickerPermissionCallback implements permission.PermissionCallback {
    public final ImagePicker owner;

    public PickerPermissionCallback(ImagePicker imagePicker) {
        owner = imagePicker;
    }

    @Override
    public void onGranted() {
        ImagePicker.launchPicker(owner);
    }

    @Override
    public void onDenied(String[] permissions) {
        ToastUtil tips = ToastUtil.getInstance();
        tips.showToastResId(owner.activity, R.string.talvavan_profile_change_permission_text);
    }
}
