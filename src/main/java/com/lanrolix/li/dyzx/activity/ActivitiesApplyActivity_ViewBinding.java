/*
 * Connects ActivitiesApplyActivity's annotated fields and its click handler to views found under
 * the given root view; the one-argument constructor uses the activity window's decor view. unbind
 * may run only once: it clears the target's fields and the submit listener, then lets
 * BaseActivity_ViewBinding release its own bindings.
 */
package com.lanrolix.li.dyzx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity_ViewBinding;

public class ActivitiesApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActivitiesApplyActivity target;

  private View viewBtSubmit;

  @UiThread
  public ActivitiesApplyActivity_ViewBinding(ActivitiesApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesApplyActivity_ViewBinding(final ActivitiesApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_history_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClickView'");
    viewBtSubmit = view;
    // Taps on submit pass through a debouncing listener into onClickView with the clicked view,
    // and onClickView chooses its action by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitiesApplyActivity target = this.target;
    // A second call fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleTv = null;
    target.contentEt = null;
    target.recyclerView = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the activity.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;

    super.unbind();
  }
}
