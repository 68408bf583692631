package oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;

/**
 * Suggestion dialog: "type_download" offers the full fortune-telling app, "type_evaluate" asks
 * for a rating. The listener hears which button was pressed.
 */
public class DownloadDialogFragment extends DialogFragment {

    public interface OnDialogClickListener {
        void onSure(DownloadDialogFragment dialog);

        void onCancel(DownloadDialogFragment dialog);
    }

    /**
     * Kept in a field, not in the arguments. After the fragment is recreated it is null, and the
     * buttons only close the dialog.
     */
    private OnDialogClickListener listener;

    public static DownloadDialogFragment newInstance(String type, OnDialogClickListener listener) {
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Lets the listener tell the two dialogs apart, since both callbacks get the dialog itself.
     */
    public String getType() {
        return getArguments().getString("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any other type, null included, shows the download text.
        boolean evaluate = "type_evaluate".equals(getType());
        return new AlertDialog.Builder(getActivity())
                .setMessage(evaluate ? R.string.ksx_dialog_evaluate_text : R.string.ksx_dialog_download_text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked on every click because the listener may be absent.
                        if (listener != null) {
                            listener.onSure(DownloadDialogFragment.this);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel(DownloadDialogFragment.this);
                        }
                    }
                })
                .create();
    }
}
