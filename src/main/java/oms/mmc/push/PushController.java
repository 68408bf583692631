package oms.mmc.push;

import android.text.TextUtils;

/**
 * Keeps the account token the push channel is registered with.
 */
public class PushController {

    /**
     * Package-private; null until a non-empty token is registered.
     */
    static String registeredToken;

    /** Registers push under the account's token; an empty token leaves the registration as it is. */
    public static void registerPush(String token) {
        if (!TextUtils.isEmpty(token)) {
            registeredToken = token;
        }
    }
}
