/*
 * Binds JoinActivityDialog's views from an inflated layout and routes clicks on the three address
 * labels, the close button and the join button to onClickView. The constructor fills the dialog's
 * view fields and keeps each clickable view, so unbind can later detach its listener and clear the
 * fields.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class JoinActivityDialog_ViewBinding implements Unbinder {
  private JoinActivityDialog target;

  /**
   * Held only so that unbind can remove the listeners set in the constructor.
   */
  private View provinceTvClick;
  private View cityTvClick;
  private View areaTvClick;
  private View closeClick;
  private View joinClick;

  @UiThread
  public JoinActivityDialog_ViewBinding(JoinActivityDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing from the layout. The same view then serves as both the
    // bound field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClickView'");
    target.provinceTv = Utils.castView(view, R.id.tv_province, "field 'provinceTv'", TextView.class);
    provinceTvClick = view;
    // The debouncing listener suppresses rapid repeat clicks, which limits repeated pickers or
    // join requests from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    cityTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
    target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
    areaTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The field container is bound but gets no click listener.
    target.fidleViewLl = Utils.findRequiredViewAsType(source, R.id.ll_field_view, "field 'fidleViewLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_join, "method 'onClickView'");
    joinClick = view;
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
    JoinActivityDialog target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so its code must not touch them once unbinding
    // has happened.
    target.provinceTv = null;
    target.cityTv = null;
    target.areaTv = null;
    target.fidleViewLl = null;

    provinceTvClick.setOnClickListener(null);
    provinceTvClick = null;
    cityTvClick.setOnClickListener(null);
    cityTvClick = null;
    areaTvClick.setOnClickListener(null);
    areaTvClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    joinClick.setOnClickListener(null);
    joinClick = null;
  }
}
