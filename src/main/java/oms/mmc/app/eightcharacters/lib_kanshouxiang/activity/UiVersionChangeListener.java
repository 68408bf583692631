package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity;

import oms.mmc.manager.VersionManager;

/** Rebuilds the main screen when its UI version changes. */
class UiVersionChangeListener implements VersionManager.OnChangeListener {
    private final KSXMainActivity activity;
    private final VersionManager manager;

    UiVersionChangeListener(KSXMainActivity activity, VersionManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onVersionChanged(int oldVersion, int newVersion) {
        // No rebuild for a same-version notice or for an activity that is already finishing.
        if (oldVersion != newVersion && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
