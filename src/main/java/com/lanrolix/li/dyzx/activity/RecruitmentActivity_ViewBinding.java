/*
 * Connects RecruitmentActivity's annotated fields and its enter button to views in the inflated
 * layout, and releases them again on unbind. The constructor looks each id up under the source
 * view and fails for any view that is missing. unbind nulls the same fields and detaches the click
 * listener.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crazysunj.cardslideview.CardSlideView;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.BannerView.ViewPagerIndicator;

public class RecruitmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecruitmentActivity target;

  private View viewBtEnter;

  @UiThread
  public RecruitmentActivity_ViewBinding(RecruitmentActivity target) {
    // With no source given, the lookup starts from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitmentActivity_ViewBinding(final RecruitmentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", CardSlideView.class);
    target.costView = Utils.findRequiredViewAsType(source, R.id.rv_cost_list_view, "field 'costView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip_privilege_list_view, "field 'recyclerView'", RecyclerView.class);
    target.giveNumTv = Utils.findRequiredViewAsType(source, R.id.tv_give_num, "field 'giveNumTv'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'ruleTv'", TextView.class);
    // The button is kept in a field because unbind needs it to remove the click listener.
    viewBtEnter = Utils.findRequiredView(source, R.id.bt_enter, "method 'onClickView'");
    // DebouncingOnClickListener passes clicks to onClickView and filters out rapid repeat taps.
    viewBtEnter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecruitmentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.slideView = null;
    target.costView = null;
    target.recyclerView = null;
    target.giveNumTv = null;
    target.indicator = null;
    target.ruleTv = null;

    viewBtEnter.setOnClickListener(null);
    viewBtEnter = null;

    // The superclass releases its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
