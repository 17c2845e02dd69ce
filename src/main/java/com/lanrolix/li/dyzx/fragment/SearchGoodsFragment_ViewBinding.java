/*
 * Finds the RecyclerView with id rv_list_view in the fragment's view and stores it in
 * recyclerView; unbind sets that field back to null.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Butter Knife binding for SearchGoodsFragment: its list.
 */
public class SearchGoodsFragment_ViewBinding implements Unbinder {
    private SearchGoodsFragment target;

    @UiThread
    public SearchGoodsFragment_ViewBinding(final SearchGoodsFragment target, View source) {
        this.target = target;

        // Fails with an exception naming recyclerView if the id is absent or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchGoodsFragment target = this.target;
        // target doubles as the bound flag, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
