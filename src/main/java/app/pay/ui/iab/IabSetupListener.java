package app.pay.ui.iab;

/**
 * End of the billing setup of a pay page: a working billing service marks the helper set up and
 * tells the controller; otherwise the failure is kept in the pay log (Google Play then answers
 * "cannot connect" when chosen).
 */
public class IabSetupListener {
    public final IabManager manager;

    public IabSetupListener(IabManager manager) {
        this.manager = manager;
    }

    public void onIabSetupFinished(IabResult result) {
        // Without a helper the result is dropped: nothing is marked, logged or passed to the
        // callback.
        if (manager.iabHelper == null) {
            return;
        }
        if (result.isSuccess()) {
            manager.iabHelper.setupDone = true;
            if (manager.callback != null) {
                manager.callback.onInitFinished();
            }
        } else {
            // A failure is only logged and the callback hears nothing, so onInitFinished always
            // means a working setup.
            manager.payLog.append("Problem setting up in-app billing: ").append(result).append("===>");
        }
    }
}
