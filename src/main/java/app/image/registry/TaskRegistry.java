package app.image.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.image.task.AsyncCompressTask;

/**
 * The compressions running now, by key (a task leaves when it is done).
 */
public class TaskRegistry {
    /**
     * A concurrent map, because tasks remove themselves from the compression thread while other
     * threads may add.
     */
    public final Map<String, AsyncCompressTask> tasks = new ConcurrentHashMap<>();

    public static class Holder {
        public static final TaskRegistry instance = new TaskRegistry();
    }
}
