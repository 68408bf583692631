package oms.mmc.fortunetelling.independent.ziwei;

import oms.mmc.fortunetelling.independent.ziwei.provider.DataStateHelper;

/** Background data set-up started by the splash screen. */
class DataInitTask implements Runnable {
    private final DataStateHelper helper;

    DataInitTask(WelcomeActivity activity, DataStateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // Opens the person database on whatever thread runs this task, so keep it off the main
        // thread.
        helper.initData();
    }
}
