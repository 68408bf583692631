// Stand-in for OkGo 3.x (com.lzy.okgo.exception.HttpException): an answer that is not a success,
// with its status code and the text of its body.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public final int code;
    public final String body;

    public HttpException(int code, String body) {
        super("HTTP " + code + (body == null ? "" : ": " + body));
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }
}
