/*
 * Connects ShareDialog's four platform buttons and its cancel button to onClickView through
 * ButterKnife. The constructor finds each view by id and gives it a debounced click listener.
 * onClickView then tells the buttons apart by id. unbind clears the target and detaches every
 * listener.
 */
package com.lanrolix.li.dyzx.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

/**
 * Routes ShareDialog's four platform buttons and cancel to onClickView. unbind may run only once.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * The five views in lookup order, kept only so unbind can detach their listeners.
   */
  private View[] clicks;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    clicks = new View[] {
        Utils.findRequiredView(source, R.id.bt_wechat, "method 'onClickView'"),
        Utils.findRequiredView(source, R.id.bt_moments, "method 'onClickView'"),
        Utils.findRequiredView(source, R.id.bt_qq, "method 'onClickView'"),
        Utils.findRequiredView(source, R.id.bt_weibo, "method 'onClickView'"),
        Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClickView'")
    };
    // Each view gets its own DebouncingOnClickListener, which drops a click arriving right after
    // one already handled.
    for (View view : clicks) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (View view : clicks) {
      view.setOnClickListener(null);
    }
    clicks = null;
  }
}
