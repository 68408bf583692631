package lib.mobile.http.manager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NoCache;
import com.lzy.okgo.OkGo;
import com.velviria.base.http.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.modules.net.http.Callback;

/**
 * Runs HttpRequests on one Volley queue and hands the answer text to a Callback on the main
 * thread. The address goes through the stand-in server setting like every other client.
 */
public class RequestManager {
    /**
     * Only the first getInstance call builds the queue; later contexts are ignored.
     */
    private static RequestManager instance;

    public final RequestQueue requestQueue;

    /**
     * The context is not kept.
     */
    private RequestManager(Context context) {
        // The queue's network is OkHttp (Volley's own stacks load the legacy Apache client).
        requestQueue = new RequestQueue(new NoCache(), new OkHttpNetwork());
        // Starting here means requests added later are dispatched at once. NoCache keeps nothing
        // even when a request asks for caching.
        requestQueue.start();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void add(final HttpRequest request, final Callback<String> callback) {
        final HttpRequest.Builder b = request.builder;
        String url = b.url;
        if (url == null || url.isEmpty()) {
            // No address (a hidden one is not decoded): the request fails without going out.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The error is posted, not called directly, so onError always runs later on
                    // the main thread, as Volley's own deliveries do.
                    if (callback != null) {
                        callback.onError(new IllegalArgumentException("no address"));
                    }
                }
            });
            return;
        }
        // GET parameters move into the query string because only POST sends a body. For example,
        // "a/b" with {k: v} becomes "a/b?k=v", with Uri.Builder encoding each part.
        if (b.method == Request.Method.GET && !b.params.isEmpty()) {
            android.net.Uri.Builder uri = android.net.Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : b.params.entrySet()) {
                uri.appendQueryParameter(e.getKey(), e.getValue());
            }
            url = uri.build().toString();
        }
        Request<String> volleyRequest = new Request<String>(b.method, OkGo.redirect(url), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return b.params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return b.headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is read as UTF-8 whatever charset the Content-Type names.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        };
        volleyRequest.setRetryPolicy(b.retryPolicy);
        volleyRequest.setShouldCache(false);
        requestQueue.add(volleyRequest);
    }

    /**
     * The tag lets queued requests be cancelled together through requestQueue.cancelAll(tag).
     */
    public void add(Request<?> request, Object tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /** Volley network over OkHttp: method, headers and body of the Volley request, answer as is. */
    static final class OkHttpNetwork implements com.android.volley.Network {
        private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            try {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(OkGo.redirect(request.getUrl()));
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    builder.header(h.getKey(), h.getValue());
                }
                byte[] body = request.getBody();
                // Only POST sends a body. Every other method goes out as GET.
                String method = request.getMethod() == Request.Method.POST ? "POST" : "GET";
                builder.method(method, "POST".equals(method) ? okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body) : null);
                try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
                    java.util.List<com.android.volley.Header> headers = new java.util.ArrayList<>();
                    // One Volley header is kept per name.
                    for (String name : response.headers().names()) {
                        headers.add(new com.android.volley.Header(name, response.header(name)));
                    }
                    byte[] data = response.body() == null ? new byte[0] : response.body().bytes();
                    NetworkResponse answer = new NetworkResponse(response.code(), data, false,
                            System.currentTimeMillis() - start, headers);
                    // Status 400 and above becomes an error that carries the answer, so the error
                    // listener sees the code and body. Lower codes count as success.
                    if (response.code() >= 400) {
                        throw new VolleyError(answer);
                    }
                    return answer;
                }
            } catch (VolleyError e) {
                // Rethrown as is, so an HTTP error keeps its response instead of being wrapped.
                throw e;
            } catch (Exception e) {
                throw new VolleyError(e);
            }
        }
    }
}
