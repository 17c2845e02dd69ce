package com.lanrolix.li.dyzx.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.lanrolix.li.dyzx.R;

/**
 * The loading, empty and error states that LoadSir shows over a screen's content. A tap on the
 * empty or error state asks the screen to reload.
 */
public class StateCallback {

    public static class LoadingCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.view_layout_loading;
        }

        @Override
        protected boolean onReloadEvent(Context context, View view) {
            return true;
        }
    }

    public static class EmptyCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.view_layout_empty;
        }
    }

    public static class ErrorCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.view_layout_error;
        }
    }
}
