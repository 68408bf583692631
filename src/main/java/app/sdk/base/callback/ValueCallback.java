package app.sdk.base.callback;

/**
 * Hands one value over (LoginFlow passes the captcha uuid on with it).
 */
public interface ValueCallback<T> {
    /**
     * The only method, so a lambda can implement the interface.
     */
    void onValue(T value);
}
