/*
 * Binds the title and status text of AuthenticationResultActivity, and forwards clicks on the
 * personal and company verification buttons to onClickView through debouncing listeners. unbind
 * reverses this.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class AuthenticationResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthenticationResultActivity target;

  /**
   * The two buttons have no activity fields, so these references exist only so unbind can remove
   * their listeners.
   */
  private View personAuthView;
  private View companyAuthView;

  @UiThread
  public AuthenticationResultActivity_ViewBinding(AuthenticationResultActivity target) {
    // The activity's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationResultActivity_ViewBinding(final AuthenticationResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.authStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'authStatusTv'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so both buttons must stay in the
    // layout.
    view = Utils.findRequiredView(source, R.id.bt_person_auth, "method 'onClickView'");
    personAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_company_auth, "method 'onClickView'");
    companyAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationResultActivity target = this.target;
    // This guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.authStatusTv = null;

    personAuthView.setOnClickListener(null);
    personAuthView = null;
    companyAuthView.setOnClickListener(null);
    companyAuthView = null;

    super.unbind();
  }
}
