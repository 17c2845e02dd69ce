/*
 * Finds the number TextView and the close and copy views in the dialog's layout, and stores the
 * TextView into the dialog. Each button gets a debouncing listener that calls onClickView.
 * closeClick and copyClick are kept only so that unbind can remove those listeners.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Binds WeChatCustomerDialog's number and routes close and copy to onClickView. unbind may run
 * only once.
 */
public class WeChatCustomerDialog_ViewBinding implements Unbinder {
  private WeChatCustomerDialog target;

  private View closeClick;
  private View copyClick;

  @UiThread
  public WeChatCustomerDialog_ViewBinding(final WeChatCustomerDialog target, View source) {
    this.target = target;

    View view;
    target.wxNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_number, "field 'wxNumberTv'", TextView.class);
    // Neither button is a field of the dialog, so only the method is named in the error for a
    // missing id.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onClickView'");
    copyClick = view;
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
    WeChatCustomerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's field is cleared first, then each listener, so neither side keeps the views or
    // the dialog alive.
    target.wxNumberTv = null;

    closeClick.setOnClickListener(null);
    closeClick = null;
    copyClick.setOnClickListener(null);
    copyClick = null;
  }
}
