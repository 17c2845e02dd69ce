// Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small request builder over the
// served OkHttp that delivers results to the main thread and can cancel requests by tag.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient client;
    private Handler handler;
    // Requests started and not yet delivered; cancelTag/cancelAll mark them cancelled.
    private final Set<Request<?, ?>> pending = new LinkedHashSet<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    // Default client: the JVM's ProxySelector and trust store apply.
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public synchronized Handler getDelivery() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void track(Request<?, ?> request) {
        synchronized (pending) {
            pending.add(request);
        }
    }

    /** Called on the main thread before delivery; false when the request was cancelled. */
    public boolean untrack(Request<?, ?> request) {
        synchronized (pending) {
            return pending.remove(request) && !request.isCancelled();
        }
    }

    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Request<?, ?> r : snapshot()) {
            if (tag.equals(r.getTag())) cancel(r);
        }
    }

    public void cancelAll() {
        for (Request<?, ?> r : snapshot()) cancel(r);
    }

    private void cancel(Request<?, ?> r) {
        synchronized (pending) {
            pending.remove(r);
        }
        r.cancel();
    }

    private List<Request<?, ?>> snapshot() {
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }
}
