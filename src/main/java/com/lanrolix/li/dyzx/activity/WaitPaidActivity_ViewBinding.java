/*
 * Binds a WaitPaidActivity's seven view fields to their layout ids and routes clicks on the pay
 * button to its onClickView. The pay button is held here only so that unbind can detach its
 * listener. unbind clears the activity's fields and that listener, can run only once, and then
 * hands over to the base binding.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class WaitPaidActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WaitPaidActivity target;

  private View payBtnView;

  @UiThread
  public WaitPaidActivity_ViewBinding(WaitPaidActivity target) {
    // The decor view is used as the search root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitPaidActivity_ViewBinding(final WaitPaidActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'orderNumberTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'createTimeTv'", TextView.class);
    target.prcieTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'prcieTv'", TextView.class);
    // The pay button has no field on the activity; it is found only to attach the debounced click
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onClickView'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaitPaidActivity target = this.target;
    // A second unbind fails, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.contentLl = null;
    target.titleTv = null;
    target.durationTv = null;
    target.orderNumberTv = null;
    target.createTimeTv = null;
    target.prcieTv = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;

    super.unbind();
  }
}
