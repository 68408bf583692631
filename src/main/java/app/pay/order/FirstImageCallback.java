/*
 * Turns a JSON response into one image string for a ResultCallback. Fresh and cached successes
 * both go through deliverFirstImage, which reads list[0].image; an error delivers null. Each path
 * first checks PayHelper.isActivityInvalid on the stored context and returns without calling back
 * when it reports true.
 */
package app.pay.order;

import android.content.Context;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.pay.checkout.PayHelper;
import app.pay.checkout.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FirstImageCallback extends ResponseCallback {
    public final Context context;
    public final ResultCallback<String> callback;

    public FirstImageCallback(Context context, ResultCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        deliverFirstImage(response.body);
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        deliverFirstImage(response.body);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onResult(null);
        }
    }

    // Passes the "image" of the first entry in "list", or null
    public final void deliverFirstImage(String json) {
        if (PayHelper.isActivityInvalid(context)) {
            return;
        }
        String image = null;
        // Any parse failure is swallowed and leaves image null: a body that is not an object, a
        // missing "list", or a first entry without "image". For example {"list":[]} also yields
        // null, because the length check fails.
        try {
            JSONArray list = new JSONObject(json).getJSONArray("list");
            if (list != null && list.length() > 0) {
                image = list.getJSONObject(0).getString("image");
            }
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.onResult(image);
        }
    }
}
