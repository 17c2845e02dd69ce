/*
 * Wires MainPersonFragment to its inflated layout. The constructor looks up each required view in
 * source, stores most of them in the fragment's fields and attaches click listeners to six of
 * them, and unbind undoes both. The constructor must run before the fragment touches any bound
 * field, and after unbind those fields are null again. Every listener forwards to the same
 * onClickView, which receives the clicked view and so can tell the six sources apart.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanrolix.li.dyzx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for MainPersonFragment: the profile header, counters and menu list; the
 * header buttons go to onClickView.
 */
public class MainPersonFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; once it is null it marks the bindings as cleared.
     */
    private MainPersonFragment target;

    /**
     * The six clickable views are kept so unbind can remove their listeners. Four of them have no
     * field on the fragment, so this is the binding's only reference to them.
     */
    private View viewIbNews;
    private View viewIbSetting;
    private View viewLayoutOrder;
    private View viewBtInHome;
    private View viewLlLayoutContent;
    private View viewIvHeader;

    /**
     * Throws if any required view is missing from source or has the wrong type; the quoted strings
     * name the field or method in that error.
     */
    @UiThread
    public MainPersonFragment_ViewBinding(final MainPersonFragment target, View source) {
        this.target = target;

        View view;
        // The header image is both a bound field and a click source, so it is found once, cast to
        // ImageView, and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'headerImgIv' and method 'onClickView'");
        target.headerImgIv = Utils.castView(view, R.id.iv_header, "field 'headerImgIv'", ImageView.class);
        viewIvHeader = view;
        // The debouncing listener drops a click that comes in before the previous one has been
        // handled, so a quick double tap reaches onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // findRequiredViewAsType finds and casts in one step, for views that need a field and no
        // listener.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.newsDotTv = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'newsDotTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_order, "field 'orderLayout' and method 'onClickView'");
        target.orderLayout = Utils.castView(view, R.id.layout_order, "field 'orderLayout'", LinearLayout.class);
        viewLayoutOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.versionTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_version_type, "field 'versionTypeTv'", TextView.class);
        target.exampleNumTv = Utils.findRequiredViewAsType(source, R.id.tv_example_num, "field 'exampleNumTv'", TextView.class);
        target.strategyNumTv = Utils.findRequiredViewAsType(source, R.id.tv_strategy_num, "field 'strategyNumTv'", TextView.class);
        target.diaryNumTv = Utils.findRequiredViewAsType(source, R.id.tv_diary_num, "field 'diaryNumTv'", TextView.class);
        target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'goodsNumTv'", TextView.class);
        // The four section layouts are bound as fields but get no listener here.
        target.exampleLayout = Utils.findRequiredViewAsType(source, R.id.layout_example, "field 'exampleLayout'", LinearLayout.class);
        target.strategyLayout = Utils.findRequiredViewAsType(source, R.id.layout_strategy, "field 'strategyLayout'", LinearLayout.class);
        target.diaryLayout = Utils.findRequiredViewAsType(source, R.id.layout_diary, "field 'diaryLayout'", LinearLayout.class);
        target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'goodsLayout'", LinearLayout.class);
        // Bound only for the click; the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.ib_news, "method 'onClickView'");
        viewIbNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onClickView'");
        viewIbSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_in_home, "method 'onClickView'");
        viewBtInHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_layout_content, "method 'onClickView'");
        viewLlLayoutContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw. Each anonymous listener holds the fragment,
     * so the listeners are removed as well; views left with them would keep the fragment
     * reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainPersonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all sixteen view fields the constructor set, so the fragment can no longer reach
        // views of a discarded layout.
        target.headerImgIv = null;
        target.nameTv = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.toolbarLayout = null;
        target.newsDotTv = null;
        target.orderLayout = null;
        target.versionTypeTv = null;
        target.exampleNumTv = null;
        target.strategyNumTv = null;
        target.diaryNumTv = null;
        target.goodsNumTv = null;
        target.exampleLayout = null;
        target.strategyLayout = null;
        target.diaryLayout = null;
        target.goodsLayout = null;

        // Removing each listener breaks the link from view to fragment, and then the stored view
        // is dropped too.
        viewIbNews.setOnClickListener(null);
        viewIbNews = null;
        viewIbSetting.setOnClickListener(null);
        viewIbSetting = null;
        viewLayoutOrder.setOnClickListener(null);
        viewLayoutOrder = null;
        viewBtInHome.setOnClickListener(null);
        viewBtInHome = null;
        viewLlLayoutContent.setOnClickListener(null);
        viewLlLayoutContent = null;
        viewIvHeader.setOnClickListener(null);
        viewIvHeader = null;
    }
}
