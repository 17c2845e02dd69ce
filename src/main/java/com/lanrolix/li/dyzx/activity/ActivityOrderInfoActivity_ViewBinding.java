/*
 * Looks up the activity's views by id and assigns them to its fields, and routes clicks on
 * tv_check_detail to onClickView through a debouncing listener. unbind reverses this and can run
 * only once.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class ActivityOrderInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityOrderInfoActivity target;

  private View viewTvCheckDetail;

  @UiThread
  public ActivityOrderInfoActivity_ViewBinding(ActivityOrderInfoActivity target) {
    // With no explicit root, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderInfoActivity_ViewBinding(final ActivityOrderInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups fail when a view is missing or has another type, so the layout must
    // contain all five ids.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.coverImgIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverImgIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_detail, "method 'onClickView'");
    // The view is kept so unbind can detach its listener.
    viewTvCheckDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityOrderInfoActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.coverImgIv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.numberTv = null;

    viewTvCheckDetail.setOnClickListener(null);
    viewTvCheckDetail = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
