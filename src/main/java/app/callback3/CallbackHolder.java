package app.callback3;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a background task's result to its callback on the main thread.
 */
public class CallbackHolder<T> {
    public final TaskResultCallback callback;

    public CallbackHolder(TaskResultCallback callback) {
        this.callback = callback;
    }

    /**
     * A null callback drops the result. Otherwise the result is always posted, even from the main
     * thread, so it arrives after the current step finishes.
     */
    public void deliver(final Object result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.deliver(result);
            }
        });
    }
}
