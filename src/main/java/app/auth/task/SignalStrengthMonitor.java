package app.auth.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Listens to the signal strength on its own thread (SdkCore.init registers it); each change is
 * handed to the handler, which stores it.
 */
public class SignalStrengthMonitor extends SignalStrengthListener {
    private static final SignalStrengthMonitor INSTANCE = new SignalStrengthMonitor();

    public Context context;
    public TelephonyManager telephonyManager;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Only forwards each change to handler as message what 0, with the strength as obj.
     */
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength strength) {
            // Read once into a local so the check and the send use the same handler; changes that
            // arrive before handler is set are dropped.
            Handler h = handler;
            if (h != null) {
                h.sendMessage(h.obtainMessage(0, strength));
            }
        }
    };

    public static SignalStrengthMonitor getInstance() {
        return INSTANCE;
    }
}
