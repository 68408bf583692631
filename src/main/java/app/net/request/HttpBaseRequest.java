/*
 * Base Volley request that reads its method, URL, headers, parameters, content type, priority and
 * retry policy from an HttpRequest builder, through the overridden getters. Subclasses parse
 * bodies with decodeBody, which gunzips when Content-Encoding mentions gzip. They deliver results
 * either to a Callback or to a RequestFuture, depending on which constructor built the object. For
 * method 0, getUrl appends the URL-encoded parameters as a query string.
 */
package app.net.request;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.velviria.base.http.HttpRequest;

import app.modules.net.http.Callback;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.RequestFuture;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class HttpBaseRequest<T> extends Request<T> {

    public HttpRequest httpRequest; // 外部调用时候的请求封装类
    public Callback<T> callback; // 请求回调
    /**
     * Set only by the second constructor; the first leaves it null, and callback stays null in the
     * reverse case.
     */
    public RequestFuture<T> listener; // 请求监听

    /**
     * 请求构造函数，支持传入请求回调
     */
    public HttpBaseRequest(HttpRequest httpRequest, Callback<T> callback) {
        // 覆盖 url 和 method 字段
        super(httpRequest.builder.method, httpRequest.builder.url, null);

        // 保存引用
        this.httpRequest = httpRequest;
        this.callback = callback;

        // getRetryPolicy is overridden to return the builder's policy, so this also stores that
        // policy in Volley's own field.
        setRetryPolicy(getRetryPolicy());
    }

    /**
     * 支持传入监听。
     * 和上面支持回调的构造方法二选一即可
     */
    public HttpBaseRequest(HttpRequest httpRequest, RequestFuture<T> errorListener) {
        // 覆盖 url 和 method
        super(httpRequest.builder.method, httpRequest.builder.url, null);

        // 保存引用
        this.httpRequest = httpRequest;
        this.listener = errorListener;

        setRetryPolicy(getRetryPolicy());
    }

    public String decodeBody(NetworkResponse response) {
        StringBuilder builder = new StringBuilder();

        String encoding = response.headers.get("Content-Encoding");
        // Any encoding value containing gzip triggers decompression; otherwise the raw bytes are
        // decoded as they are.
        if (!TextUtils.isEmpty(encoding) && encoding.contains("gzip")) {
            try {
                ByteArrayInputStream byteInput = new ByteArrayInputStream(response.data);
                GZIPInputStream gzip = new GZIPInputStream(byteInput);
                InputStreamReader isr = new InputStreamReader(gzip);
                BufferedReader reader = new BufferedReader(isr);
                String line;
                // readLine strips line terminators and the loop adds no separator, so a body with
                // the lines a and b comes back as ab.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                isr.close();
                gzip.close();
            } catch (IOException e) {
                // The text ParseError is the signal subclasses check for to report a Volley
                // ParseError instead of a result.
                return "ParseError";
            }
        } else { // 没有返回 gzip，按默认解码处理
            // new String uses the platform default charset, not any charset named in the response
            // headers.
            builder.append(new String(response.data));
        }
        return builder.toString();
    }

    /**
     * Joins params as key=value pairs with '&' and skips null values, e.g. {a=1, b=null, c=2}
     * gives "a=1&c=2". Keys and values are URL-encoded. Throws if getParams() returns null.
     */
    public String encodeParams() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(Uri.encode(entry.getKey()))
                    .append('=')
                    .append(Uri.encode(entry.getValue()))
                    .append('&');
        }
        // Drops the trailing ampersand; if every value was null, the builder stays empty and an
        // empty string is returned.
        if (builder.length() > 0) {
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        }

        return builder.toString();
    }

    public void handleResponse(NetworkResponse response) {
        if (response == null) return;

        // 读取响应信息，当前未使用
        int statusCode = response.statusCode;
        byte[] data = response.data;
        Map<String, String> headers = response.headers;
        boolean notModified = response.notModified;
        long networkTimeMs = response.networkTimeMs;
    }

    @Override
    public String getBodyContentType() {
        return httpRequest.builder.contentType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return httpRequest.builder.headers;
    }

    @Override
    public Map<String, String> getParams() {
        return httpRequest.builder.params;
    }

    @Override
    public Priority getPriority() {
        // Converts by constant name, so the builder's priority must share a name with a Volley
        // Priority constant, or valueOf throws IllegalArgumentException.
        return Priority.valueOf(httpRequest.builder.priority.name());
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return httpRequest.builder.retryPolicy;
    }

    @Override
    public String getUrl() {
        // 请求方法为 0 时把参数拼接到 url 上
        if (getMethod() == 0) {
            if (getParams() != null && getParams().size() > 0) {

                String params = encodeParams();

                StringBuilder builder = new StringBuilder();

                // When every parameter value is null, the encoded string is empty and the URL is
                // returned with nothing appended.
                if (!TextUtils.isEmpty(params)) {
                    // No second ? is added: for example, base /search with {q=x} gives
                    // /search?q=x, and base /search? gives the same.
                    if (!httpRequest.builder.url.endsWith("?")) {
                        builder.append("?");
                    }
                    builder.append(params);
                }

                return httpRequest.builder.url + builder.toString();
            }
        }

        return httpRequest.builder.url;
    }
}
