package oms.mmc.independent.palmistrymasters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Top-right button of a luck page: shares its text through the system share sheet.
 */
class KaiyunShareListener implements View.OnClickListener {
    private final Activity activity;
    private final String text;

    KaiyunShareListener(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with a null title shows the system sheet on every tap, even when the user has
        // set a default share app.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
