package lib.flash.login.auth;

import app.callback.TokenCallback;

/**
 * Listener type of the one-key login screen (sytarex.AuthCallback implements it): the receiver of
 * the one-key token result, SdkCore.tokenCallback.
 */
public interface AuthActionListener extends TokenCallback {
}
