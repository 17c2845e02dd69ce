// Stand-in for versionchecklib's download task (com.allenliu.versionchecklib.v2.builder): fetches the
// URL with OkHttp on a background thread into <cacheDir>/versionchecklib/<last path segment>.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadBuilder {
    private static final String TAG = "versionchecklib";
    private final UIData uiData;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        forceRedownload = force;
        return this;
    }

    /** Skips the download when the file is present, unless forced. */
    public void executeMission(Context context) {
        String url = uiData == null ? null : uiData.getDownloadUrl();
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            Log.w(TAG, "invalid download URL: " + url);
            return;
        }
        List<String> segments = httpUrl.pathSegments();
        String name = segments.get(segments.size() - 1);
        final File dir = new File(context.getCacheDir(), "versionchecklib");
        final File target = new File(dir, name.isEmpty() ? "update.apk" : name);
        if (target.exists() && !forceRedownload) return;
        Request request = new Request.Builder().url(httpUrl).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "download failed: " + httpUrl, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(dir, target.getName() + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) throw new IOException("HTTP " + r.code());
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                    try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(r.body().source());
                    }
                    if (!part.renameTo(target)) throw new IOException("cannot write " + target);
                } catch (IOException e) {
                    part.delete();
                    Log.w(TAG, "download failed: " + httpUrl, e);
                }
            }
        });
    }
}
