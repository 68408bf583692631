package app.net.error;

/**
 * What an API call reported when it failed: the server's code and message (or the network
 * failure), and the "data" text if there was one.
 */
public class ErrorInfo {
    public int code;
    public String message;
    public String data;

    /**
     * Null when the failed answer carried no "data" text.
     */
    public String getData() {
        return data;
    }
}
