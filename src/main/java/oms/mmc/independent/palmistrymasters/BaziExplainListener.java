package oms.mmc.independent.palmistrymasters;

import android.app.AlertDialog;
import android.view.View;

import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Explains the bazi panel of the result in a dialog.
 */
class BaziExplainListener implements View.OnClickListener {
    private final AcivityResult activity;

    BaziExplainListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // OK has no listener, so it only dismisses; a new dialog is built on each tap.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sx_bazi_explain)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
