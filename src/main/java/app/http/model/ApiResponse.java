package app.http.model;

import com.lzy.okgo.model.Response;

/**
 * The answer of one app API request as its callbacks receive it: body, status code, message and
 * the failure, if any (an OkGo response).
 */
public class ApiResponse<T> extends Response<T> {
    /** Code of a request that got no HTTP answer (QuestionFragment shows its no-network view for it). */
    public static final int NO_NETWORK = -9998;

    public int getCode() {
        return code;
    }

    public static <T> ApiResponse<T> from(Response<T> response) {
        if (response instanceof ApiResponse) {
            return (ApiResponse<T>) response;
        }
        // A null response gives an empty ApiResponse, so callers never get null from here. An
        // ApiResponse is returned above as the same object.
        ApiResponse<T> result = response == null ? new ApiResponse<T>() : response.copyTo(new ApiResponse<T>());
        // No HTTP answer at all (the connection failed): the app's "no network" code.
        if (result.rawResponse == null && result.exception instanceof java.io.IOException) {
            result.code = NO_NETWORK;
        }
        return result;
    }
}
