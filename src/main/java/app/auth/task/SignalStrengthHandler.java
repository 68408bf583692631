/*
 * Handler bound to the given Looper that passes each message's obj, cast to SignalStrength, with
 * the stored listener to SignalStrengthListener.updateSignalStrength.
 */
package app.auth.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SignalStrength;

public class SignalStrengthHandler extends Handler {
    public final SignalStrengthListener listener;

    public SignalStrengthHandler(SignalStrengthListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message whose obj is not a SignalStrength throws ClassCastException on the looper
        // thread.
        SignalStrengthListener.updateSignalStrength(listener, (SignalStrength) msg.obj);
    }
}
