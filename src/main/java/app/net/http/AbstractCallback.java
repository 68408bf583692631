package app.net.http;

/**
 * Receiver of a plain text HTTP reply: the body on success, or the reply text and a short tag
 * naming the failure.
 */
public abstract class AbstractCallback {
    /**
     * Called instead of onResponse; response holds whatever reply text came back.
     */
    public abstract void onFailure(String response, String tag);

    public abstract void onResponse(String response);
}
