package app.callback;

/**
 * Receiver of the pre-verification result (SdkCore.preVerifyCallback); see
 * sytarex.PreVerifyResultCallback.
 */
public interface PreVerifyCallback {
}
