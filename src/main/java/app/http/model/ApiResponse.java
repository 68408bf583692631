package app.http.model;

import com.lzy.okgo.model.Response;

/**
 * The answer of one app API request as its callbacks receive it: body, status code, message and
 * the failure, if any (an OkGo response).
 */
public class ApiResponse<T> extends Response<T> {

    public int getCode() {
        return code;
    }

    public static <T> ApiResponse<T> from(Response<T> response) {
        if (response instanceof ApiResponse) {
            return (ApiResponse<T>) response;
        }
        return response == null ? new ApiResponse<T>() : response.copyTo(new ApiResponse<T>());
    }
}
