package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work on the stand-in server's threads to come back to the main looper (tests' shared wait). */
public final class Wait {
    private Wait() {
    }

    /** Runs the main looper (advancing its clock) until the condition holds, or fails after 15 s. */
    public static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's fake clock 100 ms each round, so posted delayed work
            // comes due without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // This real sleep gives the server's background threads time to post their results.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
