package oms.mmc.fu.core.module.account;

import android.content.Context;

/**
 * Hands the talisman screens their account repository.
 */
public class FuAccountManager {

    /**
     * Each call builds a new repository; none is cached.
     */
    public Object getRepository(Context context) {
        return new AccountRepository(context);
    }
}
