/*
 * Connects SearchDiaryFragment's list field to the RecyclerView with id rv_list_view in the given
 * view, and clears that field again in unbind.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class SearchDiaryFragment_ViewBinding implements Unbinder {
  private SearchDiaryFragment target;

  @UiThread
  public SearchDiaryFragment_ViewBinding(SearchDiaryFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
    target.diaryListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'diaryListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDiaryFragment target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diaryListView = null;
  }
}
