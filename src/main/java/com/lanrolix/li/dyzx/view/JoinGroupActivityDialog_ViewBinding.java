/*
 * Connects JoinGroupActivityDialog to its inflated layout through ButterKnife. The constructor
 * looks up each view by id, assigns the three text inputs and the send-code button, and keeps
 * every clickable view. Click listeners are DebouncingOnClickListener instances, which drop a
 * click arriving right after one already handled before calling onClickView with the tapped view.
 * The constructor expects the layout to be inflated already. unbind clears the dialog's fields and
 * detaches every listener it set.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Binds JoinGroupActivityDialog's inputs, routes its four buttons to onClickView and the agreement
 * box to checkChange. unbind may run only once.
 */
public class JoinGroupActivityDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks that unbind already ran.
   */
  private JoinGroupActivityDialog target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View sendCodeClick;
  private View closeClick;
  private View confirmClick;
  private View protocolClick;
  private View agreementCheck;

  @UiThread
  public JoinGroupActivityDialog_ViewBinding(final JoinGroupActivityDialog target, View source) {
    this.target = target;

    View view;
    // Throws, quoting the description, if the id is absent or the view has another type.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    // The send-code view is both a field and a click target, so it is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCodeBtn' and method 'onClickView'");
    target.sendCodeBtn = Utils.castView(view, R.id.bt_send_code, "field 'sendCodeBtn'", Button.class);
    sendCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "method 'onClickView'");
    protocolClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The agreement box reports changes through its checked-change listener rather than a click,
    // so checkChange gets the box and its new state.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'checkChange'");
    agreementCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared before the dialog's fields are.
    JoinGroupActivityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.telEt = null;
    target.codeEt = null;
    target.sendCodeBtn = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // dialog.
    sendCodeClick.setOnClickListener(null);
    sendCodeClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
    protocolClick.setOnClickListener(null);
    protocolClick = null;
    ((CompoundButton) agreementCheck).setOnCheckedChangeListener(null);
    agreementCheck = null;
  }
}
