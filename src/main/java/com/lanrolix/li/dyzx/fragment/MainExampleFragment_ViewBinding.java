/*
 * Binds MainExampleFragment's dropDownMenu view into mDropDownMenu and forwards debounced clicks
 * on the search bar to onClickView. unbind clears both and throws if it is called a second time.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.view.DropDownMenu;

public class MainExampleFragment_ViewBinding implements Unbinder {
  private MainExampleFragment target;

  private View viewLlSearch;

  @UiThread
  public MainExampleFragment_ViewBinding(final MainExampleFragment target, View source) {
    this.target = target;

    View view;
    // initView dereferences mDropDownMenu, so this lookup must have run before it. The lookup
    // throws if the layout has no view with this id.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClickView'");
    viewLlSearch = view;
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
    MainExampleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;

    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}
