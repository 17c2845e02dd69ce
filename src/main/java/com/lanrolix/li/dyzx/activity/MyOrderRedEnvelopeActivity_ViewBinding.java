package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class MyOrderRedEnvelopeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyOrderRedEnvelopeActivity target;

    @UiThread
    public MyOrderRedEnvelopeActivity_ViewBinding(MyOrderRedEnvelopeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderRedEnvelopeActivity_ViewBinding(MyOrderRedEnvelopeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_listview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyOrderRedEnvelopeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navTitleTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
