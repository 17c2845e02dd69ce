/*
 * Butter Knife binding that fills listView from rv_list_view, throwing if the view is absent or
 * not a RecyclerView. On unbind it nulls the field, so the fragment keeps no view afterwards.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class DecorateListFragment_ViewBinding implements Unbinder {
  private DecorateListFragment target;

  @UiThread
  public DecorateListFragment_ViewBinding(DecorateListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorateListFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
