package com.onekey.login.listener;

/**
 * Receives the outcome of LoginSdk.init: 1022 when the one-key login core is ready, another code
 * with the reason otherwise.
 */
public interface InitListener {
    /**
     * Check for code 1022; any other code carries the reason in message.
     */
    void onResult(int code, String message);
}
