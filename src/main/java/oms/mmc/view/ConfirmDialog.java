package oms.mmc.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Shown after each traced line: its name with "redo" (bt_redo) and "next" (bt_next), whose clicks
 * go to the given listener.
 */
public class ConfirmDialog extends Dialog {
    /**
     * Both buttons share one listener, which must tell redo from next by the clicked view's id.
     */
    private final TextView textView;

    public ConfirmDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        setContentView(R.layout.sx_dialog_confirm);
        textView = (TextView) findViewById(R.id.sx_confirm_text);
        findViewById(R.id.bt_redo).setOnClickListener(listener);
        findViewById(R.id.bt_next).setOnClickListener(listener);
    }

    public void show(CharSequence text) {
        // The text is set before the dialog appears, so it never shows stale text.
        textView.setText(text);
        show();
    }
}
