package com.velviria.base.http;

import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * Description of one HTTP request (url, method 0 GET / 1 POST, params, headers, body type,
 * priority, retries), built with HttpRequest.Builder and run by RequestManager over Volley.
 */
public class HttpRequest {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /**
     * Kept so the runner can read url, headers, content type, priority and retry policy, which are
     * not copied out.
     */
    public final Builder builder;
    public final Config config;
    public final int method;
    public final Map<String, String> params;

    public HttpRequest(Builder builder) {
        this.builder = builder;
        this.method = builder.method;
        // This is the builder's own map, not a copy: addParam after build() also changes this
        // request.
        this.params = builder.params;
        // Config keeps only the timeout; retry count and backoff stay in builder.retryPolicy.
        this.config = new Config(builder.timeoutMs);
    }

    public static class Builder {
        public String url;
        public int method = 0;
        public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> params = new HashMap<>();
        public Priority priority = Priority.NORMAL;
        public DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
        /**
         * Matches DefaultRetryPolicy's own default, so timeoutMs and retryPolicy agree until
         * setRetryPolicy is called.
         */
        public int timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * Sets the timeout and the policy together so the two cannot differ.
         */
        public Builder setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
            this.timeoutMs = timeoutMs;
            this.retryPolicy = new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier);
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    /** The settings the request runs with. */
    public static class Config {
        public final RetryPolicy retryPolicy;

        Config(int timeoutMs) {
            this.retryPolicy = new RetryPolicy(timeoutMs);
        }
    }

    public static class RetryPolicy {
        public final int timeoutMs;

        RetryPolicy(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }
    }
}
