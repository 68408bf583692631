package oms.mmc.app.eightcharacters.lib_kanshouxiang.app;

import android.view.View;

/**
 * Back button of the top bar: closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final BaseKSXActivity activity;

    public BackClickListener(BaseKSXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes only this screen; the one below it shows again.
        activity.finish();
    }
}
