/*
 * Base for dialog fragments: a subclass supplies the layout id and init hooks, and callers set
 * window options before showing. onCreate sets the style. onCreateView inflates the layout, binds
 * it with ButterKnife, and runs initView then initData. onStart applies dim, gravity, size,
 * animation and background to the window. onDestroy unbinds and cancels requests tagged with this
 * dialog. The setters only store fields and take effect at the next onStart, so they belong before
 * show.
 */
package com.lanrolix.li.dyzx.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.callback.DialogActionCallback;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;

/**
 * Base for the app's dialogs. It inflates initLayout, binds views, then calls initView and
 * initData (with the host activity). The window settings below are applied in onStart.
 */
public abstract class BaseFragmentDialog extends DialogFragment {
    private Unbinder unbinder;
    private DialogActionCallback dialgCallback;

    /**
     * Dim level behind the dialog, copied into the window's dimAmount (0 means no dimming, 1 means
     * fully dark).
     */
    private float mDimAmount = 0.5f;
    /**
     * Passed to setCancelable in onStart; false stops the back key and outside taps from closing
     * the dialog.
     */
    private boolean outCancel = true;
    private int showGrivity = Gravity.CENTER;
    /**
     * 0 keeps the theme's window animations.
     */
    private int animStyle = 0;
    /** 0 = default: full width at the bottom, 80% of the screen elsewhere; height wraps. */
    private int mWidth = 0;
    /**
     * 0 means the height wraps its content.
     */
    private int mHeight = 0;
    /**
     * Null keeps the theme's window background.
     */
    private Drawable bgDrawable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Untitled, transparent window: each layout draws its own background.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here, so initView may use getDialog().
        View view = inflater.inflate(initLayout(), container, false);
        // Binding happens before initView so the bound fields are ready when it runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // initData runs after initView, so it can fill the views just set up.
        initData(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window, none of the settings below are applied.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Applied on every start, so a changed outCancel takes effect the next time the dialog
        // starts.
        setCancelable(outCancel);
        // Clears the decor view's padding so the width set below is the layout's real width, not
        // inset by the theme.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        params.gravity = showGrivity;
        if (mWidth > 0) {
            params.width = mWidth;
        } else if (showGrivity == Gravity.BOTTOM) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Integer math multiplies first: a 1080 px display gives 1080*4/5 = 864, and 1081
            // gives 4324/5 = 864.
            params.width = DensityUtils.getDisplayWidth(window.getContext()) * 4 / 5;
        }
        params.height = mHeight > 0 ? mHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // 0 leaves the window animations unchanged.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        if (bgDrawable != null) {
            window.setBackgroundDrawable(bgDrawable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran; reset to null so a second call cannot unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Requests tagged with this dialog must not call back after it is gone.
        OkGoUtils.cancel(this);
    }

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData(Context context);

    public void show(FragmentManager manager) {
        // The tag is the subclass's fully qualified class name, so the FragmentManager can look
        // the dialog up by class.
        show(manager, getClass().getName());
    }

    public void setmDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }

    public void setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
    }

    public void setShowGrivity(int gravity) {
        showGrivity = gravity;
    }

    public void setAnimStyle(int styleRes) {
        animStyle = styleRes;
    }

    public void setmWidth(int width) {
        mWidth = width;
    }

    public void setmHeight(int height) {
        mHeight = height;
    }

    public void setBgDrawable(Drawable drawable) {
        bgDrawable = drawable;
    }

    public DialogActionCallback getDialgCallback() {
        return dialgCallback;
    }

    public void setDialgCallback(DialogActionCallback callback) {
        dialgCallback = callback;
    }

    protected void showToast(CharSequence msg) {
        SmartToast.showInCenter(msg);
    }

    protected <T> void handleError(Response<T> response) {
        // Shows the failed response's exception message as a centred toast.
        showToast(response.getException().getMessage());
    }
}
