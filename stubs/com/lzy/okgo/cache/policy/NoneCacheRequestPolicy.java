// Stand-in for OkGo 3.x (com.lzy.okgo.cache.policy.NoneCacheRequestPolicy): a valid cached answer is
// used, else the request goes out (IF_NONE_CACHE_REQUEST).
package com.lzy.okgo.cache.policy;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

public class NoneCacheRequestPolicy<T> implements CachePolicy<T> {
    public final Request<T, ? extends Request> request;

    public NoneCacheRequestPolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.IF_NONE_CACHE_REQUEST;
    }
}
