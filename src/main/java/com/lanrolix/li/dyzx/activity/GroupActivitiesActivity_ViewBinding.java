/*
 * Binds the four views of GroupActivitiesActivity from a root view to its fields, failing with an
 * error if any required view is missing or of the wrong type. unbind nulls those fields and then
 * lets the base binding clear its own.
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
import com.lanrolix.li.dyzx.view.BannerView.BannerView;

public class GroupActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupActivitiesActivity target;

  @UiThread
  public GroupActivitiesActivity_ViewBinding(GroupActivitiesActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivitiesActivity_ViewBinding(GroupActivitiesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_list_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupActivitiesActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.bannerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
