package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The push screen's button: opens the main screen with the push's extras ("push_action_type",
 * "push_action_postion", the person id), so it can show the part the push spoke of.
 */
class PushButtonClickListener implements View.OnClickListener {
    private final PushActivity activity;
    private final String action;
    private final Bundle bundle;

    PushButtonClickListener(PushActivity activity, String action, Bundle bundle) {
        this.activity = activity;
        this.action = action;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivityNew.class);
        // The push extras go in first, so "push_action_type" here overrides any same key in the
        // bundle.
        intent.putExtras(bundle);
        intent.putExtra("push_action_type", action);
        activity.startActivity(intent);
        // Finished, so Back from the main screen skips the push screen.
        activity.finish();
    }
}
