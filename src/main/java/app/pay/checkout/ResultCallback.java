/*
 * A single-result callback; the checkout callbacks implement it raw and cast the Object they
 * receive.
 */
package app.pay.checkout;

public interface ResultCallback<T> {
    void onResult(T result);
}
