package app.pay.ui.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import oms.mmc.pay.gmpay.IabHelper;

/**
 * Connection to Google Play's billing service. This build has no billing interface to talk to
 * the service, so a connection still ends the setup as "billing unavailable".
 */
public class IabServiceConnection implements ServiceConnection {
    public final IabHelper helper;
    public final IabSetupListener listener;

    public IabServiceConnection(IabHelper helper, IabSetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Even a successful connection ends setup with code 3 and this message.
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Losing the service marks the helper's setup as not done.
        helper.setupDone = false;
    }
}
