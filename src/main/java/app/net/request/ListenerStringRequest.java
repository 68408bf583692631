/*
 * Volley string request that reports to a RequestFuture, so a caller can block on the future's get
 * for the body. The base decodeBody result becomes a success with cache data read from the
 * headers, or a ParseError when decoding failed. deliverResponse and deliverError forward to the
 * future's onResponse and onErrorResponse.
 */
package app.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.velviria.base.http.HttpRequest;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

public class ListenerStringRequest extends HttpBaseRequest<String> {

    public ListenerStringRequest(HttpRequest httpRequest, RequestFuture<String> errorListener) {
        super(httpRequest, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        handleResponse(response);
        String answerStr = decodeBody(response);
        // Checks for the signal text from decodeBody; a body whose text is exactly ParseError is
        // also reported as an error.
        if (answerStr.equals("ParseError")) {
            ParseError e = new ParseError();
            return Response.error(e);
        }
        Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(answerStr, cache);
    }

    @Override
    protected void deliverResponse(String response) {
        // listener comes from this class's only constructor; if null was passed, results and
        // errors are dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }
}
