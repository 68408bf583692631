package app.modules.net.http;

/**
 * Answer of a request run by RequestManager: the body on success, the failure otherwise.
 */
public interface Callback<T> {
    /**
     * T is the body type of the request; the pay listeners here use String.
     */
    void onSuccess(T result);

    void onError(Exception error);
}
