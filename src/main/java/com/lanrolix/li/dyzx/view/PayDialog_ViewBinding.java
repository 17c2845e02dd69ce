/*
 * Connects PayDialog to its layout through ButterKnife. The constructor assigns the name and price
 * texts, the pay-type radio group and the pay button. The close and pay views get debounced click
 * listeners that pass the tapped view to onClickView. Both clickable views are kept so unbind can
 * detach their listeners after clearing the four dialog fields.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Binds PayDialog's texts and pay choice and routes close and pay to onClickView. unbind may run
 * only once.
 */
public class PayDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks that unbind already ran.
   */
  private PayDialog target;

  private View closeClick;
  private View payClick;

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting the field, if its view is missing or of another type.
    target.payNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'payNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.payTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'payTypeRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The pay view is both a field and a click target, so it is found once, cast for payBtn and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'payBtn' and method 'onClickView'");
    target.payBtn = Utils.castView(view, R.id.bt_pay, "field 'payBtn'", Button.class);
    payClick = view;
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
    // Copies target to a local so the field can be cleared before the dialog's fields are.
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payNameTv = null;
    target.priceTv = null;
    target.payTypeRg = null;
    target.payBtn = null;

    // Detaching the listeners stops a tap on a surviving view from reaching the unbound dialog.
    closeClick.setOnClickListener(null);
    closeClick = null;
    payClick.setOnClickListener(null);
    payClick = null;
  }
}
