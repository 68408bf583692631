package oms.mmc.pay.gmpay;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;

import java.util.List;

import app.pay.ui.iab.IabPurchase;
import app.pay.ui.iab.IabResult;

/**
 * Google Play in-app billing (v3) helper of the legacy pay page: setup state, the purchase in
 * flight and its listener. Purchases need the billing service set up; this build has no billing
 * interface, so a purchase flow ends at once with "billing unavailable".
 */
public class IabHelper {
    public boolean setupDone;
    public boolean subscriptionsSupported;
    public boolean disposed;
    public boolean asyncInProgress;
    public int requestCode;
    public String debugTag = "IabHelper";
    public String purchasingItemType;
    public String signatureBase64;
    public OnIabPurchaseFinishedListener purchaseListener;
    public ServiceConnection serviceConn;
    public Context context;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, IabPurchase purchase);
    }

    /**
     * Keeps the application context; dispose() clears it.
     */
    public IabHelper(Context context, String signatureBase64) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = signatureBase64;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    /**
     * Unbinding errors are swallowed so that dispose always finishes marking the helper disposed.
     */
    public void dispose() {
        setupDone = false;
        if (serviceConn != null && context != null) {
            try {
                context.unbindService(serviceConn);
            } catch (Exception ignored) {
            }
        }
        // From here on, every purchase call fails in checkNotDisposed.
        disposed = true;
        context = null;
        serviceConn = null;
        purchaseListener = null;
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Disposal is checked first because dispose also clears setupDone; the reverse order would
        // give the wrong message.
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // The request is still recorded, though the listener is answered at once.
        this.requestCode = requestCode;
        this.purchasingItemType = itemType;
        this.purchaseListener = listener;
        if (listener != null) {
            // Response 3 is "Billing Unavailable" in getResponseDesc; no purchase is passed.
            listener.onIabPurchaseFinished(new IabResult(3, "Billing service unavailable on device."), null);
        }
    }

    public static String getResponseDesc(int code) {
        String[] codes = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperCodes = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        // Codes -1000 and below are the helper's own: -1003 gives index 3, "Purchase signature
        // verification failed".
        if (code <= -1000) {
            int index = -1000 - code;
            return index >= 0 && index < helperCodes.length ? helperCodes[index] : code + ":Unknown IAB Helper Error";
        }
        // Codes 0..8 index directly; anything else, including -1..-999, reads as Unknown.
        return code < 0 || code >= codes.length ? code + ":Unknown" : codes[code];
    }
}
