/*
 * Captures the time since boot at construction, together with a caller-chosen time unit.
 */
package app.track;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ElapsedTimer {
    public final TimeUnit unit;
    public long startTime;

    public ElapsedTimer(TimeUnit unit) {
        this.startTime = SystemClock.elapsedRealtime();
        this.unit = unit;
    }
}
