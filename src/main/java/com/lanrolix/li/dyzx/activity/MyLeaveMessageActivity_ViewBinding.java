/*
 * Binds the leave-message screen's title text, comment expandable list and refresh layout to the
 * activity's fields by resource id, after the base class has done its own binding. The
 * one-argument constructor searches the activity window's decor view. unbind clears all three
 * fields and then calls the base unbind.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.CommentExpandableListView;

public class MyLeaveMessageActivity_ViewBinding extends BaseActivity_ViewBinding{

    private MyLeaveMessageActivity target;

    @UiThread
    public MyLeaveMessageActivity_ViewBinding(MyLeaveMessageActivity target) {
        // Uses the window's decor view as the root, so all three ids must exist in the activity's
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLeaveMessageActivity_ViewBinding(MyLeaveMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lv_comment_list_view, "field 'expandableListView'", CommentExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyLeaveMessageActivity target = this.target;
        // Nulling target before clearing fields makes a repeated unbind fail fast instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.expandableListView = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
