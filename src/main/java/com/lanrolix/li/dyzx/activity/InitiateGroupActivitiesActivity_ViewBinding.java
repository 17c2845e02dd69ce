/*
 * Butter Knife binder for InitiateGroupActivitiesActivity. The constructor finds each required
 * view under the source root and assigns it to the activity's fields. It also forwards debounced
 * clicks on the confirm button to onClickView. unbind undoes all of this and may run only once.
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

public class InitiateGroupActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind. That null is how a second unbind call is detected.
   */
  private InitiateGroupActivitiesActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View confirmView;

  @UiThread
  public InitiateGroupActivitiesActivity_ViewBinding(InitiateGroupActivitiesActivity target) {
    // For an activity, the window's decor view is the root that all the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateGroupActivitiesActivity_ViewBinding(final InitiateGroupActivitiesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the layout or has a different
    // view type. A layout change therefore fails here, at bind time.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
    target.savePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_save_price, "field 'savePriceTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    confirmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
    // trigger two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InitiateGroupActivitiesActivity target = this.target;
    // A second unbind throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.coverIv = null;
    target.titleTv = null;
    target.numberTv = null;
    target.savePriceTv = null;
    target.nameEt = null;
    target.telEt = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
