package fu;

import android.app.Activity;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/** Sends the collected platform data to the platform-data API and hands the answer back. */
public class RequestHelper {
    public static final String URL = "http://devs.data.example:80/platform/data";

    public interface Callback {
        void onSuccess(String body);

        void onError(String message);
    }

    private final Activity activity;

    private RequestHelper(Activity activity) {
        this.activity = activity;
    }

    public static RequestHelper getInstance(Activity activity) {
        // Each call makes a new helper. Only PlatformHelper is shared.
        return new RequestHelper(activity);
    }

    public void requestData(final Callback callback) {
        // The data is collected when the request starts, not when the helper is made.
        String json = PlatformHelper.getInstance(activity).collect().toString();
        new PostRequest<String>(URL).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A successful response does not call markUploaded, so the upload count is
                // unchanged here.
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Without an exception the message is empty. An exception without a message gives
                // "null".
                callback.onError(response.exception == null ? "" : String.valueOf(response.exception.getMessage()));
            }
        });
    }
}
