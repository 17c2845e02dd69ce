// Stand-in for OkGo's callback (com.lzy.okgo.callback): lifecycle of one request, also its converter.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Calling thread, before the HTTP request is built: params added here are sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Main thread. */
    void onSuccess(Response<T> response);

    /** Main thread; response.getException() tells why. */
    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();

    /** Background thread; a thrown Throwable ends in onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
