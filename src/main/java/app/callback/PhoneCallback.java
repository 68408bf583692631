package app.callback;

/**
 * Receiver of the phone-number pre-fetch result (SdkCore.phoneCallback); see
 * sytarex.PhoneResultCallback.
 */
public interface PhoneCallback {
}
