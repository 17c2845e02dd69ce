/*
 * Looks up the list view and the refresh view in the reservation-list fragment's layout and
 * assigns them to its fields. unbind clears those fields.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.dyzx.R;

public class OrderHallReservationFragment_ViewBinding implements Unbinder {
  private OrderHallReservationFragment target;

  @UiThread
  public OrderHallReservationFragment_ViewBinding(OrderHallReservationFragment target,
      View source) {
    this.target = target;

    // A missing id or wrong view type throws, and the message names the field being bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHallReservationFragment target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
