// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.Request): builds the call (url, headers, params,
// tag, cache settings) and runs it for real over OkHttp (OkGo.redirect applies stub.server).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> implements Serializable {
    protected String url;
    protected String baseUrl;
    protected Object tag;
    /**
     * This stub stores retryCount but never retries, unlike OkGo, which repeats a call that failed
     * with an IOException up to this many times.
     */
    protected int retryCount;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = -1;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected transient Callback<T> callback;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime <= -1 ? -1 : cacheTime;
        return (R) this;
    }

    /** The policy decides the cache mode the request runs with. */
    @SuppressWarnings("unchecked")
    public R cachePolicy(com.lzy.okgo.cache.policy.CachePolicy<T> policy) {
        if (policy != null) {
            this.cacheMode = policy.getCacheMode();
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map, boolean... isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue(), isReplace.length == 0 || isReplace[0]);
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public abstract HttpMethod getMethod();

    /** The OkHttp request for the redirected url. */
    protected abstract okhttp3.Request buildRequest(String realUrl);

    protected okhttp3.Request.Builder builderWithHeaders(String realUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(realUrl);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /** The url with the parameters appended as a query. */
    protected String urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    /** Runs the request; the callback hears onStart, then success/cache/error, then onFinish. */
    public void execute(final Callback<T> callback) {
        this.callback = callback;
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        // This stub treats DEFAULT like NO_CACHE and never caches. In OkGo, DEFAULT follows the
        // HTTP cache headers: it sends a conditional request and uses the cached body on a 304.
        if (cacheKey == null && cacheMode != CacheMode.NO_CACHE && cacheMode != CacheMode.DEFAULT) {
            cacheKey = urlWithParams();
        }
        final CacheManager.Entry cached = cacheMode == CacheMode.NO_CACHE || cacheMode == CacheMode.DEFAULT
                ? null : CacheManager.getInstance().get(cacheKey);
        boolean validCache = cached != null && !cached.isExpire(cacheTime, System.currentTimeMillis());
        if (cacheMode == CacheMode.VALID_FOR_TODAY) {
            validCache = cached != null && cached.isToday();
        }
        if (validCache && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || cacheMode == CacheMode.VALID_FOR_TODAY)) {
            deliverCache(cached, true);
            return;
        }
        if (validCache && (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST || cacheMode == CacheMode.LING_JI_CACHE)) {
            deliverCache(cached, false);
        }
        final okhttp3.Request request;
        try {
            request = buildRequest(OkGo.redirect(this instanceof com.lzy.okgo.request.PostRequest ? url : urlWithParams()));
        } catch (RuntimeException e) {
            deliverError(null, null, e);
            return;
        }
        final Call call = okGo.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                    deliverCache(cached, true);
                } else {
                    deliverError(c, null, e);
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        okhttp3.ResponseBody body = response.body();
                        deliverError(c, response, new HttpException(code, body == null ? null : body.string()));
                        return;
                    }
                    T body = callback.convertResponse(response);
                    if (cacheMode != CacheMode.NO_CACHE && cacheMode != CacheMode.DEFAULT && body != null
                            && !(body instanceof File)) {
                        CacheManager.getInstance().replace(cacheKey, body);
                    }
                    final Response<T> result = new Response<>();
                    result.body = body;
                    result.code = code;
                    result.message = response.message();
                    result.rawCall = c;
                    result.rawResponse = response;
                    okGo.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(c, response, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliverCache(CacheManager.Entry entry, final boolean finish) {
        final Response<T> result = new Response<>();
        result.body = (T) entry.data;
        result.code = 200;
        result.isFromCache = true;
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onCacheSuccess(result);
                if (finish) {
                    callback.onFinish();
                }
            }
        });
    }

    private void deliverError(Call call, okhttp3.Response raw, Throwable t) {
        final Response<T> result = new Response<>();
        result.exception = t;
        result.rawCall = call;
        result.rawResponse = raw;
        result.code = t instanceof HttpException ? ((HttpException) t).code : (raw != null ? raw.code() : -1);
        result.message = t.getMessage();
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
                callback.onFinish();
            }
        });
    }
}
