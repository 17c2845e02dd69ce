/*
 * Connects a MainActivityFragment to its layout views. The constructor looks up the banner,
 * recycler and refresh views by id and stores them in the fragment's fields, then puts debounced
 * click listeners on three views, all forwarding to the fragment's onClickView. unbind undoes this
 * by nulling those fields and removing the listeners, so it needs the constructor to have run and
 * may be called only once.
 */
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

  /**
   * The click targets are kept so unbind can remove their listeners. All three hand the clicked
   * view to the same onClickView.
   */
  private View viewTvMore;

  private View viewBtGroup;

  private View viewBtMerchants;

  @UiThread
  public MainActivityFragment_ViewBinding(final MainActivityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the field in that error.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot_activity_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickView'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_group, "method 'onClickView'");
    viewBtGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_merchants, "method 'onClickView'");
    viewBtMerchants = view;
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
    // A second call finds target already null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtGroup.setOnClickListener(null);
    viewBtGroup = null;
    viewBtMerchants.setOnClickListener(null);
    viewBtMerchants = null;
  }
}
