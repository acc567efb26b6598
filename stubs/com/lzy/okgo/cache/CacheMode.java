// Stand-in for OkGo 2.x (not served by any registry): the cache modes the app uses, plus NO_CACHE,
// the default.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Only the network; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Network first; if it fails and a cached body exists, that body goes to onCacheSuccess instead of onError. */
    REQUEST_FAILED_READ_CACHE,
    /** A cached body (if any) goes to onCacheSuccess at once, then the network reply goes to onSuccess. */
    FIRST_CACHE_THEN_REQUEST
}
