/*
 * Adds the new-password field binding on top of SendCodeActivity's binding, and clears it on
 * unbind.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class ForgetPwdActivity_ViewBinding extends SendCodeActivity_ViewBinding {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    // The parent binding first binds the fields SendCodeActivity declares.
    super(target, source);

    this.target = target;

    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;

    // Parent fields are released after this class's own.
    super.unbind();
  }
}
