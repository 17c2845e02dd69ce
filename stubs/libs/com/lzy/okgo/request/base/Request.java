// Stand-in for OkGo's request base (com.lzy.okgo.request.base): collects tag and params, runs the
// call on OkHttp's dispatcher and hands the result to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;
    protected String cacheKey;
    // This is only stored, as is cacheKey. No cache is read or written here, while OkGo answers
    // from and fills its cache according to these two values.
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    private Call call;
    private boolean cancelled;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null map is ignored; entries with a null key or value are dropped. */
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue());
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The OkHttp request for the final URL and params. */
    protected abstract okhttp3.Request build(HttpUrl url);

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        OkGo okGo = OkGo.getInstance();
        okGo.track(this);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            deliver(callback, null, new IllegalArgumentException("请求地址无效：" + url), null);
            return;
        }
        Call c = okGo.getOkHttpClient().newCall(build(httpUrl));
        synchronized (this) {
            call = c;
            if (cancelled) c.cancel();
        }
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    deliver(callback, null, e.getMessage() != null ? e : new IOException("网络连接失败", e), null);
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        deliver(callback, null, new IOException("服务器错误：HTTP " + raw.code()), raw);
                    } else {
                        deliver(callback, callback.convertResponse(raw), null, raw);
                    }
                } catch (Throwable t) {
                    String name = t.getClass().getSimpleName();
                    deliver(callback, null, t.getMessage() != null ? t : new IOException("数据解析失败：" + name, t), raw);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, T body, Throwable error, okhttp3.Response raw) {
        final Response<T> response = new Response<>(body, error, raw);
        OkGo.getInstance().getDelivery().post(() -> {
            if (!OkGo.getInstance().untrack(this)) return;
            if (error == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /** Aborts the call; nothing is delivered afterwards. */
    public synchronized void cancel() {
        cancelled = true;
        if (call != null) call.cancel();
    }
}
