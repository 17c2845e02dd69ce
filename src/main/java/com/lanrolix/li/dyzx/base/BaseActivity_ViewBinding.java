/*
 * Wires the optional back button of BaseActivity. The constructor looks up ib_nav_back and, when
 * it finds it, forwards its taps to onClickBack through a debouncing listener; unbind detaches
 * that listener and clears the target.
 */
package com.lanrolix.li.dyzx.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolix.li.dyzx.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View backView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The search starts from the window's decor view, so the button is found wherever the layout
    // places it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.ib_nav_back);
    // A layout without the button is skipped, matching @Optional on onClickBack.
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
