/*
 * Connects RecruitmentInfoActivity to its layout: the constructor looks up each required view by
 * id, casts it and assigns it to the activity's field. It also attaches a debouncing click
 * listener to the six clickable views, each forwarding to onClickView. unbind reverses this by
 * nulling the fields and removing the listeners, and a second call throws.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;
import com.lanrolix.li.dyzx.view.TagTextView;

public class RecruitmentInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private RecruitmentInfoActivity target;

  /**
   * Kept so unbind can detach the listeners; bt_enter has no activity field, so this is its only
   * reference.
   */
  private View logoClickView;
  private View goodFieldClickView;
  private View serviceTypeClickView;
  private View addressClickView;
  private View protocolClickView;
  private View enterClickView;

  @UiThread
  public RecruitmentInfoActivity_ViewBinding(RecruitmentInfoActivity target) {
    // Searches the window's decor view, so all ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitmentInfoActivity_ViewBinding(final RecruitmentInfoActivity target, View source) {
    // The base binding is set up first, before this class's fields.
    super(target, source);

    this.target = target;

    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.inTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_in_type, "field 'inTypeTv'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'logoImgIv' and method 'onClickView'");
    target.logoImgIv = Utils.castView(view, R.id.iv_logo, "field 'logoImgIv'", ImageView.class);
    logoClickView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_good_field, "field 'goodFieldTv' and method 'onClickView'");
    target.goodFieldTv = Utils.castView(view, R.id.tv_good_field, "field 'goodFieldTv'", TagTextView.class);
    goodFieldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_servict_type, "field 'serviceTypeTv' and method 'onClickView'");
    target.serviceTypeTv = Utils.castView(view, R.id.tv_servict_type, "field 'serviceTypeTv'", TagTextView.class);
    serviceTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'addressTv' and method 'onClickView'");
    target.addressTv = Utils.castView(view, R.id.tv_address, "field 'addressTv'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.agreementCb = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'agreementCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "field 'protocolBtn' and method 'onClickView'");
    target.protocolBtn = Utils.castView(view, R.id.bt_check_protocol, "field 'protocolBtn'", Button.class);
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The button is bound only for its click method, not to a field.
    view = Utils.findRequiredView(source, R.id.bt_enter, "method 'onClickView'");
    enterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecruitmentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.navTitleTv = null;
    target.inTypeTv = null;
    target.logoImgIv = null;
    target.nameEt = null;
    target.telEt = null;
    target.remarkEt = null;
    target.goodFieldTv = null;
    target.serviceTypeTv = null;
    target.addressTv = null;
    target.agreementCb = null;
    target.protocolBtn = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes.
    logoClickView.setOnClickListener(null);
    logoClickView = null;
    goodFieldClickView.setOnClickListener(null);
    goodFieldClickView = null;
    serviceTypeClickView.setOnClickListener(null);
    serviceTypeClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
    enterClickView.setOnClickListener(null);
    enterClickView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
