package oms.mmc.fu.core.ui;

import com.nineoldandroids.animation.ObjectAnimator;

import oms.mmc.fu.core.view.TransparentView;

/**
 * Fades the test view in.
 */
class TestAnimTask implements Runnable {
    private final TestActivity activity;
    private final TransparentView view;

    TestAnimTask(TestActivity activity, TransparentView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Runs from alpha 0, so the view turns fully transparent at once and then takes one second
        // to appear.
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(1000L).start();
    }
}
