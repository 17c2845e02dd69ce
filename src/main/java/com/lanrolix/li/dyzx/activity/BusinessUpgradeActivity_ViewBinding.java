/*
 * Binds the business upgrade screen's views into the fields of a BusinessUpgradeActivity and sends
 * clicks on three buttons to its single onClickView handler; unbind undoes both. The constructor
 * looks up each id in the source view through ButterKnife's Utils, which throws when a required
 * view is missing or has the wrong type. It also keeps the three clickable views so their
 * listeners can be removed later. The activity-only constructor uses the window's decor view as
 * the source, so the content view must already be set.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class BusinessUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can clear the activity's fields; it is null after unbind, which marks the
   * binding as cleared.
   */
  private BusinessUpgradeActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View viewBtSwitchPrice;

  private View viewBtCheckProtocol;

  private View viewBtConfirm;

  @UiThread
  public BusinessUpgradeActivity_ViewBinding(BusinessUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessUpgradeActivity_ViewBinding(final BusinessUpgradeActivity target, View source) {
    // The superclass binds its part first, and unbind reverses this order by calling super.unbind
    // last.
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'desTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.costView = Utils.findRequiredViewAsType(source, R.id.rv_cost_list_view, "field 'costView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip_privilege_list_view, "field 'recyclerView'", RecyclerView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'ruleTv'", TextView.class);
    target.giveNumTv = Utils.findRequiredViewAsType(source, R.id.tv_give_num, "field 'giveNumTv'", TextView.class);
    // The description names both the field and the method, so a lookup failure message points at
    // both bindings that rely on this view.
    view = Utils.findRequiredView(source, R.id.bt_switch_price, "field 'switchPriceBtn' and method 'onClickView'");
    target.switchPriceBtn = Utils.castView(view, R.id.bt_switch_price, "field 'switchPriceBtn'", Button.class);
    viewBtSwitchPrice = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The checkbox is bound only as a field and gets no click listener.
    target.agreementCb = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'agreementCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "field 'protocolBtn' and method 'onClickView'");
    target.protocolBtn = Utils.castView(view, R.id.bt_check_protocol, "field 'protocolBtn'", Button.class);
    viewBtCheckProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'confirmBtn' and method 'onClickView'");
    target.confirmBtn = Utils.castView(view, R.id.bt_confirm, "field 'confirmBtn'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessUpgradeActivity target = this.target;
    // A second unbind throws here instead of running on, because the stored views below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.headerIv = null;
    target.nameTv = null;
    target.desTv = null;
    target.titleTv = null;
    target.costView = null;
    target.recyclerView = null;
    target.ruleTv = null;
    target.giveNumTv = null;
    target.switchPriceBtn = null;
    target.agreementCb = null;
    target.protocolBtn = null;
    target.confirmBtn = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    viewBtSwitchPrice.setOnClickListener(null);
    viewBtSwitchPrice = null;
    viewBtCheckProtocol.setOnClickListener(null);
    viewBtCheckProtocol = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;

    super.unbind();
  }
}
