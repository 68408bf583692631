/*
 * PayHelper notifies the host through onPayError when a result status is neither 9000 nor 6001.
 */
package app.pay.checkout;

public interface PayHost {
    void onPayError();
}
