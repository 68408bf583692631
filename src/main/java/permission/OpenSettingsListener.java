/*
 * Handles the permission dialog's confirm button by recording the click, opening the system page
 * with this app's details, and then closing the dialog. It reaches both the context and the dialog
 * through the presenter set as the dialog's listener, and does nothing while none is set.
 */
package permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.auto.track.agent.ClickTracker;

public class OpenSettingsListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public OpenSettingsListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        PermissionDialog.DialogListener dialogListener = dialog.listener;
        if (dialogListener != null) {
            PermissionPresenter presenter = (PermissionPresenter) dialogListener;
            Context context = presenter.host.context;
            // open the system details page of this app
            Intent intent = new Intent();
            // The new-task flag lets the start work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            presenter.dialog.dismiss();
        }
    }
}
