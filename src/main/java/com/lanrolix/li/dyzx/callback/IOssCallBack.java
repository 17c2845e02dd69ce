package com.lanrolix.li.dyzx.callback;

import java.util.List;
import java.util.Map;

/**
 * Reports an upload of Oss2Utils, off the main thread. The maps take each local path to its
 * uploaded path; the lists name the local paths that failed.
 */
public interface IOssCallBack {
    void progress(int progress);

    void success(Map<String, Object> resultMap, List<String> failedKeys);

    void failure(Map<String, Object> resultMap, List<String> failedKeys);
}
