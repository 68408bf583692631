// Stand-in for OkGo 3.x (com.lzy.okgo.cache.CacheMode) with the two modes the app's OkGo build adds:
// VALID_FOR_TODAY (a cached answer from today is used, else the request goes out) and LING_JI_CACHE
// (a valid cached answer is shown first, then the request refreshes it).
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST,
    VALID_FOR_TODAY,
    LING_JI_CACHE
}
