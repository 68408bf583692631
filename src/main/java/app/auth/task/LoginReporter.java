package app.auth.task;

/**
 * Reports of the login step (process 3 and 4) of the one-key login core.
 */
public class LoginReporter extends ReportManager {
    /**
     * Eager singleton. It is a separate object from ReportManager.getInstance() and
     * FailureReporter, each with its own context, store and counts.
     */
    private static final LoginReporter INSTANCE = new LoginReporter();

    public static LoginReporter getInstance() {
        return INSTANCE;
    }
}
