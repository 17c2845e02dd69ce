package com.lanrolix.li.dyzx.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.dyzx.R;

public class DecorateExampleFragment_ViewBinding implements Unbinder {
  private DecorateExampleFragment target;

  @UiThread
  public DecorateExampleFragment_ViewBinding(DecorateExampleFragment target, View source) {
    this.target = target;

    target.exampleListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'exampleListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorateExampleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleListView = null;
  }
}
