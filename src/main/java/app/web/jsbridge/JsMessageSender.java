/*
 * An interface with one method that takes a message string and returns nothing.
 */
package app.web.jsbridge;

public interface JsMessageSender {
    void postMessage(String message);
}
