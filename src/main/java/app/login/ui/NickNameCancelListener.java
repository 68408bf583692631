package app.login.ui;

import android.content.DialogInterface;

import analytics.auto.track.agent.ClickTracker;
import app.login.view.NickNameEditView;

/**
 * Cancel of the nickname dialog: hides the keyboard and closes the dialog unchanged.
 */
public class NickNameCancelListener implements DialogInterface.OnClickListener {
    public final ProfileFragment page;
    public final NickNameEditView editView;

    public NickNameCancelListener(ProfileFragment page, NickNameEditView editView) {
        this.page = page;
        this.editView = editView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackClick(dialog, which);
        // The keyboard is hidden while the edit view is still on screen, then the dialog closes.
        editView.hideKeyboard();
        dialog.dismiss();
    }
}
