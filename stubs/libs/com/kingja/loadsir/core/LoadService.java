// Stand-in for LoadSir's LoadService (com.kingja.loadsir.core): the target view is moved into a
// FrameLayout that takes its place in the parent; a state page is laid over the content and hides it.
package com.kingja.loadsir.core;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout layout;
    private final View content;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener listener) {
        this.content = target;
        this.callbacks = callbacks;
        this.listener = listener;
        layout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(target);
        if (parent != null) parent.removeView(target);
        layout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            if (lp != null) {
                parent.addView(layout, index, lp);
            } else {
                parent.addView(layout, index);
            }
        }
        if (defaultCallback != null) showCallback(defaultCallback);
    }

    /** The FrameLayout that holds the content and the state pages. */
    public FrameLayout getLoadLayout() {
        return layout;
    }

    public void showCallback(final Class<? extends Callback> type) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            layout.post(() -> showCallback(type));
            return;
        }
        View page = pages.get(type);
        if (page == null) {
            Callback callback = null;
            for (Callback c : callbacks) {
                if (c.getClass() == type) callback = c;
            }
            if (callback == null) throw new IllegalArgumentException(type.getName() + " was not added to LoadSir");
            page = callback.createView(layout, listener);
            pages.put(type, page);
            layout.addView(page);
        }
        // Earlier pages stay in the layout and are only made GONE, whereas the LoadSir library
        // removes the page shown before and adds the new one, so at most one state page sits over
        // the content there.
        for (View v : pages.values()) v.setVisibility(v == page ? View.VISIBLE : View.GONE);
        content.setVisibility(View.INVISIBLE);
    }

    public void showSuccess() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            layout.post(this::showSuccess);
            return;
        }
        for (View v : pages.values()) v.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
