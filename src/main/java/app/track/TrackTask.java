package app.track;

/**
 * Sends the messages the Tracker has cached (also those left from an earlier run).
 */
public class TrackTask implements Runnable {
    public final Tracker tracker;

    public TrackTask(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Flushes the whole cache; later queued tasks find it empty and return.
        tracker.flush();
    }
}
