/*
 * Binds DecorateTeamActivity's title and list views on construction, and nulls them on unbind
 * before the base binding releases its own fields.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class DecorateTeamActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DecorateTeamActivity target;

    @UiThread
    public DecorateTeamActivity_ViewBinding(DecorateTeamActivity target) {
        // The single-argument form searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorateTeamActivity_ViewBinding(DecorateTeamActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DecorateTeamActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.recyclerView = null;

        super.unbind();
    }
}
