/*
 * Attaches GuideActivity's pager, indicator and start button fields to views in a source view, and
 * routes start-button clicks to onClickView through DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the fields, removes the
 * listener, and throws if called again.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  private View startBtnClickView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.splase_viewpager, "field 'viewPager'", GlideViewPager.class);
    target.zoomIndicator = Utils.findRequiredViewAsType(source, R.id.splase_bottom_layout, "field 'zoomIndicator'", NormalIndicator.class);
    // A single lookup of splase_start_btn serves both the button field and its click listener.
    view = Utils.findRequiredView(source, R.id.splase_start_btn, "field 'button' and method 'onClickView'");
    target.button = Utils.castView(view, R.id.splase_start_btn, "field 'button'", ImageButton.class);
    startBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.zoomIndicator = null;
    target.button = null;

    // The listener is removed so that the button no longer calls the released activity.
    startBtnClickView.setOnClickListener(null);
    startBtnClickView = null;

    super.unbind();
  }
}
