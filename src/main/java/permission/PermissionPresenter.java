/*
 * Pairs a permission host with its dialog; the button handlers cast the dialog's listener to this
 * type to reach both.
 */
package permission;

public class PermissionPresenter implements PermissionDialog.DialogListener {
    public final PermissionHost host;
    public final PermissionDialog dialog;

    public PermissionPresenter(PermissionHost host, PermissionDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }
}
