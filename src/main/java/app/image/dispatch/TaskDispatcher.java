package app.image.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs compressions one after another on a background thread.
 */
public class TaskDispatcher {
    public final Handler handler;

    private TaskDispatcher() {
        // One HandlerThread for all tasks, so posted compressions run one at a time in post order.
        // The thread is never quit.
        HandlerThread thread = new HandlerThread("image-compress");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static class Holder {
        /**
         * Created on the first use of Holder.
         */
        public static final TaskDispatcher instance = new TaskDispatcher();
    }
}
