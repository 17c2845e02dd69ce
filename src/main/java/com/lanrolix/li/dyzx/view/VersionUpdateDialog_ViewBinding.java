/*
 * Binds the version and notes TextViews into the dialog's fields and puts a debouncing listener on
 * each button that forwards to onClickView. The buttons are not stored in the dialog, only in
 * cancelClick and confirmClick here. unbind clears the dialog's fields and then the listeners.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Binds VersionUpdateDialog's texts and routes both buttons to onClickView. unbind may run only
 * once.
 */
public class VersionUpdateDialog_ViewBinding implements Unbinder {
  private VersionUpdateDialog target;

  private View cancelClick;
  private View confirmClick;

  @UiThread
  public VersionUpdateDialog_ViewBinding(final VersionUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    // The description names only the method, because no field takes this view; a missing id throws
    // with it.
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
    VersionUpdateDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.contentTv = null;

    // Removing the listeners drops the anonymous listeners' references to the dialog.
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
