package app.callback3;

/**
 * Receives the result of a background task (for the image compression: the compressed file's path,
 * or null when it failed).
 */
public interface TaskResultCallback {
    /**
     * When delivered through CallbackHolder this runs on the main thread; null is a valid result.
     */
    void deliver(Object result);
}
