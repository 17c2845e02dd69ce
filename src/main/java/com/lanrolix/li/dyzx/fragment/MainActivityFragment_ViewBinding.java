package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

public class MainActivityFragment_ViewBinding implements Unbinder {
  private MainActivityFragment target;

  private View view819;

  private View view588;

  private View view989;

  @UiThread
  public MainActivityFragment_ViewBinding(final MainActivityFragment target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot_activity_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickView'");
    view819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_group, "method 'onClickView'");
    view588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_merchants, "method 'onClickView'");
    view989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view819.setOnClickListener(null);
    view819 = null;
    view588.setOnClickListener(null);
    view588 = null;
    view989.setOnClickListener(null);
    view989 = null;
  }
}
