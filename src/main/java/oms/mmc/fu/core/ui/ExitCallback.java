package oms.mmc.fu.core.ui;

import oms.mmc.fu.core.module.account.AccountRepository;
import oms.mmc.fu.core.util.DoubleBackExit;

/**
 * Second back press on the home screen: closes it.
 */
class ExitCallback implements DoubleBackExit.Callback {
    private final MainActivity activity;
    private final AccountRepository accountRepository;

    ExitCallback(MainActivity activity, AccountRepository accountRepository) {
        this.activity = activity;
        this.accountRepository = accountRepository;
    }

    @Override
    public void onExit() {
        // Finishing this screen is the whole exit; nothing else is closed here.
        activity.finish();
    }
}
