package app.track;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The single background thread the Tracker sends its cached messages on, so sends never overlap.
 */
public class ExecutorHolder {
    public static Executor executor;
    /**
     * volatile makes the double-checked creation publish a fully built instance.
     */
    private static volatile ExecutorHolder instance;

    private ExecutorHolder() {
        // executor is set only here, so read it only after getInstance.
        executor = Executors.newSingleThreadExecutor();
    }

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }
}
