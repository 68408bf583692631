package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import oms.mmc.permissionshelper.R;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHostTest {
    final List<String> answers = new ArrayList<>();

    PermissionCallback callback() {
        return new PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied(String[] permissions) {
                answers.add("denied " + String.join(",", permissions));
            }
        };
    }

    @Test
    public void refusalShowsTheDialogThatOpensTheAppSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHost host = new PermissionHost();
        host.callback = callback();
        host.requestPermissions(activity, 7, null, Manifest.permission.CAMERA);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        host.onRequestPermissionsResult(7, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied " + Manifest.permission.CAMERA, answers.get(0));
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.contentView.findViewById(R.id.btn_ok).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelledRequestIsNotTakenAsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHost host = new PermissionHost();
        host.callback = callback();
        host.requestPermissions(activity, 9, null, Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(9, new String[0], new int[0]);
        assertEquals(java.util.Arrays.asList("denied "), answers);
    }

    @Test
    public void heldPermissionIsGrantedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHost host = new PermissionHost();
        host.callback = callback();
        host.requestPermissions(activity, 8, null, Manifest.permission.CAMERA);
        assertEquals("granted", answers.get(0));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }
}
