package app.auth.task;

/**
 * Reports of the phone-info step of the one-key login core; its callback flushes the queued
 * reports when the app goes to the background.
 */
public class FailureReporter extends ReportManager {
    private static final FailureReporter INSTANCE = new FailureReporter();

    public String appId;
    /**
     * Created once, with this reporter as its manager.
     */
    public final Scheduler callback = new Scheduler(this);

    public static FailureReporter getInstance() {
        return INSTANCE;
    }
}
