package app.util.queue;

/**
 * Base type of the queued task models (app.task.Task2 extends Model&lt;Task2&gt;); its users call no
 * member of it.
 */
public class Model<T> {
}
