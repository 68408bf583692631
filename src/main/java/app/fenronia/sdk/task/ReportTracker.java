package app.fenronia.sdk.task;

/**
 * Reporting of the one-key login core when the app goes to the background.
 */
public class ReportTracker {

    /** Told by app.util.ActivityLifecycleTracker when the last visible activity stops. */
    public interface BackgroundListener {
        /**
         * Called when no activity of the app is visible any more.
         */
        void onBackground();
    }
}
