/*
 * Binds RedEnvelopeInfoActivity's views by id and routes their events to its annotated methods.
 * Buy-count text changes go to afterBuyNumTextChanged, checkbox changes go to checkChange, and
 * both button clicks go to onClickView. The views that carry listeners are kept in fields here so
 * unbind can detach each listener before dropping the references. unbind first clears the
 * activity's fields, then removes the listeners, and finally calls the base unbind.
 */
package com.lanrolix.li.dyzx.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class RedEnvelopeInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedEnvelopeInfoActivity target;

  /**
   * Kept along with its watcher so that the same TextWatcher instance can be removed in unbind.
   */
  private View buyNumEt;

  private TextWatcher buyNumEtTextWatcher;

  private View cb_agreement;

  private View bt_pay;

  private View bt_check_protocol;

  @UiThread
  public RedEnvelopeInfoActivity_ViewBinding(RedEnvelopeInfoActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeInfoActivity_ViewBinding(final RedEnvelopeInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.conditionsTv = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'conditionsTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'payPriceTv'", TextView.class);
    // Looked up as a plain View and then cast, because the same view also receives the text
    // listener below.
    view = Utils.findRequiredView(source, R.id.et_buy_num, "field 'buyNumEt' and method 'afterBuyNumTextChanged'");
    target.buyNumEt = Utils.castView(view, R.id.et_buy_num, "field 'buyNumEt'", EditText.class);
    buyNumEt = view;
    // Only afterTextChanged forwards, so the total updates once per edit after the text has
    // changed; the other two callbacks are empty.
    buyNumEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterBuyNumTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(buyNumEtTextWatcher);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'totalPriceTv'", TextView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'ruleTv'", TextView.class);
    // The checkbox is not stored on the activity; this field exists only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'checkChange'");
    cb_agreement = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onClickView'");
    bt_pay = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap on pay
    // does not start the purchase chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "method 'onClickView'");
    bt_check_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedEnvelopeInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.priceTv = null;
    target.conditionsTv = null;
    target.payPriceTv = null;
    target.buyNumEt = null;
    target.totalPriceTv = null;
    target.ruleTv = null;

    ((TextView) buyNumEt).removeTextChangedListener(buyNumEtTextWatcher);
    buyNumEtTextWatcher = null;
    buyNumEt = null;
    ((CompoundButton) cb_agreement).setOnCheckedChangeListener(null);
    cb_agreement = null;
    bt_pay.setOnClickListener(null);
    bt_pay = null;
    bt_check_protocol.setOnClickListener(null);
    bt_check_protocol = null;

    super.unbind();
  }
}
