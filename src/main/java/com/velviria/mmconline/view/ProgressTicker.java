package com.velviria.mmconline.view;

/** Next frame of a YunShiProgressBar's fill animation. */
class ProgressTicker implements Runnable {
    private final YunShiProgressBar bar;

    ProgressTicker(YunShiProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // Redrawing the bar draws its next fill frame.
        bar.invalidate();
    }
}
