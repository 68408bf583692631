package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for runtime permissions for an Activity or Fragment and reports to the
 * callback: granted at once when all are held; after the system answer, granted, or denied with
 * the refused ones, in which case PermissionDialog offers to open the app's settings.
 */
public class PermissionHost {
    public Activity activity;
    public Context context;
    public PermissionCallback callback;
    public int requestCode = -1;

    public void requestPermissions(Object host, int requestCode, String[] rationale, String... permissions) {
        Activity hostActivity = host instanceof Activity ? (Activity) host
                : host instanceof Fragment ? ((Fragment) host).getActivity() : activity;
        if (activity == null) {
            activity = hostActivity;
        }
        context = hostActivity;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(hostActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        this.requestCode = requestCode;
        String[] asked = missing.toArray(new String[0]);
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions(hostActivity, asked, requestCode);
        }
    }

    /** Hand the Activity's/Fragment's onRequestPermissionsResult here; a cancelled request (empty arrays) counts as denied. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        this.requestCode = -1;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && grantResults.length > 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            PermissionDialog dialog = new PermissionDialog(activity);
            dialog.listener = new PermissionPresenter(this, dialog);
            dialog.show();
        }
        if (callback != null) {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }
}
