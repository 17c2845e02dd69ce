/*
 * Connects AuthenticationActivity's @BindView fields to views found under a root view, and routes
 * clicks on the licence image and the submit button to onClickView through debouncing listeners.
 * unbind clears the fields and listeners, then the base bindings. The licence image is both a
 * field and a click target, while the submit button is reached only through submitView.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class AuthenticationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthenticationActivity target;

  private View licenseView;
  private View submitView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // This form is used for the activity itself, with the decor view as the root searched for each
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing or has
    // another view type. Both the personal and the company blocks must therefore exist in the
    // layout, even though onCreate hides one of them.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.personLl = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'personLl'", LinearLayout.class);
    target.companyLl = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'companyLl'", LinearLayout.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'realNameEt'", EditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'idCardEt'", EditText.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'companyNameEt'", EditText.class);
    target.creditCodeEt = Utils.findRequiredViewAsType(source, R.id.et_credit_code, "field 'creditCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'licenseIv' and method 'onClickView'");
    target.licenseIv = Utils.castView(view, R.id.iv_license, "field 'licenseIv'", ImageView.class);
    licenseView = view;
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
    AuthenticationActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.personLl = null;
    target.companyLl = null;
    target.realNameEt = null;
    target.idCardEt = null;
    target.companyNameEt = null;
    target.creditCodeEt = null;
    target.licenseIv = null;

    // The listeners are removed from the held views because each anonymous listener references the
    // activity.
    licenseView.setOnClickListener(null);
    licenseView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
