/*
 * Connects SearchStrategyFragment's strategyListView to the rv_list_view view. The constructor
 * finds that view inside source and fails if it is missing or is not a RecyclerView. unbind clears
 * both the field and the stored target, and throws if it is called a second time.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class SearchStrategyFragment_ViewBinding implements Unbinder {
  private SearchStrategyFragment target;

  @UiThread
  public SearchStrategyFragment_ViewBinding(SearchStrategyFragment target, View source) {
    this.target = target;

    target.strategyListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'strategyListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStrategyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strategyListView = null;
  }
}
