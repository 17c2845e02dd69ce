/*
 * Connects ActivityCenterActivity's four view fields and its single click handler to views under
 * the given root; the one-argument constructor uses the activity window's decor view. Each of the
 * three buttons gets its own debouncing listener that calls onClickView with the tapped view, so
 * onClickView tells them apart by id. unbind may run only once: it clears the target's fields and
 * all three listeners, then lets BaseActivity_ViewBinding release its own bindings.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

public class ActivityCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityCenterActivity target;

  private View viewBtHot;

  private View viewBtGroup;

  private View viewBtMerchants;

  @UiThread
  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCenterActivity_ViewBinding(final ActivityCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot_activity_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The local view variable is reused for each button, and the matching field keeps a reference
    // so unbind can later remove that button's listener.
    view = Utils.findRequiredView(source, R.id.bt_hot, "method 'onClickView'");
    viewBtHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_group, "method 'onClickView'");
    viewBtGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_merchants, "method 'onClickView'");
    viewBtMerchants = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCenterActivity target = this.target;
    // A second call fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.bannerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the activity after unbind.
    viewBtHot.setOnClickListener(null);
    viewBtHot = null;
    viewBtGroup.setOnClickListener(null);
    viewBtGroup = null;
    viewBtMerchants.setOnClickListener(null);
    viewBtMerchants = null;

    super.unbind();
  }
}
