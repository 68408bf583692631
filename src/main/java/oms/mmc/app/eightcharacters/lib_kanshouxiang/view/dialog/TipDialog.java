package oms.mmc.app.eightcharacters.lib_kanshouxiang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;

/**
 * Photo tips shown before the camera; "don't show again" stores "colse_tips".
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, int theme) {
        super(context, theme);
        // The content is set first so that the findViewById calls below find their views.
        setContentView(R.layout.ksx_dialog_tip);
        final CheckBox noMore = (CheckBox) findViewById(R.id.ksx_tip_no_more);
        Button ok = (Button) findViewById(R.id.ksx_tip_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is unchecked, the stored flag is left as it was. It is never cleared
                // here.
                if (noMore.isChecked()) {
                    // Whatever reads this flag must use the same key, "colse_tips".
                    PreferenceUtils.putBoolean("colse_tips", true);
                }
                dismiss();
            }
        });
    }
}
