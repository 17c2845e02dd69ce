/*
 * Binds the profile editor's title, avatar image and nickname field, and routes clicks on the
 * avatar row and submit button to onClickView. The clickable views are kept in fields so unbind
 * can detach their listeners before dropping them, then let the base binding clean up.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class EditPersonInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditPersonInfoActivity target;

  private View headerView;
  private View submitView;

  @UiThread
  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    // Searches the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerIv'", ImageView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'nicknameEt'", EditText.class);
    // Throws if the view is missing; the message names the handler method rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'onClickView'");
    headerView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit triggers
    // onClickView once.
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
    EditPersonInfoActivity target = this.target;
    // Unbinding twice throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.headerIv = null;
    target.nicknameEt = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    headerView.setOnClickListener(null);
    headerView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
