/*
 * Connects PromotionsActivity's annotated fields and click method to the views in its layout, then
 * clears them again. The constructor looks up the title, the list and the add button by id, and
 * routes clicks on the button to onClickView. unbind undoes this once and only once, then hands
 * over to the base binding.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class PromotionsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PromotionsActivity target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View btAddView;

    @UiThread
    public PromotionsActivity_ViewBinding(PromotionsActivity target) {
        // Without an explicit source view, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotionsActivity_ViewBinding(final PromotionsActivity target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails if the id is missing or has the wrong type.
        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_add, "method 'onClickView'");
        btAddView = view;
        // A debouncing listener drops repeat taps that come close together, so onClickView does
        // not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PromotionsActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.recyclerView = null;

        btAddView.setOnClickListener(null);
        btAddView = null;

        super.unbind();
    }
}
