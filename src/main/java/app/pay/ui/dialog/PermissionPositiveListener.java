package app.pay.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import analytics.auto.track.agent.ClickTracker;

/**
 * "Allow" of the phone-state permission explanation: opens the app's settings to grant it.
 */
public class PermissionPositiveListener implements DialogInterface.OnClickListener {
    public final PayDialogHelper dialogs;

    public PermissionPositiveListener(PayDialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.onDialogClick(dialog, which);
        // Opens this app's details page in system settings, where the user grants the permission
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", dialogs.context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogs.context.startActivity(intent);
    }
}
