package oms.mmc.widget;

import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** Scrolls a view from one y to another over a short time, one frame per post. */
class ScrollAnimationRunnable implements Runnable {
    /**
     * The animation lasts 190 ms; at 16 ms per frame that is about 12 frames.
     */
    private static final long DURATION = 190;
    private final View view;
    private final Handler handler;
    private final int fromY;
    private final int toY;
    private final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * The start time is taken on the first run, so any delay before that doesn't shorten the
     * animation.
     */
    private long startTime = -1;
    private boolean running = true;

    ScrollAnimationRunnable(View view, Handler handler, int fromY, int toY) {
        this.view = view;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        if (startTime == -1) {
            startTime = now;
        }
        // t is clamped to 1 so the last frame lands exactly on toY.
        float t = Math.min(1f, (now - startTime) / (float) DURATION);
        // With fromY 0, toY -100 and t 0.5, the decelerate curve gives 1-(1-0.5)² = 0.75, so y =
        // -75.
        int y = fromY + Math.round((toY - fromY) * interpolator.getInterpolation(t));
        view.scrollTo(0, y);
        if (t < 1f) {
            handler.postDelayed(this, 16);
        } else {
            running = false;
        }
    }

    /**
     * Removing callbacks drops a pending frame. The flag stops one that has already started.
     */
    void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
}
