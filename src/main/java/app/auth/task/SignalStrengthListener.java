package app.auth.task;

import android.telephony.SignalStrength;

/**
 * Keeps the latest signal strength the telephony listener reported.
 */
public class SignalStrengthListener {
    /**
     * Volatile so a strength stored on one thread is seen by readers on another.
     */
    public volatile SignalStrength signalStrength;

    /**
     * A null listener is ignored and nothing is stored.
     */
    public static void updateSignalStrength(SignalStrengthListener listener, SignalStrength strength) {
        if (listener != null) {
            listener.signalStrength = strength;
        }
    }
}
