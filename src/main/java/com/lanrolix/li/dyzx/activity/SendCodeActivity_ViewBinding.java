/*
 * Butter Knife binding that assigns SendCodeActivity's four view fields from the source view and
 * routes both buttons to onClickView; unbind() undoes this once.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class SendCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendCodeActivity target;

  /**
   * Kept only so unbind() can detach the listeners from the two buttons.
   */
  private View sendCodeView;
  private View submitView;

  @UiThread
  public SendCodeActivity_ViewBinding(final SendCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCodeBtn' and method 'onClickView'");
    target.sendCodeBtn = Utils.castView(view, R.id.bt_send_code, "field 'sendCodeBtn'", Button.class);
    sendCodeView = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClickView'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendCodeActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.mobileEt = null;
    target.codeEt = null;
    target.sendCodeBtn = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The base binding is released last, after this class has released its own fields.
    super.unbind();
  }
}
