/*
 * Created with the dialog and the inflated root view. It looks up each id, casts the view, stores
 * it into TipDialog's package-private field, and sets a debouncing listener that forwards clicks
 * to onClickView. The two clicked views are kept so that unbind can remove their listeners after
 * clearing the dialog's fields.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Binds TipDialog's message and routes both buttons to onClickView. unbind may run only once.
 */
public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View cancelClick;
  private View confirmClick;

  @UiThread
  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted description names
    // the field or method in that error.
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'cancelBtn' and method 'onClickView'");
    target.cancelBtn = Utils.castView(view, R.id.bt_cancel, "field 'cancelBtn'", Button.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'confirmBtn' and method 'onClickView'");
    target.confirmBtn = Utils.castView(view, R.id.bt_confirm, "field 'confirmBtn'", Button.class);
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
    TipDialog target = this.target;
    // The first call nulls target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;

    cancelClick.setOnClickListener(null);
    cancelClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
