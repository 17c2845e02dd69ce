/*
 * Connects MultipleTextDialog to its layout through ButterKnife. The constructor assigns the item
 * container and gives cancel and confirm debounced click listeners that pass the tapped view to
 * onClickView, which tells them apart by id. Both views are kept so unbind can detach those
 * listeners. unbind also clears the container field and the target.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Binds MultipleTextDialog's item list and routes cancel and confirm to onClickView. unbind may
 * run only once.
 */
public class MultipleTextDialog_ViewBinding implements Unbinder {
  private MultipleTextDialog target;

  private View cancelClick;
  private View confirmClick;

  @UiThread
  public MultipleTextDialog_ViewBinding(final MultipleTextDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming itemsLl, if the layout has no ll_items or that view is not a LinearLayout.
    target.itemsLl = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'itemsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClickView'");
    cancelClick = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleTextDialog target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsLl = null;

    // Detaching the listeners keeps a later tap from reaching the unbound dialog.
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
