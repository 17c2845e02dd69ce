/*
 * Thin wrappers over the OkGo HTTP client: each builds a GET or POST, attaches the caller's tag
 * and form parameters, and executes it asynchronously so the result reaches the given callback.
 * The tag passed here is the handle cancel uses to stop those requests, and cancelAll stops every
 * request OkGo holds.
 */
package com.lanrolix.li.dyzx.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lanrolix.li.dyzx.callback.JsonCallback;

import java.io.File;
import java.util.Map;

/**
 * 封装okgo请求工具类
 **/
public class OkGoUtils {

    public static void getRequets(String url, Object tag, Map<String, String> params, StringCallback stringCallback) {
        GetRequest<String> getRequest = OkGo.<String>get(url).tag(tag);
        getRequest.params(params);
        getRequest.execute(stringCallback);
    }

    /**
     * Here the request's type T follows the JsonCallback's type, while the StringCallback variant
     * above fixes it to String.
     */
    public static <T> void getRequets(String url, Object tag, Map<String, String> params, JsonCallback<T> jsonCallback) {
        GetRequest<T> getRequest = OkGo.<T>get(url).tag(tag);
        getRequest.params(params);
        getRequest.execute(jsonCallback);
    }

    public static <T> void postRequest(String url, Object tag, Map<String, String> params, JsonCallback<T> jsonCallback) {
        PostRequest<T> postRequest = OkGo.<T>post(url).tag(tag);
        postRequest.params(params);
        postRequest.execute(jsonCallback);
    }

    public static <T> void getRequets(String url, Object tag, String cacheKey, CacheMode cacheMode, Map<String, String> params, JsonCallback<T> jsonCallback) {
        GetRequest<T> getRequest = OkGo.<T>get(url).tag(tag);
        // cacheKey names the stored response, and cacheMode decides whether OkGo answers from that
        // cache, from the network or from both.
        getRequest.cacheKey(cacheKey)
                .cacheMode(cacheMode)
                .params(params);
        getRequest.execute(jsonCallback);
    }

    public static <T> void postRequest(String url, Object tag, String cacheKey, CacheMode cacheMode, Map<String, String> params, JsonCallback<T> jsonCallback) {
        PostRequest<T> postRequest = OkGo.<T>post(url).tag(tag);// tag是为了可以用里面的方法关闭这个请求
        postRequest.cacheMode(cacheMode)
                .params(params);
        postRequest.execute(jsonCallback);
    }

    /**
     * 上传文件
     */
    public static <T> void uploadRequest(String url, Object tag, Map<String, String> params, Map<String, File> fileMap, JsonCallback<T> jsonCallback) {
        PostRequest<T> postRequest = OkGo.<T>post(url).tag(tag);
        postRequest.params(params);
        postRequest.execute(jsonCallback);
    }

    /**
     * Cancels pending requests that were given the same tag object.
     */
    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    public static void cancelAll() {
        OkGo.getInstance().cancelAll();
    }
}
