/*
 * Volley request that yields the response body as a string and reports the outcome through a
 * Callback. parseNetworkResponse decodes the body with the base class, and deliverResponse and
 * deliverError forward the result to onSuccess or onError.
 */
package app.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.velviria.base.http.HttpRequest;

import app.modules.net.http.Callback;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class CallbackStringRequest extends HttpBaseRequest<String> {

    public CallbackStringRequest(HttpRequest httpRequest, Callback<String> callback) {
        super(httpRequest, callback);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        handleResponse(response);
        String answerStr = decodeBody(response);
        // decodeBody returns the text ParseError when gunzipping fails, so a body that is exactly
        // that text also becomes an error.
        if (answerStr.equals("ParseError")) {
            ParseError e = new ParseError();
            return Response.error(e);
        }
        // Cache metadata is read from the response headers and stored with the decoded string.
        Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(answerStr, cache);
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null callback, the result is dropped without notice.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
