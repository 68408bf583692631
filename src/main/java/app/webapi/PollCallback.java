/*
 * Reports the outcome of polling: a failure with no detail, or a success carrying a URL.
 */
package app.webapi;

public interface PollCallback {

   void onFailure();

   void onSuccess(String url);
}
