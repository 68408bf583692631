package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import oms.mmc.ad.AdManager;

/** When the splash ad ends (or none comes) the welcome screen goes on to the main screen. */
class WelcomeAdListener implements AdManager.AdListener {
    private final WelcomeActivity activity;

    WelcomeAdListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashFailed() {
        // Skipped once the welcome screen is finishing, so a late failure opens no main screen.
        if (!activity.isFinishing()) {
            activity.goToMain();
        }
    }
}
