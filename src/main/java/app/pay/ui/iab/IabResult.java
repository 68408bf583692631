package app.pay.ui.iab;

import oms.mmc.pay.gmpay.IabHelper;

/**
 * Outcome of an in-app billing operation: response code (0 = OK) and a message.
 */
public class IabResult {
    public final int response;
    public final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // A blank message gives just the code's description; otherwise both, e.g. "x (response:
        // <description>)".
        this.message = message == null || message.trim().isEmpty()
                ? IabHelper.getResponseDesc(response)
                : message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public boolean isSuccess() {
        // Only 0 succeeds; every other code, negative ones included, is a failure.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
