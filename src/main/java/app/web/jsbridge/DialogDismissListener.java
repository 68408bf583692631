package app.web.jsbridge;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(JsBridge2 bridge) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.k.c.a.a_2.a(dialog, which);
        dialog.dismiss();
    }
}
