package com.lanrolix.li.dyzx.utils;

import android.app.Activity;

import com.lanrolix.li.dyzx.bean.UploadFileBean;
import com.lanrolix.li.dyzx.callback.IOssCallBack;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures to the image host by HTTP PUT, one after another on a background thread.
 * Each file goes to https://img.app.example/&lt;ossKey&gt; (ossKey defaults to
 * "Uploads/Images/" + MyUtils.getOSSObjectName(path)); the host serves it back there and under
 * img.goods.example. The callback (on the background thread) gets the progress in percent of
 * the files, then a map from each local path to its uploaded path ("/" + ossKey, which callers
 * append to the image host): success when every file went up, otherwise failure with the paths
 * that did not. An empty list succeeds with an empty map.
 */
public class Oss2Utils {
    private static final String HOST = "https://img.app.example/";
    private static final Oss2Utils INSTANCE = new Oss2Utils();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Oss2Utils() {
    }

    public static Oss2Utils getInstance() {
        return INSTANCE;
    }

    public void uploadDatas(UploadFileBean file, IOssCallBack callBack) {
        uploadDatas(Collections.singletonList(file), callBack);
    }

    /** The main-thread answer of uploadPicture. */
    public interface PictureCallBack {
        void uploaded(String path);

        void failed();
    }

    /** Uploads one picture under the default key and answers on the activity's main thread. */
    public void uploadPicture(final Activity activity, final String localPath, final PictureCallBack callBack) {
        UploadFileBean file = new UploadFileBean();
        file.setPicPath(localPath);
        uploadDatas(file, new IOssCallBack() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void success(final Map<String, Object> resultMap, List<String> failedKeys) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.uploaded((String) resultMap.get(localPath));
                    }
                });
            }

            @Override
            public void failure(Map<String, Object> resultMap, List<String> failedKeys) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.failed();
                    }
                });
            }
        });
    }

    public void uploadDatas(List<UploadFileBean> files, final IOssCallBack callBack) {
        final List<UploadFileBean> todo = new ArrayList<>(files);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> uploaded = new LinkedHashMap<>();
                List<String> failed = new ArrayList<>();
                for (int i = 0; i < todo.size(); i++) {
                    UploadFileBean file = todo.get(i);
                    String key = StringUtils.isEmpty(file.getOssKey())
                            ? "Uploads/Images/" + MyUtils.getOSSObjectName(file.getPicPath()) : file.getOssKey();
                    if (key.startsWith("/")) key = key.substring(1);
                    if (put(file.getPicPath(), key)) {
                        uploaded.put(file.getPicPath(), "/" + key);
                    } else {
                        failed.add(file.getPicPath());
                    }
                    callBack.progress((i + 1) * 100 / todo.size());
                }
                if (failed.isEmpty()) {
                    callBack.success(uploaded, failed);
                } else {
                    callBack.failure(uploaded, failed);
                }
            }
        });
    }

    private boolean put(String path, String key) {
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) return false;
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        Request request = new Request.Builder().url(HOST + key)
                .put(RequestBody.create(MediaType.parse(type), new File(path))).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
