package app.callback;

/**
 * Receiver of the one-key login token result (SdkCore.tokenCallback); sytarex.AuthCallback is the
 * one the login screen registers.
 */
public interface TokenCallback {
}
