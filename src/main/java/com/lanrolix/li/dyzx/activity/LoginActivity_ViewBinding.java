/*
 * Connects LoginActivity's annotated fields and handlers to the inflated views. The constructor
 * looks up each view by ID, fills the four view fields and attaches listeners: a text watcher on
 * each input, a checked-change listener on the agreement box and a debouncing click listener on
 * each of the eight buttons, all forwarding to the activity's methods. Every listened-to view and
 * watcher is kept in a field, so unbind can detach exactly what was attached and drop every
 * reference. A required ID missing from the layout makes construction throw, and a second unbind
 * call throws too.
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

import com.google.android.material.textfield.TextInputLayout;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; that null state is what marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Listened-to views and watchers are stored only so unbind can remove the same instances it
   * added.
   */
  private View accountView;
  private TextWatcher accountTextWatcher;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View agreementView;
  private View closeView;
  private View loginView;
  private View registerView;
  private View forgetPwdView;
  private View wxView;
  private View qqView;
  private View weiboView;
  private View protocolView;

  /**
   * Uses the window's decor view as search root, so IDs are resolved against the whole activity
   * layout, which must already be set.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Base class binds its own views first, before the login-specific ones.
    super(target, source);

    this.target = target;

    View view;
    target.accountInputTil = Utils.findRequiredViewAsType(source, R.id.til_account_layout, "field 'accountInputTil'", TextInputLayout.class);
    target.apwdInputTil = Utils.findRequiredViewAsType(source, R.id.til_pwd_layout, "field 'apwdInputTil'", TextInputLayout.class);
    // The description string only appears in the exception message if the ID is absent.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'accountEt' and method 'afterAccountTextChanged'");
    target.accountEt = Utils.castView(view, R.id.et_account, "field 'accountEt'", EditText.class);
    accountView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are required by
    // TextWatcher and left empty.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterAccountTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'pwdEt' and method 'afterPwdeTextChanged'");
    target.pwdEt = Utils.castView(view, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPwdeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    // The checkbox is not assigned to any activity field; it is kept here only so its listener can
    // be detached.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'checkChange'");
    agreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    closeView = view;
    // Each click goes through doClick, so onClickView sees the tapped view and switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClickView'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClickView'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_pwd, "method 'onClickView'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx, "method 'onClickView'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qq, "method 'onClickView'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_weibo, "method 'onClickView'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "method 'onClickView'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountInputTil = null;
    target.apwdInputTil = null;
    target.accountEt = null;
    target.pwdEt = null;

    ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    ((CompoundButton) agreementView).setOnCheckedChangeListener(null);
    agreementView = null;
    // Clearing each click listener drops the anonymous class that holds the activity reference.
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    // Base class bindings are released after this class's own.
    super.unbind();
  }
}
