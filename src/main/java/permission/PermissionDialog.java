/*
 * Builds a non-cancelable dialog from a layout and attaches the confirm and cancel click handlers
 * here. Those handlers act only once the public listener field holds a PermissionPresenter.
 */
package permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import oms.mmc.permissionshelper.R;

public class PermissionDialog extends Dialog {
    public DialogListener listener;
    public View contentView;

    public PermissionDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.permission_dialog_layout, null);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new OpenSettingsListener(this));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new CancelListener(this));
        setContentView(contentView);

        // The context must be an Activity, or the cast throws; the screen width minus 30 pixels
        // becomes the dialog's width.
        Activity activity = (Activity) context;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth() - 30;
        getWindow().setAttributes(attributes);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface DialogListener {

    }
}
