package app.http.callback;

/**
 * Callback of the app API requests whose answer is used as text (JSON read by the caller).
 */
public abstract class ResponseCallback extends JsonCallback<String> {
}
