package app.image.task;

import app.callback3.CallbackHolder;

/**
 * A compression that runs on the dispatcher's thread and reports through resultHolder.
 */
public abstract class AsyncCompressTask implements Runnable {
    public CallbackHolder<?> resultHolder;

    /** Sends the result (a file path, or null on failure) to the holder, if one is set. */
    public void deliver(Object result) {
        // With no holder set, the result is dropped.
        if (resultHolder != null) {
            resultHolder.deliver(result);
        }
    }
}
