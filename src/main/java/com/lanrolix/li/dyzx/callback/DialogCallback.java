/*
 * Wraps each request in a large loading dialog that opens after the parent's onStart has added the
 * token and closes in onFinish.
 */
package com.lanrolix.li.dyzx.callback;

import android.app.Activity;

import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that shows a loading dialog over the activity while its request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final Activity activity;
    private final LoadingDialog loadingDialog = new LoadingDialog().large().withMsg(true).message("请稍候...");

    public DialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // A null or finishing activity gets no dialog, because a window cannot be shown on it;
        // dismiss still runs.
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.showInActivity(activity);
        }
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }
}
