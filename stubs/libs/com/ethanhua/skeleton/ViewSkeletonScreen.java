/*
 * Stand-in for Skeleton (com.ethanhua.skeleton), which no registry serves:
 * show() puts the inflated skeleton layout in the bound view's place in its parent (same index
 * and layout params); hide() puts the view back. There is no shimmer (an endless animation
 * would keep Robolectric's main looper busy), so duration and color change nothing.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View view;
    private final int layoutRes;
    private View skeleton;

    private ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        layoutRes = builder.layoutRes;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || skeleton != null) return;
        skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
        swap(parent, view, skeleton);
    }

    @Override
    public void hide() {
        if (skeleton == null) return;
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent != null) swap(parent, skeleton, view);
        skeleton = null;
    }

    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        parent.removeViewAt(index);
        parent.addView(in, index, out.getLayoutParams());
    }

    public static class Builder {
        private final View view;
        private int layoutRes;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** The shimmer period; no shimmer here. */
        public Builder duration(int duration) {
            return this;
        }

        /** The shimmer colour; no shimmer here. */
        public Builder color(@ColorRes int colorRes) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
