package app.callback2;

import app.device.Logger;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;

/**
 * Answer of the push-token upload after login: the server keeps the token for the account; the
 * outcome is only logged.
 */
public final class RegisterPushTokenCallback extends ResponseCallback {
    @Override
    public void onSuccess(ApiResponse<String> response) {
        // String.valueOf, so a null body logs as "null" instead of throwing.
        Logger.log("RegisterPushToken", String.valueOf(response.body));
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // The base handling runs first, then the message is logged; a null message logs as "null".
        super.onError(response);
        Logger.log("RegisterPushToken", String.valueOf(response.message));
    }
}
