// Stand-in for OkGo 3.x (com.lzy.okgo.model.Response): the result a callback receives. The app reads
// the fields (body, message) directly, the way its decompiled code does.
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {
    public T body;
    public int code = -1;
    public String message;
    public Throwable exception;
    public boolean isFromCache;
    public Call rawCall;
    public okhttp3.Response rawResponse;

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    /** Copies everything into another response object (used by the app's response types). */
    public <R extends Response<T>> R copyTo(R target) {
        target.body = body;
        target.code = code;
        target.message = message;
        target.exception = exception;
        target.isFromCache = isFromCache;
        target.rawCall = rawCall;
        target.rawResponse = rawResponse;
        return target;
    }
}
