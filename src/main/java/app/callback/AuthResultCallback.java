package app.callback;

/**
 * Receives a result of the one-key login core (SdkCore) on the main thread: code and JSON text.
 */
public interface AuthResultCallback {
    /**
     * result is JSON text, so parse it rather than showing it.
     */
    void onResult(int code, String result);
}
