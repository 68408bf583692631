/*
 * Turns an installation-id result into account binding. An empty id reports false to the wrapped
 * Boolean callback. Otherwise PayApi.bindAccount runs with the stored context, room and user, and
 * reports its outcome to that same callback.
 */
package app.pay.order;

import android.content.Context;
import android.text.TextUtils;

import app.pay.checkout.ResultCallback;

public final class BindAccountOnInstallCallback implements ResultCallback<String> {
    public final ResultCallback<Boolean> callback;
    public final Context context;
    public final String roomId;
    public final String userId;

    public BindAccountOnInstallCallback(ResultCallback<Boolean> callback, Context context, String roomId, String userId) {
        this.callback = callback;
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public void onResult(String installationId) {
        // TextUtils.isEmpty treats null and "" alike, so neither one sends a bind request.
        if (TextUtils.isEmpty(installationId)) {
            callback.onResult(false);
        } else {
            PayApi.bindAccount(context, roomId, installationId, userId, callback);
        }
    }
}
