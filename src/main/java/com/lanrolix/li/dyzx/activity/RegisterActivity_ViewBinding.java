/*
 * Binds the password field and wires the protocol button and agreement checkbox to
 * RegisterActivity's handlers, on top of the send-code bindings from the parent class. Both views
 * are kept in fields so unbind can detach their listeners before the parent clears its own
 * bindings.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class RegisterActivity_ViewBinding extends SendCodeActivity_ViewBinding {
  private RegisterActivity target;

  private View protocolView;
  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "method 'onClickProtocol'");
    protocolView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so one quick double tap opens the protocol screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol(p0);
      }
    });
    // cb_agreement must be a CompoundButton, such as a CheckBox, because the next statement casts
    // to it to attach the checked listener.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'checkChange'");
    agreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;

    protocolView.setOnClickListener(null);
    protocolView = null;
    ((CompoundButton) agreementView).setOnCheckedChangeListener(null);
    agreementView = null;

    super.unbind();
  }
}
