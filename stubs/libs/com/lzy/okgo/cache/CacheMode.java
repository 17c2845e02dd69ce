// Stand-in for OkGo's cache mode (com.lzy.okgo.cache): the stand-in keeps no cache, the mode is only stored.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
