package oms.mmc.fortunetelling.independent.ziwei;

/** Ends the splash: opens the main screen. */
class HideSplashRunnable implements Runnable {
    /**
     * Held until run, so a delayed post keeps the splash activity alive meanwhile.
     */
    private final WelcomeActivity activity;

    HideSplashRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMain();
    }
}
