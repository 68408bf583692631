// Stand-in for OkGo 3.x (com.lzy.okgo.model.HttpMethod).
package com.lzy.okgo.model;

public enum HttpMethod {
    /**
     * This stub has only three methods; OkGo's enum also has PUT, HEAD, PATCH, OPTIONS and TRACE.
     */
    GET("GET"), POST("POST"), DELETE("DELETE");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
