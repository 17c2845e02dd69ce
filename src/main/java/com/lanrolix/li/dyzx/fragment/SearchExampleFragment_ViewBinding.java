/*
 * Connects SearchExampleFragment's list field to the RecyclerView with id rv_list_view in the
 * given view, and clears it again on unbind.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class SearchExampleFragment_ViewBinding implements Unbinder {
  private SearchExampleFragment target;

  @UiThread
  public SearchExampleFragment_ViewBinding(SearchExampleFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view there is not a RecyclerView.
    target.exampleListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'exampleListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExampleFragment target = this.target;
    // Unbinding twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleListView = null;
  }
}
