/*
 * Binds the fans screen's title text view and fans RecyclerView to the activity's fields by
 * resource id, after the base class has done its own binding. The one-argument constructor
 * searches the activity window's decor view, and unbind nulls both fields before handing off to
 * the base unbind.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class MyFansActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyFansActivity target;

    @UiThread
    public MyFansActivity_ViewBinding(MyFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navViewTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navViewTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fans_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyFansActivity target = this.target;
        // A second unbind finds target already null and throws, so the binding must be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navViewTv = null;
        target.recyclerView = null;

        super.unbind();
    }
}
