package oms.mmc.independent.palmistrymasters;

import android.app.AlertDialog;
import android.view.View;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Explains the ziwei panel of the result in a dialog.
 */
class ZiweiExplainListener implements View.OnClickListener {
    private final AcivityResult activity;

    ZiweiExplainListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // OK has no listener, so it only dismisses; each tap builds a new dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sx_ziwei_explain)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
