package oms.mmc.independent.palmistrymasters;

import android.content.Intent;
import android.view.View;

/**
 * After a fresh analysis: trace the lines of the same photo again.
 */
class RestartClickListener implements View.OnClickListener {
    private final AcivityResult activity;

    RestartClickListener(AcivityResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AnalysispicActivity.class));
        // Finished after starting, so back from the tracing screen skips this result.
        activity.finish();
    }
}
