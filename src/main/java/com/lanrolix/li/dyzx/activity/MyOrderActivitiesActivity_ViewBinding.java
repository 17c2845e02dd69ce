/*
 * Binds the activity-orders screen's title text, order RecyclerView and refresh layout to the
 * activity's fields by resource id, after the base class has done its own binding. The
 * one-argument constructor searches the activity window's decor view. unbind clears all three
 * fields and then calls the base unbind.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class MyOrderActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyOrderActivitiesActivity target;

    @UiThread
    public MyOrderActivitiesActivity_ViewBinding(MyOrderActivitiesActivity target) {
        // Uses the window's decor view as the root, so every bound id must exist in the activity's
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderActivitiesActivity_ViewBinding(MyOrderActivitiesActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_listview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyOrderActivitiesActivity target = this.target;
        // Because target is nulled below, a second unbind reaches this check and throws rather
        // than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
