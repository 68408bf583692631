package app.trace;

import java.util.HashMap;
import java.util.Map;

import app.device.Logger;

/**
 * Measures named spans of work (e.g. "LoadLocalNetData"): startRecord marks the start, stopRecord
 * logs the elapsed time and forgets the name.
 */
public class TimeCounter {

    public static class Holder {
        public static final TimeCounter instance = new TimeCounter();
    }

    private final Map<String, Long> starts = new HashMap<>();

    /**
     * Starting a name again overwrites its start, so only the latest start is timed.
     */
    public synchronized void startRecord(String name) {
        starts.put(name, System.currentTimeMillis());
    }

    /** Logs how long the span took; a name never started is ignored. */
    public synchronized void stopRecord(String name) {
        // remove both reads and forgets the start, so a second stop of the same name logs nothing.
        Long start = starts.remove(name);
        if (start != null) {
            Logger.log("TimeCounter", name + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
