// Stand-in for OkGo 3.x (com.lzy.okgo.cache.policy.CachePolicy): how a request uses the cache; the
// request carries out the mode (see Request.execute).
package com.lzy.okgo.cache.policy;

import com.lzy.okgo.cache.CacheMode;

public interface CachePolicy<T> {
    CacheMode getCacheMode();
}
