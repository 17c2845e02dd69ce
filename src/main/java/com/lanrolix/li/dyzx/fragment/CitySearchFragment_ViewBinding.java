/*
 * Butter Knife binding that sets cityListView from rv_list_view, failing if the view is missing or
 * not a RecyclerView, and clears it on unbind.
 */
package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class CitySearchFragment_ViewBinding implements Unbinder {
  private CitySearchFragment target;

  @UiThread
  public CitySearchFragment_ViewBinding(CitySearchFragment target, View source) {
    this.target = target;

    target.cityListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'cityListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityListView = null;
  }
}
