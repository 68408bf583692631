package oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Introduction of a reading: its title and text, closed with one button.
 */
public class CesuanDialogFragment extends DialogFragment {

    /**
     * Title and text go in the arguments so the dialog can be rebuilt after the fragment is
     * recreated.
     */
    public static CesuanDialogFragment newInstance(String title, String text) {
        CesuanDialogFragment fragment = new CesuanDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("text"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
