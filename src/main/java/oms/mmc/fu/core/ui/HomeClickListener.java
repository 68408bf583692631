package oms.mmc.fu.core.ui;

import android.content.Intent;

import oms.mmc.fu.core.view.HomeListener;

/**
 * A tap on the home icons opens the talisman list.
 */
class HomeClickListener implements HomeListener {
    private final MainActivity activity;

    HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClick() {
        // Opens the choice screen on top; the home screen stays in the back stack.
        activity.startActivity(new Intent(activity, FyChoiceActivity.class));
    }
}
